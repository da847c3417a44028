/*
 * Evening check-in payload: three yes/no answers and an optional reflection.
 */
package org.albedex.management.data.api

data class EveningCheckinRequest(
    val duties    : Boolean,
    val zikr      : Boolean,
    val salah     : Boolean,
    val reflection: String?
)
