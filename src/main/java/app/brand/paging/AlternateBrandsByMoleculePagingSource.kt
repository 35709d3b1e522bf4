/*
 * Loads alternate brands for one molecule from the local AlternateBrandSource as a single Paging
 * page keyed by Int. loadSingle passes the constructor's filter fields and params.key to
 * searchAlternateBrands, and toPage wraps a non-empty result. An empty list or any stream error
 * becomes LoadResult.Error. toPage clears offset, so every page it builds has null prevKey and
 * nextKey, and no further page is requested.
 */
package app.brand.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.reactivex.Single
import androidx.paging.rxjava2.RxPagingSource
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.model.brand.AlternateBrandsResponse
import com.rentavik.idi.model.brand.BrandFilter

class AlternateBrandsByMoleculePagingSource(
        private val moleculeId: String,
        private val brandId: String?,
        private val isActive: Boolean?,
        private val ingredient: List<String>,
        private val isGeneric: Boolean?,
        private val sortType: String,
        private val brandFilter: BrandFilter? = null,
        private val brandDetailLocalApi: AlternateBrandSource,
        private val ingredientId: String
) : RxPagingSource<Int, AlternateBrandsResponse>() {

    /**
     * Read only by toPage, which sets it to null before using it as nextKey.
     */
    private var offset: Int? = 0

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, AlternateBrandsResponse>> {
        // The try catches exceptions thrown while the Single is being built; errors emitted later
        // in the stream reach onErrorReturn instead.
        return try {
            val currentPage = params.key
            brandDetailLocalApi.searchAlternateBrands(
                            brandId,
                            isActive,
                            ingredient,
                            isGeneric,
                            sortType,
                            brandFilter,
                            currentPage,
                            moleculeId,
                            ingredientId
                    )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map {
                        when {
                            // An empty list is reported as EmptyListException rather than as a
                            // page with no data.
                            it.isNotEmpty() -> toPage(it)
                            else -> LoadResult.Error(EmptyListException())
                        }
                    }
                    .onErrorReturn { LoadResult.Error(it) }
        } catch (e: Exception) {
            Single.just(LoadResult.Error(e))
        }
    }


    private fun toPage(brandInfos: List<AlternateBrandsResponse>): LoadResult<Int, AlternateBrandsResponse> {
        if (!isActive!!) {
            offset?.let { it.plus(0) }
        }
            offset=null
            return LoadResult.Page(
                    data = brandInfos,
                    prevKey = null,
                    nextKey = offset
            )

    }

    override fun getRefreshKey(state: PagingState<Int, AlternateBrandsResponse>): Int? {

        return state.anchorPosition?.let {
            // prevKey is always null here, so this falls back to nextKey, which toPage also leaves
            // null.
            state.closestPageToPosition(it)?.prevKey
                    ?: state.closestPageToPosition(it)?.nextKey
        }
    }
}
