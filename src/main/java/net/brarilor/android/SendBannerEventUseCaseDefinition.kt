/*
 * Koin factory that creates a SendBannerEventUseCase from whatever its scope provides.
 */
package net.brarilor.android

import net.brarilor.android.usecase.SendBannerEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendBannerEventUseCaseDefinition : (Scope, ParametersHolder) -> SendBannerEventUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendBannerEventUseCase {
        // The single constructor argument is resolved by scope.get(), with its type inferred from
        // the parameter.
        return SendBannerEventUseCase(scope.get())
    }
}
