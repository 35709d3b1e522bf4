/*
 * Shows a list of category items in a RecyclerView, one inflated row per item showing its title,
 * and reports row taps to a listener that can be set or replaced at any time. setCategories swaps
 * in a new list and redraws every row. A tap goes from the handler set in bind through
 * onItemClicked, which reads the current listener through getClickListener when the tap happens,
 * so a listener set after binding is still used.
 */
package app.categories2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.categories3.CategoryClickListener;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
   /**
    * Held by reference; getItemCount and onBindViewHolder read it directly, so it must not be
    * null.
    */
   private List<MoleculeResponse> items;
   /**
    * May stay null, in which case taps produce no callback.
    */
   private CategoryClickListener clickListener;

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new CategoryViewHolder(inflater, parent);
   }

   @Override
   public void onBindViewHolder(CategoryViewHolder holder, int position) {
      holder.bind(this.items.get(position), position);
   }

   public final void setClickListener(CategoryClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public final void setCategories(List<MoleculeResponse> categories) {
      this.items = categories;
      // A full notifyDataSetChanged is used because nothing is known about how the new list
      // differs from the old one.
      this.notifyDataSetChanged();
   }

   public CategoriesAdapter(List<MoleculeResponse> list) {
      super();
      this.items = list;
   }

   public static final CategoryClickListener getClickListener(CategoriesAdapter adapter) {
      return adapter.clickListener;
   }

   public final class CategoryViewHolder extends RecyclerView.ViewHolder {

      private final void onItemClicked(MoleculeResponse item, CategoriesAdapter adapter, View view) {
         // Items of data type "3" pass their link target in place of their data type
         if (Intrinsics.areEqual(item.getDataType(), "3")) {
            String linkToID = item.getLinkToID();
            // A type "3" item without a link target produces no callback at all.
            if (linkToID == null) {
               return;
            }
            CategoryClickListener clickListener;
            if ((clickListener = CategoriesAdapter.getClickListener(adapter)) != null) {
               clickListener.onCategoryClick(item.getId(), item.getParentId(), linkToID, item.getTitle());
            }
         } else {
            CategoryClickListener clickListener;
            if ((clickListener = CategoriesAdapter.getClickListener(adapter)) != null) {
               clickListener.onCategoryClick(item.getId(), item.getParentId(), item.getDataType(), item.getTitle());
            }
         }
      }

      public final void bind(MoleculeResponse item, int position) {
         ((DRTextView)this.itemView.findViewById(R.id.tvCategoryTitle)).setText(item.getTitle());
         View rowView = this.itemView;
         CategoriesAdapter adapter = CategoriesAdapter.this;
         // The lambda captures this item, so a recycled holder gets a fresh handler on each bind
         // and never reports the item it showed before.
         rowView.setOnClickListener(view -> onItemClicked(item, adapter, view));
      }

      public CategoryViewHolder(LayoutInflater inflater, ViewGroup parent) {
         super(inflater.inflate(R.layout.listitem_categories, parent, false));
      }
   }
}
