package net.brarilor.android

import net.brarilor.android.usecase.GetStickySmoothieUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class StickySmoothieUseCaseInjector: KoinComponent {
    val value: GetStickySmoothieUseCase by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Lazy lookup on first access, from this component's scope when it has one, else the root
        // scope.
        if (this is KoinScopeComponent) scope.get<GetStickySmoothieUseCase>()
        else getKoin().scopeRegistry.rootScope.get()

    }

}
