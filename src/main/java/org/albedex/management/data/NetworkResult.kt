/*
 * Outcome of a backend call: data, an error message, or loading. Error and Loading fit any T.
 */
package org.albedex.management.data

sealed class NetworkResult<out T> {
    data class Success<T>(val data: T) : NetworkResult<T>()
    data class Error(val message: String) : NetworkResult<Nothing>()
    data object Loading : NetworkResult<Nothing>()
}
