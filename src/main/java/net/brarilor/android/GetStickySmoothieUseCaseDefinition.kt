/*
 * Builds GetStickySmoothieUseCase instances for Koin, matching the (Scope, ParametersHolder)
 * definition signature.
 */
package net.brarilor.android

import net.brarilor.android.usecase.GetStickySmoothieUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetStickySmoothieUseCaseDefinition : (Scope, ParametersHolder) -> GetStickySmoothieUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetStickySmoothieUseCase {
        // Only the scope is consulted, and the one constructor dependency is looked up by its
        // inferred type.
        return GetStickySmoothieUseCase(scope.get())
    }
}
