/*
 * Home screen of the drug database: sets up the toolbar titled "DRUG DATABASE", places a fresh
 * HomeFragment in the frame, and adds an always-visible search action that opens SearchActivity.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.e.a.p;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.analytics.Analytics;
import com.rentavik.veldavex.analytics.AnalyticsKeys;
import com.rentavik.veldavex.ui.fragment.HomeFragment;

public class PharmaActivity extends PharmaToolbarActivity{
    private final String TAG = PharmaActivity.class.getSimpleName();

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        Analytics.forKey(AnalyticsKeys.HOME_SCREEN).setLocation("top").setAction("View");
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        setupToolbar();
        // A new HomeFragment replaces the frame contents on every onCreate, including recreation.
        p p = i().a();
        p.b(R.id.frame, new HomeFragment());
        p.c();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the one matched in onOptionsItemSelected. Show-as-action value 2 is
        // MenuItem.SHOW_AS_ACTION_ALWAYS.
        MenuItem menuItem = menu.add(0, 2, 0, "Search");
        menuItem.setIcon(R.drawable.ic_action_search_icon);
        menuItem.setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After opening search, the item is still passed to the superclass.
        if (item.getItemId() == 2) {
            openSearch();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        // Without a tool_bar view in the layout, the toolbar setup is skipped entirely.
        if (toolbar!=null) {
            a(toolbar);
            setToolbarTitle("DRUG DATABASE",toolbar);
            a().a(true);
        }
    }

    public void openSearch() {
        startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }
}
