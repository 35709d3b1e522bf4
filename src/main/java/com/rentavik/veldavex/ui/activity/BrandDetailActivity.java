/*
 * Shows one brand's details as a single scrolling list made of stacked sections: an
 * active-ingredient header and list, an availability header with packaging, an expandable "similar
 * brands" header with its brand list, and a status row. onCreate builds the sections and calls
 * initViews, which either shows the no-internet view or starts loadBrandDetails. loadBrandDetails
 * fetches the brand and its ingredient items off the main thread, then showBrands fills the header
 * and sections and makes the first similar-brands request through shareContent. Later pages come
 * from shareContent too, triggered by the scroll pager or the brands header. Each request is
 * offset by the number of brands already loaded and uses the country code returned by the previous
 * response. The brand id, brand and pharma file are carried across recreation in the
 * instance-state bundle.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.callback.ResultCallback;
import com.rentavik.veldavex.database.DatabaseHelper;
import com.rentavik.veldavex.database.loader.cursor.BrandCursorLoader;
import com.rentavik.veldavex.database.result.CursorResult;
import com.rentavik.veldavex.listener.ScrollPager;
import com.rentavik.veldavex.model.pharma.Brand;
import com.rentavik.veldavex.model.pharma.BrandListItem;
import com.rentavik.veldavex.model.pharma.Ingredient;
import com.rentavik.veldavex.model.pharma.PharmaFile;
import com.rentavik.veldavex.network.ApiCaller;
import com.rentavik.veldavex.network.ContentFetcher;
import com.rentavik.veldavex.network.request.args.BrandRequest;
import com.rentavik.veldavex.recent.model.ViewRecord;
import com.rentavik.veldavex.services.RetryEventListener;
import com.rentavik.veldavex.services.ServiceListener;
import com.rentavik.veldavex.ui.adapter.BrandsSection;
import com.rentavik.veldavex.ui.adapter.ConcatAdapter;
import com.rentavik.veldavex.ui.adapter.DrugListAdapter;
import com.rentavik.veldavex.ui.adapter.EmptyStateAdapter;
import com.rentavik.veldavex.ui.adapter.IngredientsSection;
import com.rentavik.veldavex.ui.adapter.PackagingSection;
import com.rentavik.veldavex.ui.adapter.SectionHeader;
import com.rentavik.veldavex.ui.holder.ExpandableViewHolder;
import com.rentavik.veldavex.ui.holder.TitleViewHolder;
import com.rentavik.veldavex.util.Logger;
import com.rentavik.veldavex.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements OnClickListener only for the retry button inside the no-internet view.
 */
public class BrandDetailActivity extends PharmaBaseActivity implements View.OnClickListener {

    private static final String TAG = BrandDetailActivity.class.getSimpleName();

    /**
     * Sections render in the order they are added in onCreate, and refresh() must be called after
     * any section changes for the list to show it.
     */
    private ConcatAdapter sectionAdapter;
    private SectionHeader brandsHeader, activeIngredientHeader, availabilityHeader;
    private IngredientsSection ingredientsSection;
    private PackagingSection packagingSection;
    private BrandsSection brandsSection;
    private EmptyStateAdapter statusSection;
    private RecyclerView recyclerView;
    /**
     * Stopped while a similar-brands request is in flight, so scrolling cannot queue a second one.
     * It is reset when a page arrives, on error 1004, or on a header tap.
     */
    private ScrollPager scrollListener;
    private TextView headerTitle, headerSummary;


    private View noInternetView;

    /**
     * Null until the first API response sets it, and overwritten by every later response,
     * including error responses.
     */
    private String countryCode;

    private String brandId;

    private PharmaFile pharmaFile;

    private Brand brand;

    /**
     * The "brand_id" extra key is the same key onSaveInstanceState and onRestoreInstanceState use
     * for the bundle.
     */
    public static Intent createIntent(Context context, String brandId) {
        Intent intent = new Intent(context, BrandDetailActivity.class);
        intent.putExtra("brand_id", brandId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brandId = getIntent().getStringExtra("brand_id");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noInternetView = findViewById(R.id.no_internet);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerSummary = (TextView) findViewById(R.id.header_summary);
        noInternetView.findViewById(R.id.btnRetry).setOnClickListener(this);


        // Without an id the screen still builds, but no recent-view record is written.
        if (brandId != null) {
            ViewRecord record = new ViewRecord(brandId);
            record.setSource("bpharma");
            DatabaseHelper.recordView(this, record);
        }

        activeIngredientHeader = new SectionHeader(this, true, 1, 5150);
        activeIngredientHeader.setBinder(new SectionHeader.SectionHeaderBinder<TitleViewHolder>() {
            @Override
            public void bind(int position, TitleViewHolder holder) {
                holder.title.setText(R.string.active_ingredient);
            }
        });

        availabilityHeader = new SectionHeader(this, true, 2, 5150);
        availabilityHeader.setBinder(new SectionHeader.SectionHeaderBinder<TitleViewHolder>() {
            @Override
            public void bind(int position, TitleViewHolder holder) {
                holder.title.setText(R.string.availability);
            }
        });

        brandsHeader = new SectionHeader(this, true, 2, 5390);
        brandsHeader.setBinder(new SectionHeader.SectionHeaderBinder<ExpandableViewHolder>() {
            @Override
            public void bind(int position, final ExpandableViewHolder holder) {
                holder.setOnHeaderClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.setExpanded(true);
                        brandsSection.setLoading(true);
                        if (brandsSection.getCount() == 0) {
                            // Offline lookup is switched off, so the local cursor branch never runs.
                            DailyRoundApplication.offlineMode = false;
                            if (DailyRoundApplication.offlineMode && !NetworkUtils.isOnline(DailyRoundApplication.getAppContext())) {
                                BrandCursorLoader brandCursorLoader = new BrandCursorLoader(1, brand.getName(), brand.getMoleculeName(), 0) {
                                    @Override
                                    public Context getContext() {
                                        return BrandDetailActivity.this.getApplicationContext();
                                    }

                                    @Override
                                    public void onLoadFinished(CursorResult result) {
                                        ArrayList<Brand> brands;
                                        // Removes the brand being viewed from its own similar list
                                        // by a case-insensitive name match, dropping only the
                                        // first match. An empty or missing cursor falls back to
                                        // the network request.
                                        if (result != null && result.cursor != null && result.cursor.getCount() > 0) {
                                            brands = readBrands(result.cursor);
                                            for (int i = 0; i < brands.size(); i++) {
                                                if (brands.get(i).getName().equalsIgnoreCase(BrandDetailActivity.this.brand.getName())) {
                                                    brands.remove(i);
                                                    break;
                                                }
                                            }
                                            brandsSection.setBrands(brands);
                                        } else {
                                            shareContent();
                                        }
                                        sectionAdapter.refresh();
                                    }

                                    @Override
                                    public androidx.h.a.a_2.a_3 getLoaderCallbacks() {
                                        return this;
                                    }
                                };
                                j().a(brandCursorLoader.hashCode(), null, brandCursorLoader.getLoaderCallbacks());
                            } else {
                                shareContent();
                                sectionAdapter.refresh();
                            }
                        }
                        // Runs on every tap, whether or not a fetch was started above.
                        scrollListener.reset();
                        sectionAdapter.refresh();
                    }
                });
            }
        });

        ingredientsSection = new IngredientsSection(this, true);
        ingredientsSection.setCollapsible(true);

        packagingSection = new PackagingSection(this, true);

        brandsSection = new BrandsSection(this, true);
        brandsSection.setLoading(false);


        // Placed last, so loading indicators and "no similar brands" messages appear below the
        // brand list.
        statusSection = new EmptyStateAdapter(this, 3);

        sectionAdapter = new ConcatAdapter(new DrugListAdapter(this));
        sectionAdapter.addSection(activeIngredientHeader);
        sectionAdapter.addSection(ingredientsSection);
        sectionAdapter.addSection(availabilityHeader);
        sectionAdapter.addSection(packagingSection);
        sectionAdapter.addSection(brandsHeader);
        sectionAdapter.addSection(brandsSection);
        sectionAdapter.addSection(statusSection);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sectionAdapter);

        androidx.core.a.a_2.a(this, R.drawable.profile_ll_divider);

        // Reaching the end of the list asks shareContent for the next page. It returns at once
        // when brandsSection reports no more items.
        scrollListener = new ScrollPager() {
            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                shareContent();
            }
        };
        recyclerView.a(scrollListener);

        // This screen shows one list and no pages (getPageCount returns 0), so the tab row is
        // hidden.
        findViewById(R.id.tabs).setVisibility(View.GONE);
        initViews();
    }

    /**
     * Connectivity is checked once here. When offline nothing is loaded until the retry button is
     * tapped.
     */
    private void initViews() {
        if (!NetworkUtils.isOnline(DailyRoundApplication.getAppContext())) {
            noInternetView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noInternetView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            loadBrandDetails();
        }
    }

    @Override
    protected ServiceListener[] getServiceObservers() {
        return new ServiceListener[]{connectionListener};
    }

    private RetryEventListener connectionListener = new RetryEventListener() {
        @Override
        public void onEvent(String type, String param) {
            if ("type_brand_details".equalsIgnoreCase(param)) {
                "retry_event".equalsIgnoreCase(type);
            }
        }
    };

    /**
     * Reads every row with DatabaseHelper.readBrand and closes the cursor, so callers must not
     * touch the cursor afterwards. A null cursor yields an empty list.
     */
    private ArrayList<Brand> readBrands(Cursor cursor) {
        ArrayList<Brand> result;
        if (cursor != null) {
            result = new ArrayList<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    result.add(DatabaseHelper.readBrand(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } else {
            result = new ArrayList<>(0);
        }
        return result;
    }

    /**
     * Cleared at the end of the first shareContent call that gets past the hasMore check.
     */
    private boolean firstLoad = true;

    /**
     * Builds a request for the brands after the ones already loaded; for example, with 20 shown,
     * loadedCount is 20.
     */
    private void shareContent() {
        if (!brandsSection.hasMore()) {
            return;
        }

        final BrandRequest args = new BrandRequest();
        args.countryCode = countryCode;
        args.loadedCount = brandsSection.getCount();
        args.brandId = brandId;
        args.fetchAll = true;

        scrollListener.stop();
        statusSection.showLoading();
        // The loading row stays visible only when this is the first call and a country code is
        // already known. On an ordinary first call countryCode is still null, so the row is hidden
        // again immediately.
        if ((!firstLoad || countryCode == null)) {
            statusSection.hide();
        }

        final String noMessage = getString(R.string.no_similar_brands_found_for_your_country);

        // The first call always sends. Later calls send only when the previous response left a
        // non-null country code, so a first response without one stops all further paging.
        if (firstLoad || countryCode != null) {
            ApiCaller.send(context, args, new ResultCallback<BrandRequest>() {
                @Override
                public void onResult(BrandRequest result) {
                    countryCode = result.countryCode;
                    // Error 1004 clears the status row and re-enables paging without showing a
                    // message. Other errors show their message. A response with no error and no
                    // brands array leaves the status row and pager unchanged.
                    if (result.hasError && (result.errorCode == 1004)) {
                        statusSection.hide();
                        scrollListener.reset();
                    } else if (result.hasError) {
                        statusSection.showMessage(result.getErrorMessage(context));
                    } else if (result.brands != null) {
                        List<Brand> brands = Arrays.asList(result.brands);
                        brandsSection.setBrands(brands);
                        // Checks the section's list after setBrands rather than the response
                        // array, so the message depends on what the section holds.
                        if (brandsSection.getBrands().size() == 0) {
                            statusSection.showMessage(noMessage);
                        } else {
                            scrollListener.reset();
                            statusSection.hide();
                        }
                    }
                }
            });
        }

        // Cleared right after the request is sent, before its result arrives.
        if (firstLoad) {
            firstLoad = false;
        }
    }

    /**
     * The loading indicator is tagged with TAG and cleared by the matching hideLoading(TAG) in
     * showBrands, which only runs when a brand was found.
     */
    private void loadBrandDetails() {
        showLoading(TAG);
        new AsyncTask<Void, Void, ArrayList<BrandListItem>>() {
            @Override
            protected ArrayList<BrandListItem> doInBackground(Void... voids) {
                final BrandRequest args = new BrandRequest();
                args.brandId = brandId;

                ContentFetcher.fetchBrand(BrandDetailActivity.this, args, 0);
                // The brand is read from the request args after the fetch fills them. It is
                // assigned on the background thread and read later on the main thread in
                // onPostExecute.
                brand = args.brand;

                return BrandDetailActivity.this.buildBrandItems();
            }

            @Override
            protected void onPostExecute(ArrayList<BrandListItem> listItems) {
                onBrandsLoaded(listItems);
            }

            public void onBrandsLoaded(ArrayList<BrandListItem> listItems) {
                showBrands(listItems);
            }
        }.execute();
    }

    /**
     * Returns an empty list when no brand was fetched. Missing or empty molecule names fall back
     * to the single molecule name, and so does an array whose first entry is null; for example,
     * {null, "x"} becomes {getMoleculeName()}.
     */
    private ArrayList<BrandListItem> buildBrandItems() {
        ArrayList<BrandListItem> result = new ArrayList<>();
        if (brand != null) {
            Ingredient[] ingredients = brand.getIngredients();
            packagingSection.setIngredients(ingredients);

            String[] moleculeNames = brand.getMoleculeNames();
            if (moleculeNames == null || moleculeNames.length == 0) {
                moleculeNames = new String[]{brand.getMoleculeName()};
            }

            result = DatabaseHelper.getBrandItems(this, moleculeNames != null && moleculeNames.length > 0 && moleculeNames[0] == null ? new String[]{brand.getMoleculeName()} : moleculeNames);
        }
        return result;
    }

    /**
     * Does nothing when brand is null. Otherwise it fills the header and sections, hides the
     * loading indicator, starts the first similar-brands request and enables the share button.
     */
    private void showBrands(ArrayList<BrandListItem> brands) {
        if (brand != null) {
            setHeader(brand.getTitle(), brand.getSummary());
            recyclerView.setVisibility(View.VISIBLE);
            packagingSection.setVisible(!brand.isPackagingHidden());
            ingredientsSection.setItems(brands);
            sectionAdapter.refresh();
            hideLoading(TAG);
            shareContent();
            shareView.setClickable(true);
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading) {

    }

    @Override
    public void finish() {
        Logger.log("Finish called");
        super.finish();
    }

    /**
     * Zero pages, so getFragment and getPageTitle below are never needed for this screen and
     * return null.
     */
    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public androidx.e.a.d_2 getFragment(int position) {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Both share strings are empty until the brand has loaded.
     */
    @Override
    public String getShareTitle() {
        return brand != null ? brand.getName() : "";
    }

    @Override
    public String getShareMessage() {
        return brand != null ? brand.getTitle() : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_detail;
    }

    /**
     * Returns no loader callbacks, because this screen loads its brand through the AsyncTask in
     * loadBrandDetails instead.
     */
    @Override
    public PharmaBaseActivity.BaseLoaderCallbacks createLoaderCallbacks() {
        return null;
    }

    @Override
    public String getFeedbackId() {
        return "bpharma";
    }

    @Override
    public String getFeedbackName() {
        return brandId;
    }

    /**
     * Only the id, brand and pharma file survive recreation. countryCode, firstLoad and the loaded
     * similar brands start over.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("brand_id", brandId);
        outState.putSerializable("brand", brand);
        outState.putSerializable("pharma_file", pharmaFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the current brandId as the default, so a bundle without the key keeps the id
            // taken from the intent.
            this.brandId = savedInstanceState.getString("brand_id", brandId);
            this.brand = (Brand) savedInstanceState.getSerializable("brand");
            this.pharmaFile = ((PharmaFile) savedInstanceState.getSerializable("pharma_file"));
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Reloads without rechecking connectivity. showBrands makes the list visible again once a
     * brand arrives.
     */
    @Override
    public void onClick(View view){
        if (view.getId() == R.id.btnRetry) {
            noInternetView.setVisibility(View.GONE);
            loadBrandDetails();
        }
    }


}
