package net.brarilor.android.usecase

import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie
import net.brarilor.android.respository.SmoothieRepository

/**
 * Use case to retrieve a smoothie.
 *
 * @param repo [SmoothieRepository] to be used for retrieving a smoothie.
 */
class GetSmoothieUseCase(
    private val repo: SmoothieRepository,
) {
    suspend operator fun invoke(widgets: List<String>, token: String): Resource<Smoothie> {
        // Whatever Resource the repository produces is returned as is; this class adds no
        // handling.
        return repo.getSmoothie(widgets, token)
    }
}
