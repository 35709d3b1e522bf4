/*
 * Declares recent-search storage; insertWithTrim runs trimOldSearches before
 * insertOrReplaceSearch, so the trim counts the rows as they stood before the new search is
 * written.
 */
package app.dao;

import com.rentavik.idi.model.search.Search;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface SearchDao {

    // Queries
    List<Search> getAllSearches() throws IOException;

    int deleteByContentId(String id);

    void trimOldSearches();

    // CRUD
    long insertSearch(Search item);

    long insertOrReplaceSearch(Search item);

    public static final class DefaultImpls {
        // Trims old searches before inserting the new one.
        public static long insertWithTrim(SearchDao dao, Search searchItem) {
            // A null searchItem throws here, before the trim deletes anything.
            Intrinsics.checkNotNullParameter(searchItem, "searchItem");
            dao.trimOldSearches();
            return dao.insertOrReplaceSearch(searchItem);
        }
    }
}
