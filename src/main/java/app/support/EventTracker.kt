/*
 * Sends analytics events to both Firebase Analytics and CleverTap through one logEvent path. Every
 * tracking method builds a HashMap of event parameters and passes it to logEvent, which adds a
 * platform entry, converts the map to a Bundle for Firebase and pushes the same map to CleverTap.
 * The inner classes group events by screen and share the outer tracker's two SDK instances, so
 * they can only be created from an EventTracker instance.
 */
package app.support

import android.os.Bundle
import androidx.core.os.bundleOf
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Both SDK instances are supplied by the caller and used for every event, including those from the
 * inner classes.
 */
class EventTracker(
    private val cleverTapDefaultInstance: CleverTapAPI,
    private val firebaseAnalytics: FirebaseAnalytics
) {

    fun trackOfflineDownload(userId: String) {
        logEvent(
            "offline_download",
            hashMapOf("user_id" to userId)
        )
    }

    // position selects the list: 0 brands, 1 combinations, 2 alternative brands
    fun trackSort(position: Int, moleculeName: String, sortingType: String) {
        // Any position other than 0, 1 or 2 matches no branch and logs nothing.
        when (position) {
            0 -> logEvent(
                "brand_list_sort",
                hashMapOf("molecule_name" to moleculeName, "sort_by" to sortingType)
            )
            1 -> logEvent(
                "combination_list_sort",
                hashMapOf("molecule_name" to moleculeName, "sort_by" to sortingType)
            )
            // For this list the moleculeName argument is sent under the brand_name key rather than
            // molecule_name.
            2 -> logEvent(
                "alt_brand_sort",
                hashMapOf("brand_name" to moleculeName, "sort_by" to sortingType)
            )
        }
    }

    /**
     * The caller's map is changed in place: platform is added before sending, so both SDKs receive
     * the same keys and a reused map keeps that entry.
     */
    fun logEvent(eventName: String, map: HashMap<String, Any>) {
        map["platform"] = "android"
        firebaseAnalytics.logEvent(eventName, toBundle(map))
        cleverTapDefaultInstance.pushEvent(eventName, map)
    }

    /**
     * Each map entry becomes a key/value pair spread into bundleOf, which throws
     * IllegalArgumentException for value types a Bundle cannot hold; the callers here pass only
     * Strings and Longs.
     */
    fun toBundle(map: Map<String, Any>): Bundle =
        bundleOf(*map.toList().toTypedArray())

    // ========== DOMAIN-SPECIFIC EVENT CONTAINERS ==========

    inner class SearchResultEvents {
        // Records which search result element was clicked, passed in as source.
        fun trackSearchResultClick(source: String) {
            logEvent(
                "search_result",
                hashMapOf("element_clicked" to source)
            )
        }
    }

    /**
     * Events for opening the brand and combination lists of a molecule and for the time spent on
     * it.
     */
    inner class BrandListEvents {
        fun trackBrandListOpened(moleculeName: String) {
            logEvent(
                "brand_list",
                hashMapOf("molecule_name" to moleculeName)
            )
        }

        fun trackCombinationListOpened(moleculeName: String) {
            logEvent(
                "combination_list",
                hashMapOf("molecule_name" to moleculeName)
            )
        }

        /**
         * sessionTime stays a Long in the map, so Firebase gets a long Bundle value and CleverTap
         * a numeric property.
         */
        fun trackSessionTimeMolecule(sessionTime: Long, moleculeName: String) {
            logEvent(
                "session_time_molecule",
                hashMapOf("session_time" to sessionTime, "molecule_name" to moleculeName)
            )
        }
    }

    inner class SegmentEvents {
        fun trackSegmentExpand(title: String) {
            logEvent(
                "segment_expand",
                hashMapOf("segment_name" to title)
            )
        }
    }

    inner class BrandListFilterEvents {
        fun trackBrandListFilter(
            moleculeName: String,
            mfd: ArrayList<String>,
            form: ArrayList<String>
        ) {
            // The filter lists are sent as their toString form, so a list holding A and B becomes
            // the single string "[A, B]", and an empty list becomes "[]".
            logEvent(
                "brand_list_filter",
                hashMapOf(
                    "molecule_name" to moleculeName,
                    "filter_by_mfd" to mfd.toString(),
                    "filter_by_for" to form.toString()
                )
            )
        }
    }

    inner class CombinationListFilterEvents {
        fun trackCombinationListFilter(
            moleculeName: String,
            mfd: ArrayList<String>,
            form: ArrayList<String>,
            mol: ArrayList<String>
        ) {
            // Same as the brand list filter with an extra molecule list, each list again flattened
            // to one bracketed string.
            logEvent(
                "combination_list_filter",
                hashMapOf(
                    "molecule_name" to moleculeName,
                    "filter_by_mfd" to mfd.toString(),
                    "filter_by_for" to form.toString(),
                    "filter_by_mol" to mol.toString()
                )
            )
        }
    }

    inner class AlternateBrandEvents {
        fun trackActiveIngredientClick(brandName: String, ingredientName: String) {
            logEvent(
                "active_ing_click",
                hashMapOf("brand_name" to brandName, "ingredient" to ingredientName)
            )
        }

        fun trackShowAlternateBrand(initial: String, clicked: String) {
            logEvent(
                "show_alt_brand",
                hashMapOf("initial_brand_name" to initial, "clicked_brand_name" to clicked)
            )
        }

        fun trackAlternateBrandFilter(
            moleculeName: String,
            mfd: ArrayList<String>,
            form: ArrayList<String>,
            mol: ArrayList<String>
        ) {
            // The moleculeName argument is stored under brand_name for this event.
            logEvent(
                "alt_brand_filter",
                hashMapOf(
                    "brand_name" to moleculeName,
                    "filter_by_mfd" to mfd.toString(),
                    "filter_by_for" to form.toString(),
                    "filter_by_mol" to mol.toString()
                )
            )
        }

        fun trackReportClick(brandName: String) {
            logEvent(
                "report_click",
                hashMapOf("brand_name" to brandName)
            )
        }

        fun trackShareClick(brandName: String) {
            logEvent(
                "share_click",
                hashMapOf("brand_name" to brandName)
            )
        }

        /**
         * Has the same parameters as trackShowAlternateBrand but is logged under its own event
         * name, so the two are counted separately.
         */
        fun trackTopAlternateClick(initial: String, clicked: String) {
            logEvent(
                "top_alt_click",
                hashMapOf("initial_brand_name" to initial, "clicked_brand_name" to clicked)
            )
        }

        /**
         * The duration is passed through unchanged as a Long; its unit is whatever the caller
         * measured.
         */
        fun trackBrandSessionTime(sessionTime: Long, brandName: String) {
            logEvent(
                "session_time_brand",
                hashMapOf("session_time" to sessionTime, "brand_name" to brandName)
            )
        }
    }

    inner class CategoryEvents {
        fun trackCategoryClick(category: String) {
            logEvent(
                "category_click",
                hashMapOf("category_name" to category)
            )
        }

        fun trackCategoryHomepageClick() {
            // The empty map still gains the platform entry in logEvent, so this event carries only
            // that one parameter.
            logEvent("category_homepage_click", hashMapOf())
        }

        /**
         * The article's title and category are sent together, so category clicks and article
         * clicks can be told apart by event name.
         */
        fun trackArticleClick(title: String, category: String) {
            logEvent(
                "article_click",
                hashMapOf("article_title" to title, "category" to category)
            )
        }
    }
}
