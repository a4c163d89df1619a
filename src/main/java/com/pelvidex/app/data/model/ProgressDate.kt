/*
 * One dated progress entry for the goal named by goalId, with an optional note.
 */
package com.pelvidex.app.data.model

import java.time.LocalDate

data class ProgressDate (
    val id: Int = 0,

    val goalId: Int,
    val date: LocalDate,

    val unitsCompleted: Int,
    val note: String? = null
)
