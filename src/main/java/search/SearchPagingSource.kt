/*
 * A Paging source over SearchRemoteDataSource. Each load asks for one page on an I/O thread and
 * turns the reply into a page whose keys point to its neighbours. Failures become LoadResult.Error
 * rather than an Rx error, so the pager shows them instead of ending the stream. getRefreshKey
 * chooses the page to reload around the user's position.
 */
package search

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.model.search.Search
import com.rentavik.idi.model.search.SearchRawResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Pages of the server search for one query, keyed by page number from 1.
 */
class SearchPagingSource(
    private val query: String,
    private val searchRemoteDataSource: SearchRemoteDataSource
) : RxPagingSource<Int, Search>() {

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, Search>> {
        // The initial load has no key, so it starts at page 1.
        val page = params.key ?: FIRST_PAGE
        return searchRemoteDataSource.search(query, page)
            .subscribeOn(Schedulers.io())
            .map { it.toPage(page) }
            .onErrorReturn { LoadResult.Error(it) }
    }

    override fun getRefreshKey(state: PagingState<Int, Search>): Int? {
        // With the anchor in page 3, prevKey 2 plus one gives 3. For page 1, whose prevKey is
        // null, nextKey 2 minus one gives 1. With no anchor, null makes the refresh start at page
        // 1.
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
    }

    /**
     * No hits at all is an error (the screen shows "no results" for it); an empty later page ends
     * the list. A page_info without next is the last page.
     */
    private fun SearchRawResponse.toPage(page: Int): LoadResult<Int, Search> = when {
        // For example, page 1 with no data is an error. Page 3 with no data is an empty page with
        // prevKey 2 and nextKey null.
        data.isEmpty() && page == FIRST_PAGE -> LoadResult.Error(EmptyListException())
        else -> LoadResult.Page(
            data = data,
            prevKey = if (page == FIRST_PAGE) null else page - 1,
            nextKey = if (data.isEmpty() || page_info.next.isNullOrEmpty()) null else page + 1
        )
    }

    companion object {
        private const val FIRST_PAGE = 1
    }
}
