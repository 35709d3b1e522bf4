/*
 * Fetches a brand's alternate brands page by page from IdiBrandSource, keyed by String page
 * tokens, and caches each non-empty page in AlternateBrandSource. In the map step each page first
 * gets its formulations and combinationString fields filled, is then inserted locally, and then
 * becomes a LoadResult.Page. An empty page or a stream error becomes LoadResult.Error. isFirstPage
 * sets the last argument of getAlternateBrands (5 or null) and decides whether a next key is
 * returned.
 */
package app.brand.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.reactivex.Single
import androidx.paging.rxjava2.RxPagingSource
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.model.brand.AlternateBrandInfo
import com.rentavik.idi.model.brand.AlternateBrandsResponse
import com.rentavik.idi.model.brand.BrandFilter

class AlternateBrandsPagingSource(
        private val brandId: String,
        private val isFirstPage: Boolean?,
        private val sortType: String,
        private val brandFilter: BrandFilter? = null,
        private val brandDetailRepositoryApi: IdiBrandSource,
        private val brandDetailLocalApi: AlternateBrandSource
) : RxPagingSource<String, AlternateBrandsResponse>() {

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, AlternateBrandsResponse>> {
        return try {
            val currentPage = params.key
            brandDetailRepositoryApi
                .getAlternateBrands(
                    brandId,
                    sortType,
                    currentPage,
                    brandFilter,
                    if(isFirstPage!!) 5 else null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map {
                    when {
                        // The derived fields are set before insertAlternateBrands, so the stored
                        // rows include them.
                        it.data.isNotEmpty() -> {
                            it.data.setFormulations()
                            it.data.setCombinationStrings()
                            brandDetailLocalApi.insertAlternateBrands(it.data)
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

    override fun getRefreshKey(state: PagingState<String, AlternateBrandsResponse>): String? {
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey
                    ?: state.closestPageToPosition(it)?.nextKey
        }
    }

    /**
     * Joins, for each item, the values of its ingredients map whose key differs from
     * item.ingredient. Example: ingredient "a" with ingredients {a=X, b=Y, c=Z} builds "Y,Z," and
     * stores "Y,Z"; with no other keys it stores an empty string.
     */
    private fun List<AlternateBrandsResponse>.setCombinationStrings() {
        if (isEmpty())
            throw EmptyListException()
        for (item in this) {
            var combinationString = ""
            for ((key, value) in item.ingredients!!) {
                if(item.ingredient != key) {
                    combinationString += "$value,"
                }
            }
            val baseIngredient = item.ingredient
            // Drop the trailing separator
            item.combinationString = combinationString.dropLast(1)
        }
    }

    private fun List<AlternateBrandsResponse>.setFormulations() = forEach {
        // For example, dosageTypes [Tablet, Syrup] gives "Tablet + Syrup".
        it.formulations = it.dosageTypes.joinToString(" + ")
    }

    private fun AlternateBrandInfo.toPage(): LoadResult<String, AlternateBrandsResponse> {

        // With isFirstPage true, nextKey is null, so only one page loads. Otherwise the server's
        // pageInfo.next token continues paging, and a null token ends it.
        return LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = if (isFirstPage!!) null else pageInfo?.next
        )
    }
}
