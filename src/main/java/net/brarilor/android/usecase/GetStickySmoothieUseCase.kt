package net.brarilor.android.usecase

import net.brarilor.android.model.Resource
import net.brarilor.android.model.Smoothie
import net.brarilor.android.respository.SmoothieRepository

/**
 * Use case to retrieve a sticky smoothie.
 *
 * @param repo [SmoothieRepository] to be used for retrieving a sticky smoothie.
 */
class GetStickySmoothieUseCase(
    private val repo: SmoothieRepository,
) {
    suspend operator fun invoke(widget: String, token: String): Resource<Smoothie> {
        // Takes a single widget, unlike the smoothie and banner use cases that take a list.
        return repo.getStickySmoothie(widget, token)
    }
}
