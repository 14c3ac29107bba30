package net.brarilor.android

import net.brarilor.android.network.BrarilorRetrofitService
import net.brarilor.android.respository.BannerRepository
import net.brarilor.android.respository.BannerRepositoryImpl
import net.brarilor.android.respository.SmoothieRepository
import net.brarilor.android.respository.SmoothieRepositoryImpl
import net.brarilor.android.usecase.GetBannerUseCase
import net.brarilor.android.usecase.GetSmoothieUseCase
import net.brarilor.android.usecase.GetStickySmoothieUseCase
import net.brarilor.android.usecase.SendBannerEventUseCase
import net.brarilor.android.usecase.SendSmoothieEventUseCase

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Repositories are singletons shared by every use case, while each use case is created fresh on
 * every injection. The Retrofit service is built once and reused by both repositories.
 */
val libModules = module {
    single { BrarilorRetrofitService.create() }
    // The repository takes two injected dependencies resolved by type, and is exposed through its
    // interface so callers depend on SmoothieRepository only.
    single { SmoothieRepositoryImpl(get(), get()) } bind SmoothieRepository::class
    single { BannerRepositoryImpl(get()) } bind BannerRepository::class

    factory { GetSmoothieUseCase(get()) }
    factory { GetStickySmoothieUseCase(get()) }
    factory { SendSmoothieEventUseCase(get(), get()) }
    factory { GetBannerUseCase(get()) }
    factory { SendBannerEventUseCase(get(), get()) }
}
