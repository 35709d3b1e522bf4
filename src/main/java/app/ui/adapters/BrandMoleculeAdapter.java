/*
 * Binds pages of brands for a molecule into rows that show title and manufacturer, dosage types
 * followed by the brand's own ingredient name, and best price. Items come through the
 * PagingDataAdapter base, which uses BrandMoleculeDiffCallback to match them by id and by
 * equality. Unlike the alternate-brands list, each row's ingredient data comes from the item
 * itself, so no display state needs setting first. A tap notifies the optional name listener, then
 * opens brand details when the item has a title, a manufacturer and an ingredient map.
 */
package app.ui.adapters;

import androidx.paging.PagingDataAdapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.brand.BestPrice;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;
import com.rentavik.idi.utils.DataMap;

import brand.list.BrandListFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import brand.detail.click.BrandDetailClickListener;
import brand.detail.click.BrandNameClickListener;

import app.support.ViewUtils;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class BrandMoleculeAdapter extends PagingDataAdapter<BrandMoleculeResponse, BrandMoleculeAdapter.BrandMoleculeViewHolder> {

    /**
     * Optional. It is read at tap time, so it may be set before or after rows are bound.
     */
    private BrandNameClickListener brandNameClickListener;

    public BrandMoleculeAdapter(BrandListFragment context) {
        super(BrandMoleculeDiffCallback.INSTANCE);
    }

    public final BrandNameClickListener getBrandNameClickListener() {
        return brandNameClickListener;
    }

    @NonNull
    @Override
    public BrandMoleculeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BrandMoleculeViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMoleculeViewHolder holder, int position) {
        BrandMoleculeResponse it = this.getItem(position);
        // Null means a placeholder not yet loaded, and the row then keeps whatever it last showed.
        if (it != null) {
            holder.bind(it, position);
        }
    }

    public final void setBrandNameClickListener(@NotNull BrandNameClickListener brandNameOnClicked) {
        this.brandNameClickListener = brandNameOnClicked;
    }

    public final class BrandMoleculeViewHolder extends RecyclerView.ViewHolder {

        public BrandMoleculeViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
            super(
                    inflater.
                            inflate(R.layout.row_brands_list, parent, false)
            );
        }

        public final void bind(final BrandMoleculeResponse brand, int pos) {
            View itemView = this.itemView;

            DRTextView alternateText = itemView.findViewById(R.id.brandTitle);
            SpannableString span = new SpannableString(brand.getTitle() + ", " + brand.getManufacturer());
            String title = brand.getTitle();
            // Highlights the title part of "title, manufacturer". A null title is written as null,
            // and the range falls back to 0..1.
            alternateText.setText(ViewUtils.highlightRange(
                    span, 0, title != null ? title.length() : 1
            ));

            DRTextView ingredientText = itemView.findViewById(R.id.dosageTypes);
            StringBuilder stringBuilder = new StringBuilder();
            List<String> dosageTypes = brand.getDosageTypes();
            stringBuilder.append(dosageTypes != null ? CollectionsKt.joinToString(dosageTypes, " | ", "", "", -1, "...", null) : null).append(
                    ", "
            );
            Map<String, String> ingredients = brand.getIngredients();

            // The item's ingredient key is looked up in its own map. A missing map, key or value
            // shows a hyphen.
            String ingredientName = ingredients != null ? ingredients.get(brand.getIngredient()) : null;
            if (ingredientName == null) {
                ingredientName = "-";
            }
            stringBuilder.append(ingredientName);

            SpannableString spannableString = new SpannableString(stringBuilder.toString());

            // The join is built again only to measure it, so the highlight covers just the dosage
            // types. For [Tablet, Syrup] and Paracetamol the text is "Tablet | Syrup, Paracetamol"
            // and the range is 0..14.
            List<String> dosageTypes1 = brand.getDosageTypes();
            String joinedDosageTypes = dosageTypes1 != null ? CollectionsKt.joinToString(
                    dosageTypes1,
                    " | ",
                    "",
                    "",
                    -1,
                    "...",
                    null
            ) : null;
            // When the list is null the range is 0..0, while the text still starts with the word
            // null.
            int endValue = 0;
            if (joinedDosageTypes != null) {
                endValue = joinedDosageTypes.length();
            }
            ingredientText.setText(ViewUtils.highlightRange(spannableString, 0, endValue));

            DRTextView price = itemView.findViewById(R.id.bestPrice);
            BestPrice bestPrice = brand.getBestPrice();
            // A literal currency character is used here with no space after it, and a missing best
            // price prints as null.
            price.setText("\u20b9" + (bestPrice != null ? bestPrice
                    .getValue() : null));

            // Replaced on every bind so a recycled row always opens the brand it now shows.
            itemView.setOnClickListener(view -> {
                BrandNameClickListener brandClickListener = BrandMoleculeAdapter.this.getBrandNameClickListener();
                if (brandClickListener != null) {
                    String title1 = brand.getTitle();
                    if (title1 != null) {
                        brandClickListener.onBrandNameClick(title1);
                    }
                }
                String title2 = brand.getTitle();
                if (title2 != null) {
                    String manufacturer = brand.getManufacturer();
                    if (manufacturer != null) {
                        // The detail screen gets a new DataMap wrapping this item's ingredients,
                        // paired with its selected ingredient key.
                        Map<String, String> ingredients1 = brand.getIngredients();
                        if (ingredients1 != null) {
                            BrandDetailClickListener brandDetailClickListener = new BrandDetailClickListener(
                                    itemView.getContext(),
                                    brand.getId(),
                                    title2,
                                    manufacturer,
                                    new DataMap(ingredients1),
                                    brand.getIngredient()
                            );
                            brandDetailClickListener.onClick(itemView.findViewById(R.id.clickTarget));
                        }
                    }
                }
            });
        }
    }

    public static final class BrandMoleculeDiffCallback extends DiffUtil.ItemCallback<BrandMoleculeResponse> {
        public static final BrandMoleculeDiffCallback INSTANCE = new BrandMoleculeDiffCallback();

        private BrandMoleculeDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(
                @NotNull BrandMoleculeResponse oldItem, @NotNull BrandMoleculeResponse newItem
        ) {
            // Equal contents mean the responses are equal by equals, so any field change redraws
            // the row.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(
                @NotNull BrandMoleculeResponse oldItem, @NotNull BrandMoleculeResponse newItem
        ) {
            // Rows are the same brand when their ids match, including when both ids are null.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }
}
