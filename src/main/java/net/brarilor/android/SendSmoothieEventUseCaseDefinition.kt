/*
 * Gives Koin a function object that assembles a SendSmoothieEventUseCase on request.
 */
package net.brarilor.android

import net.brarilor.android.usecase.SendSmoothieEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SendSmoothieEventUseCaseDefinition : (Scope, ParametersHolder) -> SendSmoothieEventUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendSmoothieEventUseCase {
        // The dependency is fetched from the scope by inferred type, and any resolution error
        // surfaces from invoke.
        return SendSmoothieEventUseCase(scope.get())
    }
}
