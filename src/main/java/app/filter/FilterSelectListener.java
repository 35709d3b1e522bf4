/*
 * Two overloads: one reports only the picked tab, and the other also passes a map from names to
 * lists of checked values.
 */
package app.filter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Told by the filter adapters which category tab was picked, and which values are checked.
 */
public interface FilterSelectListener {
    void onFilterSelected(String filterName);

    void onFilterSelected(String filterName, HashMap<String, ArrayList<String>> selected);
}
