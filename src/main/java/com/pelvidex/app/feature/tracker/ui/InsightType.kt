/*
 * Categories that tag a ProgressInsight; INFO is its default.
 */
package com.pelvidex.app.feature.tracker.ui

enum class InsightType {
    POSITIVE, WARNING, INFO, CELEBRATION
}
