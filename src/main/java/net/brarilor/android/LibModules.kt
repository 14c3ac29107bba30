package net.brarilor.android

import net.brarilor.android.respository.BannerRepository
import net.brarilor.android.respository.SmoothieRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Repositories are singletons shared by every use case, while each use case is created fresh on
 * every injection. The Retrofit service is built once and reused by both repositories.
 * With createdAtStart false, nothing here is built until first resolved, so a faulty definition
 * only fails when something asks for it.
 */
val libModules = module(createdAtStart = false) {
    single(definition = RetrofitServiceDefinition)
    // Repositories are registered as their implementation and resolved by their interface
    single(definition = SmoothieRepositoryDefinition) bind SmoothieRepository::class
    single(definition = BannerRepositoryDefinition) bind BannerRepository::class
    // Use cases are factories: every injection gets a new instance, while the service and
    // repositories are shared singletons.
    factory(definition = GetSmoothieUseCaseDefinition)
    factory(definition = GetStickySmoothieUseCaseDefinition)
    factory(definition = SendSmoothieEventUseCaseDefinition)
    factory(definition = GetBannerUseCaseDefinition)
    factory(definition = SendBannerEventUseCaseDefinition)
}
