/*
 * Turns a flow of progress entries into a flow of their distinct dates, emitting one set per
 * upstream list, for example for a heatmap.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import com.pelvidex.app.data.model.ProgressDate
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrackerViewModelHeatmapDates(
    private val source: Flow<List<ProgressDate>>
) : Flow<Set<LocalDate>> {
    override suspend fun collect(collector: FlowCollector<Set<LocalDate>>) {
        // Several entries on one date count as a single date.
        source.collect { progressDates ->
            collector.emit(progressDates.map { it.date }.toSet())
        }
    }
}
