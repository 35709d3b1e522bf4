/*
 * Shows a fixed list of brand detail rows with dose, dose type, quantity and price. The price text
 * joins the currency resource, a space and the price value. setBrandDetails swaps in the list and
 * a flag that chooses which of two dose views each row uses. It sends no refresh, so the caller
 * must notify the adapter afterwards. Each bind reads the flag again, so a change reaches rows as
 * they are rebound.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.brand.BrandDetailResponse;


import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class BrandDetailsAdapter extends RecyclerView.Adapter<BrandDetailsAdapter.BrandDetailViewHolder> {

    /**
     * Held by reference, so a caller that changes this list afterwards changes what is drawn and
     * counted.
     */
    private ArrayList<BrandDetailResponse> brands = new ArrayList<>();
    /**
     * True puts the dose in the plain text view. False hides that view and shows the dose layout
     * instead.
     */
    private boolean showDoseView = true;

    @NonNull
    @Override
    public BrandDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BrandDetailViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandDetailViewHolder holder, int position) {
        ArrayList<BrandDetailResponse> brands = this.brands;
        BrandDetailResponse it = brands.get(position);
        holder.bind(it, position);
    }

    /**
     * Replaces the list and the flag in one call, so the flag cannot be changed without also
     * passing a list.
     */
    public final void setBrandDetails(@NotNull ArrayList<BrandDetailResponse> list, boolean showView) {
        this.brands = list;
        this.showDoseView = showView;
    }

    @Override
    public int getItemCount() {
        return this.brands.size();
    }

    public final class BrandDetailViewHolder extends RecyclerView.ViewHolder {

        public BrandDetailViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
            super(
                    inflater.
                            inflate(R.layout.row_brand_details, parent, false)
            );
        }

        public final void bind(BrandDetailResponse details, int pos) {
            View itemView = this.itemView;
            // Both views get their visibility set on every bind, because a recycled row may still
            // hold the other choice.
            if (BrandDetailsAdapter.this.showDoseView) {

                ((DRTextView) itemView.findViewById(R.id.doseText)).setVisibility(View.VISIBLE);
                ((LinearLayout) itemView.findViewById(R.id.doseLayout)).setVisibility(View.GONE);
                // A null or zero-length dose shows the hyphen string resource instead of a blank
                // cell.
                boolean isTextEmpty = (details.getDose() == null || ((CharSequence) details.getDose())
                        .length() == 0);
                if (isTextEmpty) {
                    DRTextView dRTextView = itemView.findViewById(R.id.doseText);
                    dRTextView.setText(itemView.getResources().getString(R.string.hyphen_for_empty_text));
                } else {
                    DRTextView dRTextView = itemView.findViewById(R.id.doseText);
                    dRTextView.setText(details.getDose());
                }
            } else {
                ((DRTextView) itemView.findViewById(R.id.doseText)).setVisibility(View.GONE);
                ((LinearLayout) itemView.findViewById(R.id.doseLayout)).setVisibility(View.VISIBLE);
                // The same empty rule as above, written to the text view inside the dose layout.
                boolean isTextEmpty = (details.getDose() == null || ((CharSequence) details.getDose())
                        .length() == 0);
                if (isTextEmpty) {
                    DRTextView dRTextView = itemView.findViewById(R.id.doseLayoutText);
                    dRTextView.setText(itemView.getResources().getString(R.string.hyphen_for_empty_text));
                } else {
                    DRTextView dRTextView = itemView.findViewById(R.id.doseLayoutText);
                    dRTextView.setText(details.getDose());
                }
            }


            ((DRTextView) itemView.findViewById(R.id.doseType)).setText(details.getDoseType());
            ((DRTextView) itemView.findViewById(R.id.quantity)).setText(details.getQuantity());

            ((DRTextView) itemView.findViewById(R.id.priceText)).setText(
                    itemView.getContext().getString(R.string.rs_symbol) + " " +
                            details.getPriceValue()
            );
        }
    }
}
