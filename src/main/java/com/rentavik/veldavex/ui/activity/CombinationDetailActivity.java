/*
 * Reuses the brand detail screen, but supplies a ListFragment for page 0 and defers every other
 * position to the parent.
 */
package com.rentavik.veldavex.ui.activity;

import androidx.e.a.d_2;

import com.rentavik.veldavex.ui.fragment.ListFragment;

public class CombinationDetailActivity extends BrandDetailActivity {

    @Override
    public d_2 getFragment(int position) {
        if (position == 0) {
            return new ListFragment();
        } else {
            return super.getFragment(position);
        }
    }

}
