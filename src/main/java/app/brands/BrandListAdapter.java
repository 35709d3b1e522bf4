/*
 * Shows a paged list of brand results as RecyclerView rows. The paging library supplies
 * BrandMoleculeResponse items, and BrandDiffCallback tells it which rows changed.
 * onCreateViewHolder inflates row_brands_list, and BrandViewHolder.bind fills in the title, dosage
 * types, price and ingredient value. A tap on a row first passes the title to the optional
 * BrandNameClickListener set through setOnBrandNameClicked. Then, when title, manufacturer and
 * ingredients are all present, it opens the detail through a new BrandDetailClickListener. The
 * listener field is the only mutable state, and it is read at tap time, so setting it after rows
 * are bound still takes effect.
 */
package app.brands;

import androidx.paging.PagingDataAdapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ViewUtils;

import brand.detail.click.BrandDetailClickListener;
import brand.detail.click.BrandNameClickListener;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.brand.BestPrice;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;
import com.rentavik.idi.utils.DataMap;

import composition.ui.CompositionListFragment;

import kotlin.collections.CollectionsKt;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BrandListAdapter extends PagingDataAdapter<BrandMoleculeResponse, BrandListAdapter.BrandViewHolder> {

    private BrandNameClickListener onBrandNameClicked;

    public BrandListAdapter(CompositionListFragment context) {
        // PagingDataAdapter uses the shared diff callback to work out which rows to insert, move
        // or rebind when new paged data is submitted.
        super(BrandDiffCallback.INSTANCE);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onBindViewHolder(BrandListAdapter.BrandViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem returns null for a position whose page is not loaded yet when placeholders are
        // enabled, so such a row is left unbound.
        var item = getItem(position);
        if (item != null) {
            holder.bind(item, position);
        }
    }

    @Override
    public BrandListAdapter.BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflating with the parent's context keeps the row styled by the RecyclerView's theme.
        var inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
        return new BrandListAdapter.BrandViewHolder(inflater, parent);
    }

    public final class BrandViewHolder extends RecyclerView.ViewHolder {
        public BrandViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row view to itself during
            // layout.
            super(inflater.inflate(R.layout.row_brands_list, parent, false));
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
        }

        public final void bind(BrandMoleculeResponse combination, int itemPosition) {
            Intrinsics.checkNotNullParameter(combination, "combination");
            var itemView = this.itemView;
            var adapter = BrandListAdapter.this;
            // The range passed to highlightRange covers only the title part of "title,
            // manufacturer". For title "Abc" and manufacturer "Xyz" the text is "Abc, Xyz" and the
            // range is 0 to 3, while a null title gives an end of 1.
            String title = combination.getTitle();
            ((DRTextView)itemView.findViewById(R.id.brandTitle)).setText(ViewUtils.highlightRange(
                    new SpannableString(combination.getTitle() + ", " + combination.getManufacturer()),
                    0,
                    title != null ? title.length() : 1
            ));
            ((DRTextView)itemView.findViewById(R.id.dosageTypes)).setText(
                    CollectionsKt.joinToString(combination.getDosageTypes(), " | ", "", "", -1, "...", null)
            );
            // The price text is the rupee sign followed by the best price value, and with no best
            // price the value part is null.
            BestPrice bestPrice = combination.getBestPrice();
            ((DRTextView)itemView.findViewById(R.id.price)).setText(
                    "\u20B9" + (bestPrice != null ? bestPrice.getValue() : null)
            );
            ((DRTextView)itemView.findViewById(R.id.ingredientValue)).setVisibility(View.VISIBLE);
            // The ingredient view is made visible on every bind because a recycled row may carry
            // an earlier state. The text is the ingredients map entry for the item's own
            // getIngredient key, so key "x" with map {x=5 mg} shows "5 mg".
            Map<String, String> ingredients = combination.getIngredients();
            String ingredientValue;
            // Falls back to "-" when the map is missing, the key is absent, or the key maps to
            // null.
            if (ingredients == null || (ingredientValue = ingredients.get(combination.getIngredient())) == null) {
                ingredientValue = "-";
            }
            ((DRTextView)itemView.findViewById(R.id.ingredientValue)).setText(ingredientValue);
            // The lambda captures this item and row, so rebinding the row to another item replaces
            // the listener with one for the new item.
            itemView.setOnClickListener(view -> handleBrandClick(adapter, combination, itemView, view));
        }

        private static final void handleBrandClick(BrandListAdapter adapter, BrandMoleculeResponse combination, View itemView, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(combination, "$combination");
            Intrinsics.checkNotNullParameter(itemView, "$this_apply");

            // The name callback does not depend on the detail step below: it fires even when the
            // detail is skipped, and the detail still opens when no listener is set.
            BrandNameClickListener listener = adapter.getOnBrandNameClicked();
            if (listener != null) {
                var title = combination.getTitle();
                if (title != null) {
                    listener.onBrandNameClick(title);
                }
            }

            var title = combination.getTitle();
            if (title != null) {
                var manufacturer = combination.getManufacturer();
                if (manufacturer != null) {
                    var ingredients = combination.getIngredients();
                    if (ingredients != null) {
                        // The detail listener needs all three values checked above, and the
                        // ingredients map is wrapped in a new DataMap on each tap.
                        var brandDetailClickListener = new BrandDetailClickListener(
                                itemView.getContext(),
                                combination.getId(),
                                title,
                                manufacturer,
                                new DataMap(ingredients),
                                combination.getIngredient());
                        // The click is handed on as if the row's brandDetail view had been tapped.
                        brandDetailClickListener.onClick(itemView.findViewById(R.id.brandDetail));
                    }
                }
            }
        }
    }

    public static final class BrandDiffCallback extends DiffUtil.ItemCallback<BrandMoleculeResponse> {
        /**
         * The callback holds no state, so one shared instance serves every adapter.
         */
        public static final BrandDiffCallback INSTANCE = new BrandDiffCallback();

        private BrandDiffCallback() {
        }

        // same content when the whole objects are equal
        @Override
        public boolean areContentsTheSame(BrandMoleculeResponse oldItem, BrandMoleculeResponse newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        // same item when the ids are equal
        @Override
        public boolean areItemsTheSame(BrandMoleculeResponse oldItem, BrandMoleculeResponse newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // areEqual treats two null ids as equal, so items that lack an id all count as the
            // same item.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }

    public final BrandNameClickListener getOnBrandNameClicked() {
        return this.onBrandNameClicked;
    }

    /**
     * Null is rejected, so once a listener is set it can only be replaced, not cleared.
     */
    public final void setOnBrandNameClicked(BrandNameClickListener brandNameOnClicked) {
        Intrinsics.checkNotNullParameter(brandNameOnClicked, "brandNameOnClicked");
        onBrandNameClicked = brandNameOnClicked;
    }
}
