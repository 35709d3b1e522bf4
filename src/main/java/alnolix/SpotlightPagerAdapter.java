/*
 * Pages through a fixed list of spotlights, building one detail fragment per position. It also
 * maps a spotlight id to its object or to its index, for example to start the pager at a chosen
 * item.
 */
package alnolix;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rentavik.idi.model.spotlight.SpotlightResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import spotlightdetail.SpotlightDetailFragment;

public final class SpotlightPagerAdapter extends FragmentStateAdapter {
	/**
	 * Kept by reference, so the pager sees the same list instance the caller passed in.
	 */
	private final List<SpotlightResponse> spotlights;

	public SpotlightPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity, List<SpotlightResponse> spotlightList) {
		super(fragmentActivity);
		Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
		Intrinsics.checkNotNullParameter(spotlightList, "spotlightList");
		spotlights = spotlightList;
	}

	@Override
	public Fragment createFragment(int position) {
		Fragment detailFragment = SpotlightDetailFragment.Companion.newInstance(spotlights.get(position));
		return detailFragment;
	}

	public final SpotlightResponse findSpotlightById(String selectedSpotlightId) {
		Intrinsics.checkNotNullParameter(selectedSpotlightId, "selectedSpotlightId");
		for (SpotlightResponse spotlight : spotlights) {
			if (Intrinsics.areEqual(selectedSpotlightId, spotlight.getId())) {
				return spotlight;
			}
		}
		return null;
	}

	public final int indexOfSpotlight(String selectedSpotlightId) {
		Intrinsics.checkNotNullParameter(selectedSpotlightId, "selectedSpotlightId");
		int index = 0;
		for (SpotlightResponse spotlight : spotlights) {
			if (Intrinsics.areEqual(selectedSpotlightId, spotlight.getId())) {
				return index;
			}
			index++;
		}
		// An id that is not in the list also yields 0, so a miss cannot be told apart from a match
		// at position 0.
		return 0;
	}

	@Override
	public int getItemCount() {
		return spotlights.size();
	}

	@Override
	public long getItemId(int position) {
		// FragmentStateAdapter's default id is the position itself, so a saved fragment is matched
		// to a page by its index alone.
		return super.getItemId(position);
	}
}
