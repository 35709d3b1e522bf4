/*
 * Checks connectivity when search is called, not on subscription. It then returns either the API's
 * Single, reduced to its data, or a Single that has already failed.
 */
package search

import com.rentavik.idi.exceptions.EmptyListException
import com.rentavik.idi.exceptions.NoInternetException
import com.rentavik.idi.model.search.SearchRawResponse
import io.reactivex.Single
import util.NetworkUtil
import veldavex.network.VeldaVexApi

class SearchRemoteDataSourceImpl(
    private val networkUtil: NetworkUtil,
    private val idiNetworkService: VeldaVexApi
) : SearchRemoteDataSource {

    /**
     * Offline it fails with NoInternetException without a request; a reply without data fails
     * with EmptyListException.
     */
    override fun search(query: String, page: Int): Single<SearchRawResponse> =
        if (networkUtil.isConnected()) {
            // Throwing inside map turns a null data field into an error of the Single rather than
            // a null value.
            idiNetworkService.searchDrugs(query, page).map { it.data ?: throw EmptyListException() }
        } else {
            Single.error(NoInternetException())
        }
}
