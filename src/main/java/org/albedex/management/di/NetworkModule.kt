/*
 * Supplies the Dagger graph with one shared OkHttp client and an ApiFactory built on it. Each
 * outgoing request passes first through an auth interceptor, then through basic logging.
 */
package org.albedex.management.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.albedex.management.data.SessionStore
import org.albedex.management.data.api.ApiFactory

@Module
object NetworkModule {
    @Provides
    @Singleton
    fun provideOkHttpClient(sessionStore: SessionStore): OkHttpClient {
        // Adds the session token as a bearer header when one is stored
        val auth = Interceptor { chain ->
            val request = chain.request()
            // The token is read on every request rather than when the client is built, so a token
            // stored after login is still applied.
            val token = sessionStore.token
            val next = if (token.isNullOrBlank()) request else request.newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
            chain.proceed(next)
        }
        // Interceptors run in the order they are added, so the logger sees the request with the
        // Authorization header already set.
        return OkHttpClient.Builder()
            .addInterceptor(auth)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .build()
    }

    @Provides
    @Singleton
    fun provideApiFactory(client: OkHttpClient): ApiFactory = ApiFactory(client)
}
