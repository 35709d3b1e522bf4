package search

import com.rentavik.idi.model.search.SearchRawResponse
import io.reactivex.Single

/**
 * The server's search over molecules and brands (v8/search).
 */
interface SearchRemoteDataSource {

    /**
     * One page of the results for query; pages count from 1.
     */
    fun search(query: String, page: Int): Single<SearchRawResponse>
}
