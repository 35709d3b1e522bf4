/*
 * Provides the shared screen for tabbed pharma pages. A subclass supplies the layout, page count,
 * page content, tab titles and the share and feedback texts, and this class wires swipe-refresh,
 * toolbar, tabs, pager, share and feedback around them. onCreate binds the views and may start a
 * loader through createLoaderCallbacks; the pager is then built either at once or after the loader
 * delivers data. A list of loading tags drives one loading overlay, which is cleared after the
 * pager is set up, when the last tag is removed, and in onStop. A share link is built on the first
 * share and cached in shareUrl for later shares.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.e.a.d_2;
import androidx.e.a.i;
import androidx.e.a.m;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.data.remote.model.MissingDrugRequest;
import com.rentavik.veldavex.data.remote.model.UserInfo;
import com.rentavik.veldavex.network.ApiCaller;
import com.rentavik.veldavex.ui.dialog.FeedbackDialog;
import com.rentavik.veldavex.util.FontManager;
import com.rentavik.veldavex.util.NetworkUtils;
import com.rentavik.veldavex.util.ShareUtils;

import java.util.ArrayList;

public abstract class PharmaBaseActivity extends BaseActivity
        implements FeedbackDialog.FeedbackListener {
    /**
     * Used as the loading tag for this activity's own loader, so startLoading and stopLoading pair
     * up through it.
     */
    private static final String TAG = PharmaBaseActivity.class.getSimpleName();

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.layout_poc_container_action)
    View pocContainer;
    @BindView(R.id.action_share)
    View shareView;
    @BindView(R.id.loading_container)
    View mLoadingContainerView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Public and filled in initViews so subclasses can attach app bar listeners once onCreate has
     * run.
     */
    public AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private boolean pendingRefresh = false;
    /**
     * Compared with the pager's current adapter so a second setupViewPager call only notifies
     * instead of rebuilding.
     */
    private SectionsPagerAdapter pagerAdapter;
    private BaseLoaderCallbacks loaderCallbacks;
    /**
     * Tags of callers that currently want the overlay; a tag is stored at most once.
     */
    private ArrayList<String> loadingTags = new ArrayList<>();
    /**
     * A pull gesture calls setRefreshing(true), which notifies the subclass and keeps the spinner
     * up for 2 seconds.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setRefreshing(true);
        }
    };
    private boolean isSharing;
    private String shareUrl;

    protected abstract void onLoadStateChanged(boolean shouldDelayRefresh);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks up
        // required ids such as the pager and back button in it and fails when they are absent.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // initViews uses mSwipeRefreshLayout, so it has to run after binding.
        initViews();
        setupToolbar();
        // With callbacks, the pager waits for loaded data and the overlay stays up meanwhile;
        // without them, the pager is built immediately and loading is reset.
        loaderCallbacks = createLoaderCallbacks();
        if (loaderCallbacks != null) {
            initLoader();
        } else {
            setupViewPager(false);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The flag is cleared before posting, so only one delayed call is queued;
        // setRefreshing(false) only notifies the subclass and leaves the spinner alone.
        if (pendingRefresh) {
            pendingRefresh = false;
            ((DailyRoundApplication) getApplication()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(false);
                }
            }, 500);
        }

    }
    /**
     * An override must point at a layout that still holds the ids the view binding requires.
     */
    protected int getLayoutId(){
        return R.layout.activity_pharma;
    }
    protected void initLoader() {
        // The callbacks' hashCode serves as the id, and onDestroy passes the same hashCode, so
        // both calls refer to the same entry.
        getSupportLoaderManager().a(loaderCallbacks.hashCode(), null, loaderCallbacks);
        startLoading();
    }

    /**
     * Used as the adapter's count and, minus one, as the offscreen limit; with 3 pages the limit
     * is 2, so every page stays alive.
     */
    public abstract int getPageCount();

    @Override
    public void onDestroy() {
        // Mirrors the null case in onCreate, where no loader was started.
        if (loaderCallbacks != null) {
            getSupportLoaderManager().a(loaderCallbacks.hashCode());
        }
        stopLoading();
        super.onDestroy();
    }

    /**
     * The a override passes the loader and data to onDataLoaded first, then calls
     * setupViewPager(true), so subclass state is stored before pages refresh and the overlay under
     * TAG is released.
     */
    protected abstract class BaseLoaderCallbacks<T> implements androidx.h.a.a_2.a_3<T> {
        @Override
        public void a(androidx.h.b.b_2<T> loader, T data) {
            onDataLoaded(loader, data);

            // Setup view pager after data is loaded
            setupViewPager(true);
        }

        public abstract void onDataLoaded(androidx.h.b.b_2<T> loader, T data);
    }

    /**
     * Returning null means no loader, and the pager is built straight away in onCreate.
     */
    protected BaseLoaderCallbacks createLoaderCallbacks() {
        return null;
    }

    /**
     * The tag is added only if absent, so one hideLoading clears it however often it was shown;
     * visibility follows show alone, not the other tags.
     */
    public void updateLoading(String tag, int status, boolean show) {
        if (!loadingTags.contains(tag)) {
            loadingTags.add(tag);
        }

        mLoadingContainerView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void startLoading() {
        showLoading(TAG);
    }

    public void stopLoading() {
        hideLoading(TAG);
    }

    public void showLoading(String tag) {
        updateLoading(tag, -1, true);
    }

    /**
     * Only when the list becomes empty is resetLoading posted after 300 ms; a showLoading within
     * that delay does not cancel the post, so its tag is cleared with the overlay.
     */
    public void hideLoading(String tag) {

        loadingTags.remove(tag);

        if (loadingTags.size() == 0) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetLoading();
                }
            }, 300);
        }

    }

    /**
     * Drops every tag regardless of who added it, then hides the overlay at once.
     */
    public void resetLoading() {
        loadingTags.clear();
        mLoadingContainerView.setVisibility(View.INVISIBLE);
    }

    private void initViews() {

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        appBarLayout = findViewById(R.id.app_bar);
    }

    /**
     * CLEAR_TOP brings an existing PharmaHomeActivity forward and finishes the activities above it
     * instead of stacking a new one.
     */
    @OnClick
    @Optional
    public void clickLast() {
        Intent intent = new Intent(this.getApplicationContext(), PharmaHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Routed through onSearchClick so subclasses can change what the first icon does.
     */
    @OnClick
    @Optional
    public void clickFirst(View view) {
        onSearchClick(view);
    }

    @OnClick
    public void clickBack() {
        onBackPressed();
    }

    /**
     * The subclass is told first; with true the spinner is forced on and switched off after 2000
     * ms whatever the load does, and with false the spinner is not touched.
     */
    private void setRefreshing(final boolean shouldDelayRefresh) {
        onLoadStateChanged(shouldDelayRefresh);
        if (shouldDelayRefresh) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    /**
     * The layout must contain header_title and header_summary; a null or empty summary hides the
     * summary view, since TextUtils.isEmpty treats both alike.
     */
    protected void setHeader(String title, String summary) {
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        TextView headerSummary = (TextView) findViewById(R.id.header_summary);

        FontManager fonts = FontManager.getInstance(this);

        headerTitle.setText(title);
        headerTitle.setTypeface(fonts.getTitleTypeface());

        if (TextUtils.isEmpty(summary)) {
            headerSummary.setVisibility(View.GONE);
        } else {
            headerSummary.setVisibility(View.VISIBLE);
            headerSummary.setText(summary);
            headerSummary.setTypeface(fonts.getTitleTypeface());
        }

    }

    /**
     * The dialog is opened only when online and reports back through onDrugReported, since this
     * activity is passed as its listener.
     */
    @OnClick
    @Optional
    public void clickFeedback() {
        if (NetworkUtils.isConnected(this)) {
            FeedbackDialog d = new FeedbackDialog(this, this);
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            d.show();
        } else {
            showToast(getString(R.string.io_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The title is "Error: " plus the subclass's share message, so a null message gives "Error:
     * null"; name and id come from the subclass and type is fixed at 2.
     */
    @Override
    public void onDrugReported(String note) {
        MissingDrugRequest request = new MissingDrugRequest();
        request.note = note;
        request.title = "Error: " + getShareMessage();
        request.name = getFeedbackName();
        request.itemId = getFeedbackId();
        request.type = 2;
        ApiCaller.submitMissingDrug(this, request, result -> showFeedbackResult(result));
    }

    private void showFeedbackResult(MissingDrugRequest result) {
        if (result.success) {
            showToast("Success", Toast.LENGTH_SHORT);
        } else {
            showToast("Failed", Toast.LENGTH_SHORT);
        }
    }

    @OnClick
    @Optional
    public void clickShare() {
        // Sharing needs the network because the first share builds a link remotely.
        if (NetworkUtils.isConnected(this)) {
            shareContent();
        } else {
            showToast(getString(R.string.io_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The current user's fields are read directly, so a signed-in user is required here.
     */
    private void shareContent() {
        UserInfo userInfo = ((DailyRoundApplication) this.getApplicationContext()).getUserManager().getCurrentUser();
        ShareUtils.ShareOptions options = new ShareUtils.ShareOptions();
        options.type = "Normal";
        options.extra = null;
        options.channel = "Share";
        options.title = getShareTitle();
        options.category = "pharma";
        options.userId = userInfo.id;
        options.userName = userInfo.getName();
        options.userEmail = userInfo.email;
        options.message = getShareMessage();
        options.shareText = getString(R.string.branch_io_share_text);
        // The first share builds a link asynchronously; later shares reuse shareUrl, and after an
        // error shareUrl stays null so the next share tries again while this one uses a fixed
        // store link.
        if (shareUrl == null) {
            d.a.b.h link = ShareUtils.buildLink(this, options);
            // Reset before the request so the first callback of this request is the one that
            // shares.
            isSharing = false;
            link.a(new d.a.b.c_2.b_2() {
                @Override
                public void a(String url, d.a.b.f_2 error) {
                    // The callback may fire more than once; share only on the first one
                    if (!isSharing) {
                        isSharing = true;

                        shareUrl = error != null ? null : url;
                        options.url = shareUrl == null ? "https://play.google.com/store/apps/details?id=com.rentavik.veldavex" : shareUrl;
                        ShareUtils.share(PharmaBaseActivity.this, options);
                    }
                }
            });
        } else {
            options.url = shareUrl;
            ShareUtils.share(PharmaBaseActivity.this, options);
        }
    }

    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // The toolbar is optional; layouts without tool_bar keep the default action bar setup.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A menu item with id 2 is consumed here without any action.
        if (item.getItemId() == 2) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A new adapter is made when the pager has none or a foreign one; otherwise the existing one
     * is notified. After a load, stopLoading releases only TAG; on the direct path all loading is
     * reset at once.
     */
    private void setupViewPager(boolean shouldReload) {
        PagerAdapter adapter = mViewPager.getAdapter();

        if (adapter == null || adapter != pagerAdapter) {
            pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setOffscreenPageLimit(getPageCount() - 1);

        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        if (shouldReload) {
            stopLoading();
        } else {
            resetLoading();
        }
    }

    /**
     * Every page request, count and title is delegated to the activity's abstract methods, so the
     * subclass alone defines the tabs.
     */
    private class SectionsPagerAdapter extends m {

        public SectionsPagerAdapter(i fm) {
            super(fm);
        }

        @Override
        public d_2 a(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }
    }

    /**
     * Called for positions 0 to getPageCount() minus 1.
     */
    public abstract d_2 getFragment(int position);

    public abstract CharSequence getTabTitle(int position);

    public abstract String getFeedbackName();

    public abstract String getFeedbackId();

    public abstract String getShareTitle();

    public abstract String getShareMessage();

    public void onSearchClick(View view) {
        startActivity(new Intent(context, com.rentavik.veldavex.ui.activity.SearchActivity.class));
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    /**
     * Request code 102 is what PharmaHomeActivity checks in onActivityResult for a logout request.
     */
    public void openSettings() {
        startActivityForResult(new Intent(this.context, SettingActivity.class), 102);
    }

    @Override
    public void onStop() {
        // Clears every tag so an overlay left by an unfinished load is not visible when the screen
        // comes back.
        resetLoading();
        super.onStop();
    }
}
