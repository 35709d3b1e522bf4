/*
 * Lists recent searches in a RecyclerView, each row showing the search title, a subtitle naming
 * its kind and a clear icon. The adapter keeps the caller's list by reference and never changes it
 * itself: the caller edits that list and then calls refresh to redraw. Row taps and clear taps go
 * to the SearchClickListener, which decides what to do with them.
 */
package app.search2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ViewUtils;

import com.ixtalio.fontlib.widgets.DRImageView;
import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.search.Search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class SearchRecentAdapter extends RecyclerView.Adapter<SearchRecentAdapter.SearchRecentViewHolder> {
   /**
    * Final, so a new list can't be swapped in; refresh has to follow changes made to this same
    * list.
    */
   private final List<Search> items;
   private final SearchClickListener clickListener;

   public final SearchClickListener getClickListener() {
      return this.clickListener;
   }

   public final void refresh() {
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public SearchRecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      return new SearchRecentViewHolder(inflater, parent);
   }

   @Override
   public void onBindViewHolder(SearchRecentViewHolder holder, int position) {
      holder.bind(this.items.get(position), position);
   }

   public SearchRecentAdapter(Context context, List<Search> list, SearchClickListener searchClickListener) {
      super();
      this.items = list;
      this.clickListener = searchClickListener;
   }

   public final class SearchRecentViewHolder extends RecyclerView.ViewHolder {

      public final void bind(Search searchItem, final int position) {
         final View rowView = this.itemView;
         final SearchRecentAdapter adapter = SearchRecentAdapter.this;
         ((DRTextView)rowView.findViewById(R.id.tvTitle)).setText(searchItem.getTitle());
         String contentType;
         // Each case is chosen by the string's hash code and then confirmed with equals, because
         // distinct strings can share a hash. For example a "pharma_brand" item gets the
         // recent_search text formatted with the brand label.
         switch((contentType = searchItem.getContentType()).hashCode()) {
         case -2145359603:
            if (contentType.equals("pharma_combination")) {
               ((DRTextView)this.itemView.findViewById(R.id.tvSubtitle)).setText(rowView.getContext().getString(R.string.recent_search, new Object[]{rowView.getContext().getString(R.string.combination)}));
            }
            break;
         case -989453443:
            if (contentType.equals("pharma")) {
               ((DRTextView)this.itemView.findViewById(R.id.tvSubtitle)).setText(rowView.getContext().getString(R.string.recent_search, new Object[]{rowView.getContext().getString(R.string.molecule)}));
            }
            break;
         case 1589739589:
            if (contentType.equals("pharma_brand")) {
               ((DRTextView)this.itemView.findViewById(R.id.tvSubtitle)).setText(rowView.getContext().getString(R.string.recent_search, new Object[]{rowView.getContext().getString(R.string.brand)}));
            }
         }

         // The listener gets the position this row had when it was bound, along with the item
         // itself.
         ViewUtils.setOnClick(rowView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
               adapter.getClickListener().onSearchClick(searchItem, position);
               return Unit.INSTANCE;
            }
         });
         DRImageView ivClear = (DRImageView)rowView.findViewById(R.id.ivClear);
         // The clear icon reports only the item, not its position; the adapter does not change its
         // list here, so removing the item and calling refresh happen elsewhere.
         ViewUtils.setOnClick(ivClear, new Function0<Unit>() {
            @Override
            public Unit invoke() {
               adapter.getClickListener().onRemoveClick(searchItem);
               return Unit.INSTANCE;
            }
         });
      }

      public SearchRecentViewHolder(LayoutInflater inflater, ViewGroup parent) {
         super(inflater.inflate(R.layout.row_recent_search_list, parent, false));
      }
   }
}
