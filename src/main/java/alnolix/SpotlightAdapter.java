/*
 * Shows a list of SpotlightResponse items in a RecyclerView, one inflated row per item.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the item at that position to the
 * holder's bind. bind fills in the title, first category and date, and routes the row's click to
 * the listener the adapter was built with. setSpotlights can swap in a new list later, which
 * redraws every row.
 */
package alnolix;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.support.DateUtils;
import app.support.ViewUtils;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import kotlin.collections.CollectionsKt;

import java.util.List;



public final class SpotlightAdapter extends RecyclerView.Adapter<SpotlightAdapter.SpotlightViewHolder> {
	/**
	 * Held by reference, not copied, so changes to the caller's list show up on the next bind; it
	 * is not final because setSpotlights replaces it.
	 */
	private List<SpotlightResponse> spotlights;
	private SpotlightClickListener listener;

	public SpotlightAdapter(List<SpotlightResponse> list, SpotlightClickListener listener) {
		Intrinsics.checkNotNullParameter(list, "list");
		Intrinsics.checkNotNullParameter(listener, "listener");
		spotlights = list;
		this.listener = listener;
	}

	public final SpotlightClickListener getListener() { return listener; }


	@Override
	public void onBindViewHolder(SpotlightViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		holder.bind(spotlights.get(position), position);
	}

	@Override
	public SpotlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
		return new SpotlightViewHolder(inflater, parent);
	}

	public final void setSpotlights(List<SpotlightResponse> spotlights) {
		Intrinsics.checkNotNullParameter(spotlights, "spotlights");
		this.spotlights = spotlights;
		// Without this full refresh, RecyclerView would keep showing rows bound to the old list
		// and its old item count.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return spotlights.size();
	}

	public final class SpotlightViewHolder extends RecyclerView.ViewHolder {

		public SpotlightViewHolder(LayoutInflater inflater, ViewGroup parent) {
			// attachToRoot is false because RecyclerView attaches the row itself; parent is passed
			// only so the layout's size parameters resolve against it.
			super(inflater.inflate(R.layout.list_item_spotlight, parent, false));
			Intrinsics.checkNotNullParameter(inflater, "inflater");
			Intrinsics.checkNotNullParameter(parent, "parent");
		}

		private void onItemClick(SpotlightAdapter adapter, SpotlightResponse spotlights, View v) {
			Intrinsics.checkNotNullParameter(adapter, "this$0");
			Intrinsics.checkNotNullParameter(spotlights, "$item");
			// The listener is read from the adapter when the click happens, not captured at bind
			// time.
			adapter.getListener().onSpotlightClick(spotlights);
		}

		public final void bind(SpotlightResponse item, int position) {
			Intrinsics.checkNotNullParameter(item, "item");
			View view = itemView;
			((DRTextView) view.findViewById(R.id.tvSpotlightTitle)).setText(item.getTitle());
			// Only the first category's title is shown; with no categories the label is hidden, so
			// a recycled row cannot keep showing the previous item's category.
			if (!item.getCategories().isEmpty()) {
				ViewUtils.showAll(CollectionsKt.listOf((DRTextView) view.findViewById(R.id.tvSpotlightCategory)));
				((DRTextView) view.findViewById(R.id.tvSpotlightCategory)).setText(item.getCategories().get(0).getTitle());
			} else {
				ViewUtils.hideAll(CollectionsKt.listOf((DRTextView) view.findViewById(R.id.tvSpotlightCategory)));
			}

			((DRTextView) view.findViewById(R.id.tvSpotlightDate)).setText(DateUtils.INSTANCE.formatEpoch(String.valueOf(item.getPublishedAt() / 1000)));

			// Each bind sets a new listener, so a recycled row reports the item it shows now, not
			// the one it showed before.
			view.setOnClickListener(v -> onItemClick(SpotlightAdapter.this, item, v));
		}

	}
}
