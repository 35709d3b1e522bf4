/*
 * Joins the paged server search with the recent-search table. Each searchPaged call builds a new
 * Pager, whose factory makes a fresh SearchPagingSource on every refresh; the Pager is exposed as
 * an Rx Observable. Each dao operation is wrapped by FlowableUtils into a Flowable.
 */
package search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.observable
import app.dao.SearchDao
import app.support.FlowableUtils
import com.rentavik.idi.model.search.Search
import io.reactivex.Flowable
import io.reactivex.Observable

/**
 * Search results come from the server, a page of 10 at a time; the recent searches live in
 * table_search.
 */
class SearchRepository(
    private val searchRemoteDataSource: SearchRemoteDataSource,
    private val searchDao: SearchDao
) {

    fun searchPaged(query: String): Observable<PagingData<Search>> =
        Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
            SearchPagingSource(query, searchRemoteDataSource)
        }.observable

    /**
     * Stores the search (replacing one with the same id), first trimming the oldest row when more
     * than five are kept. Emits the row id.
     */
    fun saveSearch(search: Search): Flowable<Long> =
        FlowableUtils.INSTANCE.toFlowable { SearchDao.DefaultImpls.insertWithTrim(searchDao, search) }

    /**
     * Emits the number of rows removed.
     */
    fun deleteSearchById(id: String): Flowable<Int> =
        FlowableUtils.INSTANCE.toFlowable { searchDao.deleteByContentId(id) }

    /**
     * The five newest searches, newest first.
     */
    fun getSearches(): Flowable<List<Search>> =
        FlowableUtils.INSTANCE.toFlowable { searchDao.getAllSearches() }
}
