/*
 * Reads brand molecules page by page from BrandLocalApi with Int keys, choosing between two
 * queries. With no query text it calls getMoleculesByPage; otherwise it calls
 * getMoleculesByIngredient with the sort type and filter. Both paths turn a non-empty list into a
 * page through toPageResult, whose nextKey comes from the instance field offset. An empty list or
 * an error becomes LoadResult.Error, so the end of the data shows up as EmptyListException.
 */
package app.brand.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.reactivex.Single
import brand.detail.click.BrandLocalApi
import androidx.paging.rxjava2.RxPagingSource
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.model.brand.BrandFilter
import com.rentavik.idi.model.brand.BrandMoleculeResponse

class BrandMoleculesPagingSource(
    private val query: String?,
    private val sortType: String?,
    private val brandFilter: BrandFilter? = null,
    private val brandLocalApiApi: BrandLocalApi
) : RxPagingSource<Int, BrandMoleculeResponse>() {

    // Start indexing at 0 for the first page
    private var offset: Int = 0

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, BrandMoleculeResponse>> {

        return try {
            val currentPage = params.key
            // A null key gives offset 0, so that load's nextKey is 10; a key of 20 gives 30. The
            // API itself receives currentPage, not offset.
            offset = currentPage ?: 0
            // isNullOrEmpty treats a null query and an empty query alike. Both go to the
            // unfiltered call, which ignores sortType and brandFilter.
            if (query.isNullOrEmpty()) {
                brandLocalApiApi.getMoleculesByPage(
                        currentPage
                    )
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map {
                        when {
                            it.isNotEmpty() -> {

                                toPageResult(it)
                            }
                            else -> LoadResult.Error(EmptyListException())
                        }
                    }
                    .onErrorReturn { LoadResult.Error(it) }
            } else {
                brandLocalApiApi.getMoleculesByIngredient(query, sortType, brandFilter, currentPage)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map {
                        when {
                            it.isNotEmpty() -> {

                                toPageResult(it)
                            }
                            else -> LoadResult.Error(EmptyListException())
                        }
                    }
                    .onErrorReturn { LoadResult.Error(it) }
            }
        } catch (e: Exception) {
            Single.just(LoadResult.Error(e))
        }
    }

    private fun toPageResult(brandInfos: List<BrandMoleculeResponse>): LoadResult<Int, BrandMoleculeResponse> {
        // The offset advances by 10 per page, whatever the list size or params.key, so the keys go
        // 10, 20, 30. It lives on the instance and is set from params.key at the start of each load.
        offset +=  10
        return LoadResult.Page(
                data = brandInfos,
                prevKey = null,
                nextKey = offset
        )
    }

    override fun getRefreshKey(state: PagingState<Int, BrandMoleculeResponse>): Int? {

        return state.anchorPosition?.let {
            // prevKey is always null here, so the refresh key is the nextKey of the page nearest
            // the anchor, for example 20 for the page loaded with key 10.
            state.closestPageToPosition(it)?.prevKey
                ?: state.closestPageToPosition(it)?.nextKey
        }
    }
}
