/*
 * Backs a plain one-line text list of strings. It inflates the platform simple_list_item_1 layout
 * and reports a tapped row's string to the SelectionListener given at construction.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a sectioned list: one text row per item; a tap reports the item to the listener.
 */
public class SectionIndexer extends RecyclerView.Adapter<SectionIndexer.ItemHolder> {
    private final Context context;
    private final SelectionListener listener;
    private List<String> items = new ArrayList<>();

    public SectionIndexer(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        // Keeps the given list itself rather than a copy and redraws every row, so later changes
        // to that list are not shown until this is called again.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final String item = items.get(position);
        holder.text.setText(item);
        // The listener is reset on every bind and captures the string bound now, so a recycled row
        // reports its current item.
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(View view) {
            super(view);
            // android.R.id.text1 is the TextView inside simple_list_item_1.
            text = view.findViewById(android.R.id.text1);
        }
    }

    public interface SelectionListener {
        void onItemSelected(String item);
    }
}
