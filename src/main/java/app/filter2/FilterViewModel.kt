/*
 * Turns a filter choice into a repository query and publishes the resulting string lists as
 * UiState values for observers. applyFilter stores the chosen brand and ids, then picks a loader
 * from the category label and the filterType ordinal. Each loader subscribes to a Single from
 * BrandFilterRepository through the scheduler provider and hands the subscription to
 * addDisposable. Results go to one of three LiveData (brand-like lists, formulations or
 * molecules), and failures are logged through ExceptionManager and posted as errors to the same
 * LiveData. The alternate loaders read selectedBrand or selectedIds, so they rely on applyFilter
 * having stored them first.
 */
package app.filter2

import androidx.lifecycle.MutableLiveData
import app.brand.filter.BrandFilterRepository
import app.filter3.DrugListType
import app.filter3.SearchCategory
import app.mvvm.base.BaseViewModel
import app.mvvm.base.UiState
import app.mvvm.base.RxExtensionsKt
import com.rentavik.idi.exceptions.ExceptionManager
import io.reactivex.Single
import scheduler.SchedulerProvider

// RxExtensionsKt is a Java class of statics; these let the calls below read as extensions.
private fun <T> Single<T>.subscribeSingle(schedulerProvider: SchedulerProvider, success: (T) -> Unit, failure: (Throwable) -> Unit) =
        RxExtensionsKt.subscribeSingle(this, schedulerProvider, success, failure)

/**
 * Wraps the value as a success UiState on the receiver LiveData.
 */
private fun <T> MutableLiveData<UiState<T>>.postSuccess(data: T) = RxExtensionsKt.postSuccess(this, data)

/**
 * The error goes out with null as the third argument.
 */
private fun <T> MutableLiveData<UiState<T>>.postError(error: Throwable) = RxExtensionsKt.postError(this, error, null)

class FilterViewModel constructor(
        private val schedulerProvider: SchedulerProvider,
        private val brandFilterDataManager: BrandFilterRepository,
        private val exceptionManager: ExceptionManager
) : BaseViewModel() {

    // Brand, combination, alternate brand and alternate combination results all post here, so the
    // value does not show which loader produced it.
    val brandsLiveData: MutableLiveData<UiState<List<String>>> = MutableLiveData()
    val formulationsLiveData: MutableLiveData<UiState<ArrayList<String>>> =
            MutableLiveData()
    val moleculesLiveData: MutableLiveData<UiState<ArrayList<String>>> =
            MutableLiveData()

    // Holds a DrugListType ordinal that applyFilter compares against. If it is null or matches no
    // branch, applyFilter loads nothing.
    var filterType: Int? = null

    // Only applyFilter writes these, and it never clears them. A later call with null keeps the
    // earlier selection.
    var selectedBrand: String? = null
        private set
    var selectedIds: ArrayList<String>? = null
        private set

    fun applyFilter(
            filterOption: String,
            moleculeId: String,
            brand: String?,
            ids: ArrayList<String>?
    ) {

        // A null brand or null ids leaves the previous value in place instead of resetting it.
        brand?.let {
            selectedBrand = brand
        }

        ids?.let {
            selectedIds = ids
        }

        // Dispatch is on two keys, the category label and filterType. A label that matches no
        // category triggers no load.
        if (filterOption == SearchCategory.MANUFACTURERS.label) {
            filterType?.let {
                if (it == DrugListType.BRANDS.ordinal)
                    loadBrands(moleculeId)
                else if (it == DrugListType.COMBINATION.ordinal)
                    loadCombinations(moleculeId)
                else if (it == DrugListType.ALTERNATE_BRANDS.ordinal)
                    loadAlternateBrands(moleculeId)
                else if (it == DrugListType.ALTERNATE_COMBINATIONS.ordinal)
                    loadAlternateCombinations(moleculeId)
            }
        } else if (filterOption == SearchCategory.FORMULATIONS.label) {
            filterType?.let {
                // Both formulation paths pass the ordinal through to the repository, so one loader
                // covers two list types.
                if (it == DrugListType.BRANDS.ordinal || it == DrugListType.COMBINATION.ordinal)
                    loadFormulations(moleculeId, it)
                else if (it == DrugListType.ALTERNATE_BRANDS.ordinal || it == DrugListType.ALTERNATE_COMBINATIONS.ordinal)
                    loadAlternateFormulations(moleculeId, it)
            }
        } else if (filterOption == SearchCategory.MOLECULES.label) {
            filterType?.let {
                // Molecules load only for combination types. For BRANDS or ALTERNATE_BRANDS this
                // branch does nothing and moleculesLiveData is not updated.
                if (it == DrugListType.ALTERNATE_COMBINATIONS.ordinal || it == DrugListType.COMBINATION.ordinal)
                    loadMolecules(moleculeId)
            }
        }

    }

    fun loadFormulations(moleculeId: String, drugListType: Int) {
        // The subscription is registered with the base class through addDisposable, as in every
        // loader below.
        addDisposable(
                brandFilterDataManager.findByType(
                        moleculeId,
                        drugListType
                )
                        .subscribeSingle(
                                schedulerProvider,
                                { response ->
                                    val list: ArrayList<String> = ArrayList()
                                    // Flattens the nested response and keeps only the first
                                    // occurrence of each string, in first-seen order. For example,
                                    // [[A, B], [B, C]] becomes [A, B, C].
                                    for (data in response) {
                                        for (d in data as List<String>) {
                                            if (!list.contains(d)) {
                                                list.add(d)
                                            }
                                        }
                                    }

                                    val arrayList = ArrayList<String>()
                                    arrayList.addAll(list.toList())

                                    // The posted list matches the ArrayList type that
                                    // formulationsLiveData declares.
                                    formulationsLiveData.postSuccess(data = arrayList)
                                },
                                {
                                    // The failure is both logged and posted, so observers see an
                                    // error state rather than the previous data.
                                    exceptionManager.logException(it)
                                    formulationsLiveData.postError(it)
                                }
                        )
        )
    }

    fun loadAlternateFormulations(moleculeId: String, drugListType: Int) {
        addDisposable(
                brandFilterDataManager.searchByType(
                        moleculeId,
                        drugListType
                )
                        .subscribeSingle(
                                schedulerProvider,
                                { response ->
                                    val list: ArrayList<String> = ArrayList()
                                    // Unlike loadFormulations, duplicates are kept here. That lets
                                    // the exactly-once check below tell a lone entry from a
                                    // repeated one.
                                    for (data in response) {
                                        for (d in data as List<String>) {
                                            list.add(d)
                                        }
                                    }

                                    // A selected id is dropped only when it occurs exactly once
                                    for (id in selectedIds!!) {
                                        // For example, with list [X, Y, Y] and selectedIds [X, Y],
                                        // X is removed and both Ys stay, which posts [Y, Y].
                                        val selected = list.filter { it == id }
                                        if (selected.size == 1)
                                            // remove drops the first matching element, and the
                                            // loop re-counts after each removal. An id listed
                                            // twice in selectedIds can therefore remove a second
                                            // copy only when exactly one copy is left.
                                            list.remove(id)
                                    }

                                    val arrayList = ArrayList<String>()
                                    arrayList.addAll(list.toList())

                                    // The result goes to the same LiveData as loadFormulations, so
                                    // both formulation paths share one observer.
                                    formulationsLiveData.postSuccess(data = arrayList)
                                },
                                {
                                    exceptionManager.logException(it)
                                    formulationsLiveData.postError(it)
                                }
                        )
        )
    }

    fun loadAlternateCombinations(moleculeId: String) {
        addDisposable(
                brandFilterDataManager.searchAlternateBrands(moleculeId)
                        .subscribeSingle(
                                schedulerProvider,
                                { list ->
                                    val result = list as ArrayList
                                    // The selected brand is dropped only when it occurs exactly once
                                    val selected = result.filter { it == selectedBrand }
                                    // For example, with result [P, Q, Q], a selected brand of Q
                                    // leaves the list unchanged, while P gives [Q, Q].
                                    if (selected.size == 1)
                                        // remove acts on the list the repository returned, because
                                        // result is that same object cast to ArrayList.
                                        result.remove(selectedBrand)
                                    // toList posts a separate List rather than the list that was
                                    // just modified.
                                    brandsLiveData.postSuccess(data = result.toList())
                                },
                                {
                                    exceptionManager.logException(it)
                                    brandsLiveData.postError(it)
                                }
                        )
        )
    }

    fun loadAlternateBrands(moleculeId: String) {
        addDisposable(
                brandFilterDataManager.findAlternateBrands(moleculeId)
                        .subscribeSingle(
                                schedulerProvider,
                                { list ->
                                    val result = list as ArrayList
                                    // The selected brand is dropped only when it occurs exactly once
                                    val selected = result.filter { it == selectedBrand }
                                    // The same exactly-once rule as in loadAlternateCombinations
                                    // applies, but the source is findAlternateBrands.
                                    if (selected.size == 1)
                                        result.remove(selectedBrand)
                                    // toList posts a separate List, matching the List type that
                                    // brandsLiveData declares.
                                    brandsLiveData.postSuccess(data = result.toList())
                                },
                                {
                                    exceptionManager.logException(it)
                                    brandsLiveData.postError(it)
                                }
                        )
        )
    }

    fun loadBrands(moleculeId: String) {
        addDisposable(
                brandFilterDataManager.findBrandNames(moleculeId)
                        .subscribeSingle(
                                schedulerProvider,
                                {
                                    // Brand names pass straight through, with no deduplication or
                                    // removal of the selected brand.
                                    brandsLiveData.postSuccess(data = it.toList())
                                },
                                {
                                    exceptionManager.logException(it)
                                    brandsLiveData.postError(it)
                                }
                        )
        )
    }

    fun loadMolecules(moleculeId: String) {
        addDisposable(
                brandFilterDataManager.searchBrandNames(moleculeId)
                        .subscribeSingle(
                                schedulerProvider,
                                { response ->
                                    val molecules: ArrayList<String> = ArrayList()
                                    // Each response string is split on commas and the pieces are
                                    // appended. For example, "a,b" and "c" give [a, b, c]. Pieces
                                    // are neither trimmed nor deduplicated, so "a, b" yields " b".
                                    response.forEach {
                                        molecules.addAll(it.split(","))
                                    }

                                    // Only this loader writes moleculesLiveData.
                                    moleculesLiveData.postSuccess(data = molecules)
                                },
                                {
                                    exceptionManager.logException(it)
                                    moleculesLiveData.postError(it)
                                }
                        )
        )
    }

    fun loadCombinations(moleculeId: String) {
        addDisposable(
                brandFilterDataManager.searchBrandInfoNames(moleculeId)
                        .subscribeSingle(
                                schedulerProvider,
                                {
                                    // Combination names go to brandsLiveData unchanged, the same
                                    // as loadBrands, but they come from searchBrandInfoNames.
                                    brandsLiveData.postSuccess(data = it.toList())
                                },
                                {
                                    // Errors are logged and then posted to brandsLiveData, the
                                    // same as the other brand-like loaders.
                                    exceptionManager.logException(it)
                                    brandsLiveData.postError(it)
                                }
                        )
        )
    }
}
