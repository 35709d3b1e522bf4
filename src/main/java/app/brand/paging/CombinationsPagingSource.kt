/*
 * Each load calls the repository on the io scheduler and fills two derived text fields on every
 * item. It then writes the batch to the local store, and only after that emits it as a page. The
 * server's next cursor becomes the next key, and any failure becomes an error result.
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
import com.rentavik.idi.model.brand.BrandMoleculeResponse

/**
 * Online pages of the combinations that contain an ingredient, keyed by the server's cursor, stored
 * locally as they come. As in BrandsPagingSource, an empty page is an EmptyListException, which the
 * list shows as "no results".
 */
class CombinationsPagingSource(
    private val ingredientId: String?,
    private val sortType: String?,
    private val brandFilter: BrandFilter?,
    private val brandRepositoryApi: BrandRepositoryApi,
    private val brandLocalApi: BrandLocalApi
) : RxPagingSource<String, BrandMoleculeResponse>() {

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, BrandMoleculeResponse>> {
        // params.key is null on the first load, and after that it is the cursor the previous page
        // returned.
        return brandRepositoryApi.getCombinationBrandInfo(ingredientId, sortType, brandFilter, params.key)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map {
                when {
                    it.data.isNotEmpty() -> {
                        // Stored with their formulations and combination strings (the molecules
                        // besides the item's own ingredient), where the filter screen reads its options.
                        for (item in it.data) {
                            // Dosage types ["tablet", "syrup"] give "tablet + syrup".
                            item.formulations = item.dosageTypes.joinToString(" + ")
                            // Ingredients {"i1": "A", "i2": "B"} with item.ingredient "i1" give
                            // "B"; a null map gives an empty string.
                            item.combinationString = item.ingredients.orEmpty()
                                .filterKeys { key -> key != item.ingredient }.values.joinToString(",")
                        }
                        // This runs inside the map, before the page is emitted, so the stored rows
                        // already carry the derived fields.
                        brandLocalApi.insertMolecules(it.data)
                        // A null pageInfo or a null next ends paging.
                        LoadResult.Page(it.data, null, it.pageInfo?.next)
                    }
                    else -> LoadResult.Error(EmptyListException())
                }
            }
            .onErrorReturn { LoadResult.Error(it) }
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<String, BrandMoleculeResponse>): String? = null
}
