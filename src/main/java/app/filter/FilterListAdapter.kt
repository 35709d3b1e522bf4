/*
 * Shows the option strings of one filter category as a checkbox list, records which options are
 * checked per category, and supports text search over the options. setFilterList loads the options
 * and selectFilter sets the category key. bind reads that key's entry in filterMap to set each
 * checkbox, and each toggle rewrites that entry and passes the whole map to selectListener. The
 * Filter builds a case-insensitive substring match over allFilters, and publishResults swaps it
 * into visibleFilters, which every row lookup then reads.
 */
package app.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.rentavik.veldavex.R.id as ViewIds
import com.rentavik.veldavex.R

class FilterListAdapter(
    context: Context,
    val selectListener: FilterSelectListener
) : RecyclerView.Adapter<FilterListAdapter.FilterViewHolder>(), Filterable {
    /**
     * Key into filterMap for the category whose checked options the rows show and edit; it starts
     * as an empty string.
     */
    private var selectedFilter = ""
    var visibleFilters = ArrayList<String>()
    var allFilters = ArrayList<String>()
    /**
     * Maps each category key to the option strings checked under it; setFilterMap replaces it
     * wholesale.
     */
    private var filterMap: HashMap<String, ArrayList<String>> = HashMap()

    @SuppressLint("NotifyDataSetChanged")
    fun setFilterList(filters: List<String>) {
        allFilters.clear()
        allFilters.addAll(filters)
        // visibleFilters now refers to the same list object as allFilters, so the full list shows
        // until a search publishes a different list.
        visibleFilters = allFilters
        notifyDataSetChanged()
    }

    fun setFilterMap(filterMap: HashMap<String, ArrayList<String>>) {
        this.filterMap = filterMap
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearFilters() {
        filterMap.clear()
        // The listener receives a new empty map, not the cleared filterMap instance.
        selectListener.onFilterSelected(selectedFilter, HashMap())
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FilterViewHolder, i: Int) {
        val item = visibleFilters[i]
        holder.bind(item, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FilterViewHolder(inflater, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectFilter(filterSelected: String) {
        selectedFilter = filterSelected
        // Makes sure the chosen key has an entry, so selecting "Brand" with no entry stores an
        // empty list under "Brand"; nothing here triggers a rebind.
        if (filterMap.size == 0 || filterMap[selectedFilter].isNullOrEmpty()) {
            val list = ArrayList<String>()
            filterMap[selectedFilter] = list
        }
    }

    fun getSelectedFilter(): String {
        return selectedFilter
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val charString = charSequence.toString()
            val result: ArrayList<String>
            // An empty or null query yields allFilters itself; otherwise the match is
            // case-insensitive, so the query "ab" keeps "Abc" and "xaB".
            if (charString.isEmpty()) {
                result = allFilters
            } else {
                val filteredList = ArrayList<String>()
                for (row in allFilters) {
                    if (row.lowercase().contains(charString.lowercase())) {
                        filteredList.add(row)
                    }
                }
                result = filteredList
            }
            val filterResults = FilterResults()
            filterResults.values = result
            return filterResults
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(
            charSequence: CharSequence?,
            filterResults: FilterResults?
        ) {
            visibleFilters = filterResults?.values as ArrayList<String>
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return visibleFilters.size
    }

    inner class FilterViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.row_filter_list_selection,
                parent,
                false
            )
        ) {

        fun bind(brand: String, i: Int) {
            // The tag stores the bound position so the listener can look up this row's current
            // option later.
            itemView.tag = i
            val checkbox = itemView.findViewById<View>(ViewIds.checkBox) as CheckBox
            checkbox.text = brand
            // The box is checked only when the current category's list contains this row's option.
            itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked =
                !(filterMap[selectedFilter].isNullOrEmpty()) && filterMap[selectedFilter]?.contains(
                    visibleFilters[itemView.tag as Int]
                ) == true
            // The listener is attached after the checked state is set on this bind.
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener { _, isChecked ->
                val selectedItems: ArrayList<String> = ArrayList()
                if (isChecked) {
                    // With no list under the category yet, a new one holding only this option is
                    // stored.
                    if (filterMap[selectedFilter] == null) {
                        selectedItems.add(visibleFilters[itemView.tag as Int])
                        filterMap[selectedFilter] = selectedItems
                    } else if (itemView.tag as Int <= visibleFilters.size && !filterMap[selectedFilter]!!.contains(
                            visibleFilters[itemView.tag as Int]
                        )
                    ) {
                        // An existing list is copied, the option is appended and the copy replaces
                        // the stored list; an option already present is not added again.
                        selectedItems.addAll(filterMap[selectedFilter]!!)
                        selectedItems.add(visibleFilters[itemView.tag as Int])
                        filterMap[selectedFilter] = selectedItems
                    }

                } else {
                    // Unchecking removes the option from the stored list in place; a missing key
                    // does nothing.
                    filterMap[selectedFilter]?.remove(visibleFilters[itemView.tag as Int])
                }

                // The listener gets the live filterMap after every toggle, even when nothing
                // changed.
                selectListener.onFilterSelected(selectedFilter, filterMap)
            }
        }
    }

}
