/*
 * Koin factory that constructs a SmoothieRepositoryImpl from the requesting scope.
 */
package net.brarilor.android

import net.brarilor.android.respository.SmoothieRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmoothieRepositoryDefinition : (Scope, ParametersHolder) -> SmoothieRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SmoothieRepositoryImpl {
        // scope.get() resolves the constructor's single dependency by its inferred parameter type.
        return SmoothieRepositoryImpl(scope.get())
    }
}
