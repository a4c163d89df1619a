/*
 * Two kinds of goal, used by the wizard state's nullable type field.
 */
package com.pelvidex.app.feature.goals.ui.components

enum class GoalType {
    Quantitative,
    Habitual
}
