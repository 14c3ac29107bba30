package net.brarilor.android.usecase

import net.brarilor.android.model.Banner
import net.brarilor.android.model.Resource
import net.brarilor.android.respository.BannerRepository

/**
 * Use case to retrieve a banner.
 *
 * @param repo [BannerRepository] used for retrieving a banner.
 */
class GetBannerUseCase(
    private val repo: BannerRepository,
) {
    suspend operator fun invoke(widgets: List<String>, token: String): Resource<Banner> {
        // The result, including failures, is returned as the repository's Resource unchanged.
        return repo.getBanner(widgets, token)
    }
}
