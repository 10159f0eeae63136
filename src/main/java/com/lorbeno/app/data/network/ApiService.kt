package com.lorbeno.app.data.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The results server's upload API.
 */
interface ApiService {

    /** Posts one mapped run as JSON; the API key travels in the X-API-Key header. */
    @POST("api/results")
    suspend fun uploadResult(
        @Header("X-API-Key") apiKey: String,
        @Body result: TestResultDto
    ): Response<Unit>
}
