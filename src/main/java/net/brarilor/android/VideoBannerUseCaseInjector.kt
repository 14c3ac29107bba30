package net.brarilor.android

import net.brarilor.android.usecase.GetSmoothieUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class VideoBannerUseCaseInjector: KoinComponent {
    val value: GetSmoothieUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolves GetSmoothieUseCase, the same type as SmoothieUseCaseInjector, on first access.
        if (this is KoinScopeComponent) scope.get<GetSmoothieUseCase>()
        else getKoin().scopeRegistry.rootScope.get()

    }

}
