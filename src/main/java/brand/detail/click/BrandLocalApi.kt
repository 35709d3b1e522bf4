/*
 * Declares the local brand store. Read methods return RxJava Singles and deleteAll a Flowable, so
 * nothing runs until subscribed, while getTotalCount and insertMolecules return plain values and
 * so finish before returning to the caller. Of the paged reads, only searchMolecules takes a
 * non-null page.
 */
package brand.detail.click

import com.rentavik.idi.model.brand.BrandFilter
import com.rentavik.idi.model.brand.BrandMoleculeResponse
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Contract for the locally stored brands of table_brand: pages, searches, count, clearing and
 * bulk insert. Implemented by app.brand.paging.BrandMoleculeLocalRepository.
 */
interface BrandLocalApi {
    /**
     * The brands of one ingredient (query), sorted and filtered; page is a row offset.
     */
    fun getMoleculesByIngredient(
        query: String?,
        sortType: String?,
        brandFilter: BrandFilter?,
        page: Int?
    ): Single<List<BrandMoleculeResponse>>

    /**
     * Has no sort or filter arguments, unlike the ingredient queries.
     */
    fun searchMolecules(searchQuery: String?, page: Int): Single<List<BrandMoleculeResponse>>

    fun getTotalCount(): Int

    /**
     * Empties table_brand and emits the number of rows deleted.
     */
    fun deleteAll(): Flowable<Int>

    fun insertMolecules(list: List<BrandMoleculeResponse>): List<Long>

    /**
     * All brands, 10 rows from the row offset page (null is 0).
     */
    fun getMoleculesByPage(page: Int?): Single<List<BrandMoleculeResponse>>

    /**
     * The combinations that contain the ingredient, sorted and filtered; page is a row offset.
     */
    fun searchMoleculesByIngredients(
        ingredientId: String?,
        sortType: String?,
        brandFilter: BrandFilter?,
        page: Int?
    ): Single<List<BrandMoleculeResponse>>
}
