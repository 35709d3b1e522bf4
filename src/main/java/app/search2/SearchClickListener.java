/*
 * onSearchClick also passes the row's adapter position, while onRemoveClick passes only the item.
 */
package app.search2;

import com.rentavik.idi.model.search.Search;

/**
 * Told by the search adapters when a row is tapped or its clear icon is.
 */
public interface SearchClickListener {
    void onSearchClick(Search item, int position);

    void onRemoveClick(Search item);
}
