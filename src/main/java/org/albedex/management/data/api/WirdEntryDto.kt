package org.albedex.management.data.api

// ── DTOs ────────────────────────────────────────────────────────────────────────────────────────

data class WirdEntryDto(
    val id       : Long,
    val wirdType : String,
    val date     : String,
    val value    : Double,
    val notes    : String?,
    val createdAt: String?
)
