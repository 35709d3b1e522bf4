/*
 * Backs a RecyclerView list of filter names in which one row at a time is the active choice. Each
 * row's checked state comes from its SelectedFilter. A row also shows a count when the option map
 * holds a non-empty list under that filter's name. Clicking a row marks it selected, clears the
 * previously active row, rebinds both rows and passes the filter name to the listener. The view
 * holders read and change the adapter's filters list, option map and selectedPosition through the
 * enclosing instance.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.exceptions.NonFatalGenericException;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;


import app.ui.util.AppLogger;

import app.support.ViewUtils;

public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final FilterSelectListener listener;

    /**
     * The adapter owns this list: setFilterOptions copies the given elements into it rather than
     * keeping the caller's list.
     */
    private ArrayList<SelectedFilter> filters;
    /**
     * Maps a filter name to its option values; bind displays only the size of the list, as a count
     * beside the row.
     */
    private HashMap<String, ArrayList<String>> optionMap;
    /**
     * Index of the active row, or -1 until a non-empty list is set or a row is clicked; a click
     * uses it to find the row to deselect.
     */
    private int selectedPosition;

    public FilterAdapter(FilterSelectListener brandClickListener) {
        super();
        this.listener = brandClickListener;
        this.filters = new ArrayList<>();
        this.optionMap = new HashMap<>();
        selectedPosition = -1;
    }

    public final void setFilterOptions(ArrayList<SelectedFilter> filterOptions) {
        filters.clear();
        filters.addAll(filterOptions);
        // Only a non-empty list resets the active index to 0. The isSelected flags are kept
        // exactly as they arrive in the passed list and are not recomputed here.
        if (!filters.isEmpty()) selectedPosition = 0;
        notifyDataSetChanged();
    }

    public final FilterSelectListener getListener() {
        return listener;
    }

    public final ArrayList<SelectedFilter> getFilterOptions() {
        return filters;
    }

    public final HashMap<String, ArrayList<String>> getOptionMap() {
        return optionMap;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int i) {
        holder.bind(filters.get(i).getName(), i);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FilterViewHolder(inflater, parent);
    }

    public final void setOptionMap(HashMap<String, ArrayList<String>> map) {
        // Replaces the map reference without calling notify, so rows show the new counts only the
        // next time they are bound.
        this.optionMap = map;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final void bind(String filterOption, int position) {
            View row = itemView;
            FilterAdapter adapter = FilterAdapter.this;
            View root = row.findViewById(R.id.clRoot);
            Context context = row.getContext();
            ((ConstraintLayout) root).setBackgroundColor(ContextCompat.getColor(context, R.color.platinum_grey));
            CheckedTextView tvFilterName = (CheckedTextView)
                    row.findViewById(R.id.tvFilterName);

            SelectedFilter selectedFilter = adapter.getFilterOptions().get(position);
            tvFilterName.setChecked(selectedFilter.isSelected());
            Collection<String> options = adapter.getOptionMap().get(filterOption);
            // The count is shown only when the map has a non-null, non-empty list for this name.
            // For example, "Brand" mapped to three values shows "3", while a missing key or an
            // empty list hides the count view.
            if (!((options != null && !options.isEmpty()) ? false : true)) {
                DRTextView tvCount = row.findViewById(R.id.tvCount);
                ViewUtils.show(tvCount);
                DRTextView countView = row.findViewById(R.id.tvCount);
                ArrayList<String> values = adapter.getOptionMap().get(filterOption);
                countView.setText(String.valueOf(values != null ? values.size() : null));
            } else {
                View[] views = new View[]{row.findViewById(R.id.tvCount)};
                ViewUtils.hideAll(CollectionsKt.listOf(views));
            }

            tvFilterName.setText(filterOption);
            // The click handler captures the position that was passed to this particular bind
            // call.
            row.setOnClickListener(clicked -> {
                onOptionClicked(filterOption, row, adapter, position);
            });
        }


        public FilterViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.row_filter_list, parent, false));
        }

        /**
         * Marks the clicked filter selected. If a different row was active, it clears that row's
         * flag and rebinds it. On a first click, or a repeat click on the active row, it instead
         * logs a non-fatal exception with an empty message. It then moves the active index to this
         * row and rebinds it before telling the listener the filter name.
         */
        private static void onOptionClicked(String filterOption, final View row, FilterAdapter adapter, final int position) {
            ((CheckedTextView) row.findViewById(R.id.tvFilterName)).setChecked(true);
            adapter.getFilterOptions().get(position).setSelected(true);
            if (adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
                adapter.getFilterOptions().get(adapter.selectedPosition).setSelected(false);
                adapter.notifyItemChanged(adapter.selectedPosition);
            } else {
                AppLogger.logException(new NonFatalGenericException(""));
            }
            adapter.selectedPosition = position;
            View root = row.findViewById(R.id.clRoot);
            Context context = row.getContext();
            ((ConstraintLayout) root).setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            adapter.notifyItemChanged(position);
            adapter.getListener().onFilterSelected(filterOption);
        }
    }

    public static final class SelectedFilter {
        private String name;
        private boolean isSelected;

        public SelectedFilter(String name, boolean isSelected) {
            this.name = name;
            this.isSelected = isSelected;
        }

        public final String getName() {
            return this.name;
        }

        public final boolean isSelected() {
            return this.isSelected;
        }

        public final void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        @Override
        public boolean equals(Object other) {
            // Two filters are equal only if both the name and the selected flag match, so the same
            // filter before and after selection compares as unequal.
            if (this != other) {
                if (other instanceof SelectedFilter) {
                    FilterAdapter.SelectedFilter that = (FilterAdapter.SelectedFilter) other;
                    if (Objects.equals(this.name, that.name) && this.isSelected == that.isSelected) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Combines the name hash and the flag as name.hashCode() * 31 + (selected ? 1 : 0).
            // For the name "a" (hash 97), that gives 3007 when unselected and 3008 when selected.
            int result = this.name.hashCode() * 31;
            int selectedHash = this.isSelected ? 1 : 0;

            return result + selectedHash;
        }

        @Override
        public String toString() {
            return "SelectedFilter(name=" + this.name + ", isSelected=" + this.isSelected + ")";
        }
    }
}
