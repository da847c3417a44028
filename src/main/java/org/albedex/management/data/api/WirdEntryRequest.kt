/*
 * Request body for a new wird entry; id and createdAt come back in the returned WirdEntryDto.
 */
package org.albedex.management.data.api

data class WirdEntryRequest(
    val wirdType: String,
    val date    : String,
    val value   : Double,
    val notes   : String?
)
