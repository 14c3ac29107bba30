package net.brarilor.android

import net.brarilor.android.usecase.GetSmoothieUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class SmoothieUseCaseInjector: KoinComponent {
    /**
     * Resolved lazily from Koin on first read, so Koin must be started before this property is
     * touched.
     */
    val value: GetSmoothieUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolves once on first access; a scoped component uses its own scope, otherwise the root
        // scope.
        if (this is KoinScopeComponent) scope.get<GetSmoothieUseCase>()
        else getKoin().scopeRegistry.rootScope.get()

    }

}
