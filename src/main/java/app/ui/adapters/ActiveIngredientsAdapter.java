/*
 * Shows a list of ingredient names from a map of ids to names, one row per map value. A tap on a
 * row tells an optional listener the name, then opens the ingredient through
 * IngredientClickListener with the id found by row position. Call setActiveIngredients before the
 * list is drawn and refresh the list yourself afterwards. The map and the name list are read side
 * by side, so their iteration orders must match.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;


import brand.detail.click.ActiveIngredientClickListener;
import brand.detail.click.IngredientClickListener;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ActiveIngredientsAdapter extends RecyclerView.Adapter<ActiveIngredientsAdapter.ActiveIngredientViewHolder> {

    /**
     * Kept by reference from setActiveIngredients. Its keySet order is what turns a row position
     * back into an id, so the map must not change after the names are copied.
     */
    private Map<String, String> activeIngredients = new HashMap<>();
    /**
     * Row source for getItemCount and onBindViewHolder, holding one name per map entry in the
     * map's iteration order. Duplicate names each get their own row.
     */
    private ArrayList<String> ingredientNames = new ArrayList<>();
    private ActiveIngredientClickListener clickListener;

    /**
     * Names are rebuilt into ingredientNames, which is cleared first, while the map itself is
     * replaced. No change notification is sent, so callers refresh the list themselves.
     */
    public final void setActiveIngredients(@NotNull Map<String, String> activeIngredients) {
        this.activeIngredients = activeIngredients;
        this.ingredientNames.clear();
        // For a map {a=Aspirin, b=Biotin} iterated in that order, the list becomes [Aspirin,
        // Biotin], and a tap on row 1 later resolves to key b.
        for (Map.Entry<String, String> entry : activeIngredients.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            this.ingredientNames.add(value);
        }
    }

    public final void setClickListener(@NotNull ActiveIngredientClickListener activeIngredientClick) {
        this.clickListener = activeIngredientClick;
    }

    @NonNull
    @Override
    public ActiveIngredientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ActiveIngredientViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveIngredientViewHolder holder, int position) {
        ArrayList<String> ingredientNames = this.ingredientNames;
        String it = ingredientNames.get(position);
        holder.bind(it, position);
    }

    @Override
    public int getItemCount() {
        return this.ingredientNames.size();
    }

    public final class ActiveIngredientViewHolder extends RecyclerView.ViewHolder {

        public ActiveIngredientViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
            super(
                    inflater.
                            inflate(R.layout.row_active_ingredients_list, parent, false)
            );
        }

        public final void bind(String name, final int pos) {
            DRTextView drTextView = itemView.findViewById(R.id.activeIngredientName);
            final String name2 = name;
            drTextView.setText(name2);

            View itemView = this.itemView;
            View.OnClickListener onClickListener = view -> {
                // Read at click time, not bind time, so a listener set after binding still fires.
                // With no listener set, the ingredient is still opened.
                ActiveIngredientClickListener ingClickListener = ActiveIngredientsAdapter.this.clickListener;
                if (ingClickListener != null) {
                    ingClickListener.onActiveIngredientClick(name2);
                }
                // The ingredient id is the key at the same position as the clicked name
                IngredientClickListener ingredientClickListener = new IngredientClickListener(
                        itemView.getContext(),
                        CollectionsKt.elementAt(ActiveIngredientsAdapter.this.activeIngredients.keySet(), pos),
                        name2
                );

                ingredientClickListener.onClick(itemView.findViewById(R.id.clickTarget));
            };

            itemView.setOnClickListener(onClickListener);
        }
    }
}
