/*
 * Supplies Koin with a factory that builds a BannerRepositoryImpl from the requesting scope.
 */
package net.brarilor.android

import net.brarilor.android.respository.BannerRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BannerRepositoryDefinition : (Scope, ParametersHolder) -> BannerRepositoryImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerRepositoryImpl {
        // scope.get() infers the needed type from the constructor parameter and fails if the scope
        // cannot resolve it.
        return BannerRepositoryImpl(scope.get())
    }
}
