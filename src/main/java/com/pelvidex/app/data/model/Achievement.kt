/*
 * Models a single achievement as an immutable value; callers must supply title and date, while
 * every other field has a default.
 */
package com.pelvidex.app.data.model

import java.time.LocalDate

/**
 * Equality, hashCode and copy() cover all fields, including id, so two records differing only by
 * id are not equal.
 */
data class Achievement(

    val id: Int = 0,

    val title: String,

    val date: LocalDate,

    val emoji: String = "🎉",

    val note: String? = null,

    val category: String = "",

    val mood: String? = null,

    val isMilestone: Boolean = false,

    val type: String? = null,

    val imageUri: String? = null,

    val rating: Int? = null,

    val location: String? = null,

    val privacy: String = "Private",

    val sharedTo: String? = null
)
