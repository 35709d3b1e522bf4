/*
 * Runs the local ingredient query on the io scheduler; a full page of rows points to the next
 * offset, and a shorter one ends the list. An empty result or any failure becomes an error result,
 * never a failed Single.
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

/**
 * Offline pages of the stored combinations that contain an ingredient. The key is the row offset
 * (10 rows a page, the first from 0).
 */
class CombinationMoleculesPagingSource(
    private val ingredientId: String?,
    private val sortType: String?,
    private val brandFilter: BrandFilter?,
    private val brandLocalApi: BrandLocalApi
) : RxPagingSource<Int, BrandMoleculeResponse>() {

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, BrandMoleculeResponse>> {
        val offset = params.key ?: 0
        return brandLocalApi.searchMoleculesByIngredients(ingredientId, sortType, brandFilter, offset)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map {
                when {
                    // Offset 20 with 10 rows gives next key 30, while offset 20 with 7 rows ends
                    // the list. Pages never go backwards, since the previous key is always null.
                    it.isNotEmpty() -> LoadResult.Page(it, null, if (it.size < 10) null else offset + 10)
                    else -> LoadResult.Error(EmptyListException())
                }
            }
            .onErrorReturn { LoadResult.Error(it) }
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, BrandMoleculeResponse>): Int? = null
}
