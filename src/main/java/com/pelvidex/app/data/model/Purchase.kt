/*
 * Pairs a purchase id with a premium flag.
 */
package com.pelvidex.app.data.model

data class Purchase(
    val id: Int,
    val isPremium: Boolean
)
