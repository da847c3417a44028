/*
 * Sign-in reply, which holds only a token string.
 */
package org.albedex.management.data.api

data class LoginResponse(
    val token: String
)
