/*
 * Binds pages of alternate brand results into rows that show title and manufacturer, dosage types
 * with one optional ingredient name, and best price; a tap opens brand details. Items arrive
 * through the PagingDataAdapter base, which uses AlternateBrandDiffCallback to match them by id.
 * updateDisplay supplies the shared ingredient map and the display flag that every later bind
 * reads. It sends no refresh, so rows already drawn keep their old text until they are rebound.
 * The detail screen opens only after an ingredient map has been set.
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
import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BestPrice;
import com.rentavik.idi.utils.DataMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import brand.detail.click.AlternateBrandClickListener;
import brand.detail.click.BrandDetailClickListener;

import app.support.ViewUtils;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AlternateBrandsAdapter extends PagingDataAdapter<AlternateBrandsResponse, AlternateBrandsAdapter.AlternateBrandViewHolder> {

    /**
     * Defaults to true, so until updateDisplay runs, rows take the ingredient branch with an empty
     * name.
     */
    private boolean showIngredients = true;
    /**
     * Shared by every row. The value of its last entry is shown next to the dosage types, and the
     * whole map is passed to the detail screen.
     */
    private DataMap ingredientMap;
    private AlternateBrandClickListener brandClickListener;

    public AlternateBrandsAdapter() {
        super(AlternateBrandDiffCallback.INSTANCE);
    }

    public final DataMap getIngredientMap() {
        return ingredientMap;
    }

    public final AlternateBrandClickListener getBrandClickListener() {
        return brandClickListener;
    }

    public final boolean isShowIngredients() {
        return showIngredients;
    }

    @NonNull
    @Override
    public AlternateBrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AlternateBrandViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull AlternateBrandViewHolder holder, int position) {
        // getItem returns null for a placeholder, and such a row keeps what it showed when last
        // bound.
        AlternateBrandsResponse it = this.getItem(position);
        if (it != null) {
            holder.bind(it, position);
        }
    }

    public final void updateDisplay(boolean showIngredients, @NotNull DataMap activeIngredient) {
        this.showIngredients = showIngredients;
        ingredientMap = activeIngredient;
    }

    public final void setBrandClickListener(@NotNull AlternateBrandClickListener alternateBrandClickListener) {
        this.brandClickListener = alternateBrandClickListener;
    }

    @Override
    public int getItemCount() {
        // Counted from the base class's current snapshot of loaded pages.
        return this.snapshot().size();
    }

    public final class AlternateBrandViewHolder extends RecyclerView.ViewHolder {

        public AlternateBrandViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
            super(
                    inflater.
                            inflate(R.layout.row_brands_list, parent, false)
            );
        }

        public final void bind(final AlternateBrandsResponse brand, int pos) {
            View itemView = this.itemView;
            DRTextView alternateText = itemView.findViewById(R.id.brandTitle);
            // With title Abc and manufacturer Xyz the text is "Abc, Xyz", and the range 0..3
            // covering the title goes to ViewUtils.highlightRange. A null title is written as
            // null, and the range falls back to 0..1.
            SpannableString span = new SpannableString(brand.getTitle() + ", " + brand.getManufacturer());
            String title = brand.getTitle();
            int l = title != null ? title.length() : 1;
            alternateText.setText(ViewUtils.highlightRange(span, 0, l));

            if (AlternateBrandsAdapter.this.isShowIngredients()) {
                // Ends up with the value of the last entry
                String ingredientName = "";
                DataMap tempDataMap = AlternateBrandsAdapter.this.getIngredientMap();
                if (tempDataMap != null) {
                    Map<String, String> activeIngredient = tempDataMap.getMap();
                    if (activeIngredient != null) {
                        for (Map.Entry<String, String> entry : activeIngredient.entrySet()) {
                            String ingredientId = entry.getKey();
                            ingredientName = entry.getValue();
                        }
                    }
                }

                DRTextView ingredientText = itemView.findViewById(R.id.dosageTypes);
                StringBuilder stringBuilder = new StringBuilder();
                List<String> dosageTypes = brand.getDosageTypes();
                // joinToString uses " | " with no prefix, suffix or limit, so [Tablet, Syrup] with
                // ingredient Paracetamol gives "Tablet | Syrup , Paracetamol". A null list makes
                // append write the word null.
                stringBuilder.append(dosageTypes != null ? CollectionsKt.joinToString(dosageTypes, " | ", "", "", -1, "...", null) : null);
                stringBuilder.append(" , ").append(ingredientName);
                ingredientText.setText(stringBuilder.toString());
            } else {
                DRTextView dosageName = itemView.findViewById(R.id.dosageTypes);
                // A null list leaves the text empty on this path.
                List<String> dosageTypes = brand.getDosageTypes();
                dosageName.setText(dosageTypes != null ? CollectionsKt.joinToString(dosageTypes, " | ", "", "", -1, "...", null) : null);
            }

            DRTextView price = itemView.findViewById(R.id.bestPrice);
            BestPrice bestPrice = brand.getBestPrice();
            // The currency string from resources is joined directly to the price. A missing best
            // price shows as the word null after it.
            price.setText(itemView.getContext().getString(R.string.rs_symbol) + (bestPrice != null ? bestPrice
                    .getValue() : null));

            final View itemView2 = itemView;
            View.OnClickListener onClickListener = view -> {
                String title1 = brand.getTitle();
                // The listener hears only non-null titles. It is read at tap time, so a listener
                // set after binding still applies.
                if (title1 != null) {
                    AlternateBrandClickListener listener = AlternateBrandsAdapter.this.getBrandClickListener();
                    if (listener != null) {
                        listener.onAlternateBrandClick(title1);
                    }
                }
                String title2 = brand.getTitle();
                if (title2 != null) {
                    String manufacturer = brand.getManufacturer();
                    if (manufacturer != null) {
                        // Uses the adapter-wide map rather than anything on the item, so a tap
                        // does nothing beyond the listener until updateDisplay has run. Title and
                        // manufacturer must also be non-null.
                        DataMap tempDataMap = AlternateBrandsAdapter.this.getIngredientMap();
                        if (tempDataMap != null) {
                            BrandDetailClickListener brandDetailClickListener = new BrandDetailClickListener(
                                    itemView2.getContext(),
                                    brand.getId(),
                                    title2,
                                    manufacturer,
                                    tempDataMap,
                                    brand.getIngredient()
                            );
                            brandDetailClickListener.onClick(itemView2.findViewById(R.id.clickTarget));
                        }
                    }
                }
            };
            // Set on every bind so a recycled row always opens the brand it currently shows.
            itemView.setOnClickListener(onClickListener);

        }
    }

    public static final class AlternateBrandDiffCallback extends DiffUtil.ItemCallback<AlternateBrandsResponse> {
        public static final AlternateBrandsAdapter.AlternateBrandDiffCallback INSTANCE = new AlternateBrandsAdapter.AlternateBrandDiffCallback();

        private AlternateBrandDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(@NotNull AlternateBrandsResponse oldItem, @NotNull AlternateBrandsResponse newItem) {
            // Contents are compared with equals, so a row is redrawn only when the response
            // differs by equals.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(@NotNull AlternateBrandsResponse oldItem, @NotNull AlternateBrandsResponse newItem) {
            // The same id means the same brand, which lets the list move or update a row instead
            // of replacing it.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    }
}
