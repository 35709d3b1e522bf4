/*
 * Supplies SortOrder values to a Spinner, showing each value's label. getView builds the collapsed
 * header with a down-arrow drawable on the right. getDropDownView builds each dropdown row and
 * gives the row at the spinner's current selection a coloured tick and tighter padding. Both
 * inflate a new TextView on every call, and the Spinner is kept only to read its selection.
 */
package app.filter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.filter3.SortOrder
import app.support.setSelectedStyle
import com.rentavik.veldavex.R

class SpinnerAdapter(ctx: Context, list: Array<SortOrder>,sp : Spinner) : BaseAdapter() {
    private var items : Array<SortOrder> = list
    private val inflater: LayoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val context: Context =ctx
    private var spinner : Spinner = sp


    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * The id is the position itself.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.custom_spinner_dropdown_item, parent, false) as TextView
        // Padding values are in pixels; unselected rows get a 90 left inset, and the selected row
        // swaps it for 20 plus the tick drawable with 20 drawable padding.
        view.setPadding(90,10,0,10)
        view.text = items[position].label

        // The selection is read from the spinner each time a dropdown row is built.
        if(position == spinner.selectedItemPosition){
            view.setTextColor(Color.parseColor("#00bcd4"))
            view.setPadding(20,10,0,10)
            view.isSelected = true
            view.setSelectedStyle()
            view.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(context.resources,R.drawable.ic_blue_tick,context.theme),null,null,null)
            view.compoundDrawablePadding = 20

        }
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.custom_spinner_header, parent, false) as TextView
        view.text = items[position].label
        view.setPadding(20,20,0,10)
        val resources = context.resources
        view.setCompoundDrawablesWithIntrinsicBounds(null, null  , ResourcesCompat.getDrawable(resources,R.drawable.ic_down_arrow,context.theme), null)
        view.compoundDrawablePadding = 8
        return view
    }
}
