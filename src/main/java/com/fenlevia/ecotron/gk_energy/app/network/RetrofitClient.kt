/*
 * Creates Retrofit-backed `Api` services for several backend base URLs, each built lazily on first
 * access. `buildclient` returns an unbuilt builder with a Gson converter, a 60-second read timeout
 * and a logging interceptor. Every base URL passes through `hosted`, which can move it to the
 * server named by a system property while keeping its path. Each `Api` val calls `build()` on a
 * lazy builder, so services that share a builder still get separate Retrofit instances.
 */
package com.fenlevia.ecotron.gk_energy.app.network

import com.fenlevia.ecotron.gk_energy.app.BuildConfig
import java.net.URL
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    const val BASE_URL = "https://api.vendor.example/"
    const val BASE_URL2 = "https://vendor.example/android/ecotronswitch/"
    const val PARAM_URL = "https://api.vendor.example/dashboard/ecotron/"
    const val FILE_URL = "https://203.0.113.10:8082/api/v1/fota/"
    const val ADMIN_URL = "https://vendor.example/monitoring/admin/"

    /**
     * The system property ecotron.server (say http://127.0.0.1:8080) points every client at that
     * server, each keeping its own path; unset, the URLs above stay.
     */
    private fun hosted(url: String): String =
        System.getProperty("ecotron.server")?.let { it.trimEnd('/') + URL(url).path } ?: url

    /**
     * Returns the builder unbuilt, so callers may add more before `build()`; each call makes a new
     * OkHttpClient, so the clients share no connection pool.
     */
    fun buildclient(url :String) : Retrofit.Builder{
        // A build type of exactly "debug" logs whole bodies; any other type logs nothing.
        val loggingInterceptor = if (BuildConfig.BUILD_TYPE.contentEquals("debug"))
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY } else HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
                return Retrofit.Builder()
                .baseUrl(hosted(url))
                        .client(OkHttpClient.Builder().apply{
                            addInterceptor(loggingInterceptor)
                            readTimeout(60, TimeUnit.SECONDS)
                        }.build())
                        .addConverterFactory(GsonConverterFactory.create())
    }

    private val retrofit by lazy {
        buildclient(BASE_URL)
    }

    private val retrofitFileClient by lazy {
        buildclient(FILE_URL)
    }

    private val dashboardClient by lazy {
        buildclient("https://api.vendor.example/dashboard/v1/")
    }

    private val profileClient by lazy{
        buildclient(BASE_URL2)
    }
    val api: Api by lazy {
        retrofit.build().create(Api::class.java)
    }

    val dashboardApi: Api by lazy {
        dashboardClient.build().create(Api::class.java)
    }


    val fileClient: Api by lazy {
        retrofitFileClient.build().create(Api::class.java)
    }

    val loginProfileApi: Api by lazy {
        profileClient.build().create(Api::class.java)
    }

    /**
     * Builds from the same builder as `api`, giving a second instance with the same base URL.
     */
    val profileApi:Api by lazy {
        retrofit.build().create(Api::class.java)
    }


    val adminClient by lazy {
        buildclient(ADMIN_URL)
    }

    val adminApi: Api by lazy {
        adminClient.build().create(Api::class.java)
    }

    val paramClient by lazy {
        buildclient(PARAM_URL)
    }
    val paramApi : Api by lazy {
        paramClient.build().create(Api::class.java)
    }
    }
