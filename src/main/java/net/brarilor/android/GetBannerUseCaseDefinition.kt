/*
 * Koin factory that constructs a GetBannerUseCase, wiring its single dependency from the calling
 * scope.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetBannerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetBannerUseCaseDefinition : (Scope, ParametersHolder) -> GetBannerUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetBannerUseCase {
        // The dependency type comes from the constructor signature through type inference.
        return GetBannerUseCase(scope.get())
    }
}
