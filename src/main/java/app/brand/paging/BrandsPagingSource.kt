/*
 * Fetches brand molecules page by page from BrandRepositoryApi, using String page tokens from the
 * server. A non-empty page becomes a LoadResult.Page whose nextKey is pageInfo.next, and a null
 * token ends paging. An empty page or a stream error becomes LoadResult.Error. Formulations are
 * filled in and the molecules are written to BrandLocalApi only when a search query is present.
 */
package app.brand.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.reactivex.Single
import brand.detail.click.BrandLocalApi
import brand.detail.click.BrandRepositoryApi
import androidx.paging.rxjava2.RxPagingSource
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.model.brand.BrandFilter
import com.rentavik.idi.model.brand.BrandInfo
import com.rentavik.idi.model.brand.BrandMoleculeResponse

class BrandsPagingSource(
    private val query: String?,
    private val sortType: String?,
    private val brandFilter: BrandFilter? = null,
    private val brandRepositoryApi: BrandRepositoryApi,
    private val brandLocalApiApi: BrandLocalApi
) : RxPagingSource<String, BrandMoleculeResponse>() {


    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, BrandMoleculeResponse>> {
        return try {
            val currentPage = params.key
            brandRepositoryApi
                .getHomeBrandInfo(
                    query = query,
                    sortType = sortType,
                    brandFilter = brandFilter,
                    page = currentPage
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map {
                    when {
                        it.data.isNotEmpty() -> {
                            // Without a query the results are passed on as they are, with
                            // formulations unset and nothing stored locally.
                            if (!query.isNullOrEmpty()) {
                                it.data.setFormulations()
                                brandLocalApiApi.insertMolecules(it.data)
                            }
                            it.toPage()
                        }

                        else -> LoadResult.Error(EmptyListException())
                    }
                }
                .onErrorReturn { LoadResult.Error(it) }
        } catch (e: Exception) {
            Single.just(LoadResult.Error(e))
        }
    }

    /**
     * The refresh key is the nextKey of the page loaded before the nearest page, which is the
     * key that loaded the nearest page. It is null without an anchor or an earlier page.
     */
    override fun getRefreshKey(state: PagingState<String, BrandMoleculeResponse>): String? {
        return state.anchorPosition?.let {
            // This return exits getRefreshKey itself, because let is inline.
            val anchorPage = state.closestPageToPosition(it) ?: return null
            // Pages are matched by identity. Example: with pages [A(nextKey "p2"), B(nextKey
            // "p3")] and the anchor in B, the index is 1 and "p2" is returned; with the anchor in
            // A, the index is 0 and getOrNull(-1) returns null.
            val anchorIndex = state.pages.indexOfFirst { page -> page === anchorPage }
            state.pages.getOrNull(anchorIndex - 1)?.nextKey
        }
    }

    private fun List<BrandMoleculeResponse>.setFormulations() = forEach {
        // For example, dosageTypes [Tablet, Syrup] becomes "Tablet + Syrup".
        it.formulations = it.dosageTypes.joinToString(" + ")
    }

    private fun BrandInfo.toPage(): LoadResult<String, BrandMoleculeResponse> {
        return LoadResult.Page(
            data = data,
            prevKey = null,
            nextKey = pageInfo?.next
        )
    }
}
