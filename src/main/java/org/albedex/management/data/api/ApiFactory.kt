package org.albedex.management.data.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit service for a base URL on the shared client, so every service sends the
 * session token that the client's interceptor adds.
 */
class ApiFactory(private val client: OkHttpClient) {
    fun create(baseUrl: String): OrgBackendApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(OrgBackendApi::class.java)
}
