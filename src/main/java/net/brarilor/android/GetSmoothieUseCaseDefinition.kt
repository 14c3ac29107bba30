/*
 * Koin factory producing a GetSmoothieUseCase whenever a scope requests one.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetSmoothieUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSmoothieUseCaseDefinition : (Scope, ParametersHolder) -> GetSmoothieUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSmoothieUseCase {
        // A resolution failure in scope.get() propagates out of invoke, so the use case is not
        // built.
        return GetSmoothieUseCase(scope.get())
    }
}
