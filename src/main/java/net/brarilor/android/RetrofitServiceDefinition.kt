/*
 * Creates the Retrofit-backed BrarilorRetrofitService for Koin: Moshi with Kotlin reflection
 * adapters feeds the converter, a custom call adapter factory adapts return types, and endpoints
 * resolve against a fixed base URL.
 */
package net.brarilor.android

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import net.brarilor.android.network.BrarilorRetrofitService
import net.brarilor.android.network.calladapter.ApiCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object RetrofitServiceDefinition : (Scope, ParametersHolder) -> BrarilorRetrofitService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrarilorRetrofitService {
        // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection, honouring
        // nullability and constructor defaults.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        // Each call builds a fresh default OkHttpClient, and Retrofit needs the base URL to end in
        // a slash.
        return Retrofit.Builder()
            .client(OkHttpClient.Builder().build())
            .addCallAdapterFactory(ApiCallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://ads-backend.example/")
            .build()
            .create(BrarilorRetrofitService::class.java)
    }
}
