/*
 * Retrofit service declaring the ad requests for two hosts. Smoothie and banner loads POST a JSON
 * body along with six device and app query parameters. Event calls take their whole address from
 * the caller. Suspend methods returning ApiResponse are seen by Retrofit as
 * Call<ApiResponse<...>>, which is the shape ApiCallAdapterFactory accepts and routes through
 * ApiCall.
 */
package net.brarilor.android.network

import net.brarilor.android.network.request.BannerRequest
import net.brarilor.android.network.request.SmoothieRequest
import net.brarilor.android.network.request.StickySmoothieRequest
import net.brarilor.android.network.response.BannerResponse
import net.brarilor.android.network.response.SmoothieResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

internal interface BrarilorRetrofitService {
    @Headers("Content-Type: application/json")
    @POST("https://smoothie.ads.example/services/v3/load-mobile")
    suspend fun getSmoothie(
        @Body requestBody: SmoothieRequest,
        @Query("device-model") deviceModel: String,
        @Query("deviceBrand") deviceBrand: String,
        @Query("device-os") deviceOs: String,
        @Query("osVersion") osVersion: String,
        @Query("osAdvertisingId") osAdvertisingId: String,
        @Query("app-package-name") appPackageName: String
    ): ApiResponse<SmoothieResponse>

    /**
     * Posts to the same address as getSmoothie with the same query parameters; only the body type
     * differs.
     */
    @Headers("Content-Type: application/json")
    @POST("https://smoothie.ads.example/services/v3/load-mobile")
    suspend fun getStickySmoothie(
        @Body requestBody: StickySmoothieRequest,
        @Query("device-model") deviceModel: String,
        @Query("deviceBrand") deviceBrand: String,
        @Query("device-os") deviceOs: String,
        @Query("osVersion") osVersion: String,
        @Query("osAdvertisingId") osAdvertisingId: String,
        @Query("app-package-name") appPackageName: String
    ): ApiResponse<SmoothieResponse>

    @GET
    suspend fun sendSmoothieEvent(@Url url: String)

    @Headers("Content-Type: application/json")
    @POST("https://banner.ads.example/services/v2/load-mobile")
    suspend fun getBanner(
        @Body requestBody: BannerRequest,
        @Query("device-model") deviceModel: String,
        @Query("deviceBrand") deviceBrand: String,
        @Query("device-os") deviceOs: String,
        @Query("osVersion") osVersion: String,
        @Query("osAdvertisingId") osAdvertisingId: String,
        @Query("app-package-name") appPackageName: String
    ): ApiResponse<BannerResponse>

    /**
     * Unlike sendSmoothieEvent, this one uses POST, with no body and the address supplied at call
     * time.
     */
    @POST
    suspend fun sendBannerEvent(@Url url: String)
}
