/*
 * Username and password sent to sign in, both held as plain strings.
 */
package org.albedex.management.data.api

data class LoginRequest(
    val username: String,
    val password: String
)
