/*
 * Pulls one page of molecule or spotlight data from a remote source and saves its items to local
 * storage. It also keeps a next-page URL for each tab type in preferences. syncDataTab first
 * checks connectivity, then picks the remote source by type and hands the fetched response to a
 * matching builder. Each builder turns a missing-data response into an EmptyListException.
 * Otherwise it writes the items locally and then emits the response's PageInfo. The caller passes
 * the URL to syncDataTab and can read or store one per type through the getter and setter pair.
 */
package app.sync;

import io.reactivex.Completable
import io.reactivex.Flowable

import app.spotlight.SpotlightLocalSource;
import app.spotlight.SpotlightRemoteSource;

import app.molecule.MoleculeLocalDataSource;
import app.molecule.MoleculeRemoteDataSource;

import app.support.PrefsHelper;

import auth.SyncLocalSource;

import com.rentavik.idi.exceptions.EmptyListException;
import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.exceptions.NonFatalGenericException;
import com.rentavik.idi.model.PageInfo;
import com.rentavik.idi.model.molecule.MoleculeListRawResponse;
import com.rentavik.idi.model.spotlight.SpotlightRawResponse;

import util.NetworkUtil;

class SyncDataRepository constructor(
    private val networkUtil: NetworkUtil,
    private val moleculeLocalDataSourceApi: MoleculeLocalDataSource,
    private val moleculeRemoteSourceApi: MoleculeRemoteDataSource,
    private val drSharedPreference: PrefsHelper,
    private val syncLocalSource: SyncLocalSource,
    private val spotlightRemoteDataSource: SpotlightRemoteSource,
    private val spotlightLocalDataSource: SpotlightLocalSource,
) {
    /**
     * The key ends in the tab type, so type 2 reads "last_home_sync_next_url_2"; null comes back
     * when nothing is stored for that type.
     */
    fun getLastHomeSyncNextUrl(dataTabType: Int) =
        drSharedPreference.getString("last_home_sync_next_url_$dataTabType", null)

    /**
     * Uses the same key format as the getter, so a value written for a type is the one read back
     * for it; a null nextUrl is passed straight through.
     */
    fun setLastHomeSyncNextUrl(dataTabType: Int, nextUrl: String?) {
        drSharedPreference.putStringCommit("last_home_sync_next_url_$dataTabType", nextUrl)
    }

    /**
     * Connectivity is checked once, when this Flowable is built, not when it is subscribed to;
     * offline, neither remote source is called.
     */
    fun syncDataTab(type: Int, nextUrl: String?): Flowable<PageInfo> {
        return if (networkUtil.isConnected()) {
            when (type) {
                // Type 1 maps to molecules and type 2 to spotlight; any other value, such as 0 or
                // 3, yields NonFatalGenericException instead of a fetch.
                1 -> {
                    moleculeRemoteSourceApi.fetchMolecules(nextUrl).flatMap { fileResponse ->
                        buildMoleculePageInfo(fileResponse)
                    }
                }
                2 -> {
                    spotlightRemoteDataSource.getSpotlightList(nextUrl).flatMap { fileResponse ->
                        buildSpotlightPageInfo(fileResponse)
                    }
                }
                else -> Flowable.error(
                    NonFatalGenericException(
                        "Type not available in SyncConfig"
                    )
                )
            }
        } else {
            Flowable.error(
                NoInternetException(
                    "NO_INTERNET"
                )
            )
        }
    }

    @Suppress("ReplaceNotNullAssertionOperator")
    private fun buildMoleculePageInfo(
        fileResponse: MoleculeListRawResponse,
    ): Flowable<PageInfo> = when {
        // isNullOrEmpty makes an empty molecule list fail as well, unlike the spotlight builder,
        // which only rejects null data.
        fileResponse.data.isNullOrEmpty() -> { // if data is null
            Flowable.error(
                EmptyListException(
                    "NULL_MOLECULE_INFO"
                )
            )
        }

        else -> { // if data exists
            // fromAction defers the insert until subscription, and andThen emits the PageInfo only
            // after the insert completes; if the insert throws, that error is emitted and no
            // PageInfo follows.
            Completable.fromAction {
                moleculeLocalDataSourceApi.insertMolecules(fileResponse.data!!)
            }.andThen(
                Flowable.just(
                    fileResponse.page_info ?: PageInfo()
                )
            )
        }
    }

    @Suppress("ReplaceNotNullAssertionOperator")
    private fun buildSpotlightPageInfo(
        spotlightRawResponse: SpotlightRawResponse,
    ): Flowable<PageInfo> = when {
        // Only null data fails here; non-null data whose spotlightList is null skips the insert
        // but still emits page info.
        spotlightRawResponse.data == null -> { // if data is null
            Flowable.error(
                EmptyListException(
                    "NULL_SPOTLIGHT_INFO"
                )
            )
        }

        else -> { // if data exists
            // The insert runs before the PageInfo is emitted; the !! below relies on the null
            // check in the first branch, and a missing pageInfo becomes a default PageInfo().
            Completable.fromAction {
                spotlightRawResponse.data?.spotlightList?.let { spotlightLocalDataSource.insertAll(it) }
            }.andThen(
                Flowable.just(
                    spotlightRawResponse.data!!.pageInfo ?: PageInfo()
                )
            )
        }
    }
}
