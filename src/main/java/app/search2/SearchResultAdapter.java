/*
 * Shows paged search results in a RecyclerView through a PagingDataAdapter, which loads pages and
 * diffs them with SearchDiffCallback. Each bound row gets a title, a subtitle and an icon chosen
 * by the item's content type, and a tap sends the item and its position to the
 * SearchClickListener.
 */
package app.search2;

import androidx.paging.PagingDataAdapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ViewUtils;

import com.ixtalio.fontlib.widgets.DRImageView;
import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.search.Search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultAdapter extends PagingDataAdapter<Search, SearchResultAdapter.SearchResultViewHolder> {
   private final SearchClickListener clickListener;

   public final SearchClickListener getClickListener() {
      return this.clickListener;
   }

   @Override
   public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new SearchResultViewHolder(inflater, parent);
   }

   @Override
   public void onBindViewHolder(SearchResultViewHolder holder, int position) {
      Search search = this.getItem(position);
      // getItem can return null for a placeholder of an item not yet loaded; such a row is left as
      // it is until a later bind with real data.
      if (search != null) {
         holder.bind(search, position);
      }

   }

   public SearchResultAdapter(Context context, SearchClickListener searchClickListener) {
      // Passing the shared diff callback lets the paging adapter update only the rows that changed
      // between page lists, so it does not redraw every row.
      super(SearchDiffCallback.INSTANCE);
      this.clickListener = searchClickListener;
   }

   /**
    * Decides row identity by id and contents by full equality, so an item whose id stays the same
    * but whose fields change is redrawn in place, not removed and re-added.
    */
   public static final class SearchDiffCallback extends DiffUtil.ItemCallback<Search> {
      /**
       * Holds no state, so one shared instance serves every adapter; the private constructor keeps
       * it the only one.
       */
      public static final SearchDiffCallback INSTANCE = new SearchDiffCallback();

      private SearchDiffCallback() {
      }

      @Override
      public boolean areContentsTheSame(Search oldItem, Search newItem) {
         return Intrinsics.areEqual(oldItem, newItem);
      }

      @Override
      public boolean areItemsTheSame(Search oldItem, Search newItem) {
         return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
      }
   }

   public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

      public final void bind(Search item, final int position) {
         final View rowView = this.itemView;
         final SearchResultAdapter adapter = SearchResultAdapter.this;
         String contentType;
         // Each case matches on the string's hash code and then confirms with equals, since
         // different strings can share a hash.
         switch((contentType = item.getContentType()).hashCode()) {
         case -2145359603:
            if (contentType.equals("pharma_combination")) {
               ((DRTextView)rowView.findViewById(R.id.tvTitle)).setText(item.getTitle());
               ((DRTextView)rowView.findViewById(R.id.tvSubtitle)).setText(rowView.getContext().getString(R.string.combination));
               ((DRImageView)rowView.findViewById(R.id.ivIcon)).setImageDrawable(rowView.getContext().getDrawable(R.drawable.ic_combination));
            }
            break;
         case -989453443:
            // Only molecule rows highlight their title, and the range from 0 to the title length
            // covers the whole text; a five-character title, for example, is highlighted from 0 to
            // 5.
            if (contentType.equals("pharma")) {
               ((DRTextView)rowView.findViewById(R.id.tvTitle)).setText(ViewUtils.highlightRange(new SpannableString(item.getTitle()), 0, item.getTitle().length()));
               ((DRTextView)rowView.findViewById(R.id.tvSubtitle)).setText(rowView.getContext().getString(R.string.molecule));
               ((DRImageView)this.itemView.findViewById(R.id.ivIcon)).setImageDrawable(rowView.getContext().getDrawable(R.drawable.ic_molecule));
            }
            break;
         case 1589739589:
            if (contentType.equals("pharma_brand")) {
               ((DRTextView)rowView.findViewById(R.id.tvTitle)).setText(item.getTitle());
               ((DRTextView)rowView.findViewById(R.id.tvSubtitle)).setText(rowView.getContext().getString(R.string.brand));
               ((DRImageView)rowView.findViewById(R.id.ivIcon)).setImageDrawable(rowView.getContext().getDrawable(R.drawable.ic_brand));
            }
         }

         // The click handler is set on every bind, replacing the one for the item this holder
         // showed before.
         ViewUtils.setOnClick(rowView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
               adapter.getClickListener().onSearchClick(item, position);
               return Unit.INSTANCE;
            }
         });
      }

      public SearchResultViewHolder(LayoutInflater inflater, ViewGroup parent) {
         super(inflater.inflate(R.layout.row_search_list, parent, false));
      }
   }
}
