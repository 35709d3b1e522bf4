/*
 * Search screen that turns typed text into a debounced, filtered stream of queries and hands that
 * stream to the view model. It shows either the view model's paged results or the stored recent
 * searches in one RecyclerView, switching between them by swapping its adapter. onCreate must
 * build both adapters before observeViewModel and setupSearchDebounce, because the observers and
 * the load-state listener use them. The recentSearches list is shared by the recent adapter, the
 * click handlers and the state handlers, and is kept in step with storage through saveSearch and
 * removeSearchById. Tapping a result saves it and opens a brand, combination or molecule detail
 * screen, chosen by content type.
 */
package com.rentavik.idi.ui.search;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingData;

import app.mvvm.base.BaseActivity;
import app.mvvm.base.ErrorState;
import app.mvvm.base.LoadingState;
import app.mvvm.base.SuccessState;
import app.mvvm.base.UiState;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.ixtalio.fontlib.widgets.DRImageView;
import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.activity.SettingActivity;
import com.rentavik.idi.exceptions.EmptyListException;
import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.model.brand.BrandDetailsExtras;
import com.rentavik.idi.model.search.Search;
import com.rentavik.idi.ui.molecule.brand.activity.BrandDetailActivity;
import com.rentavik.idi.ui.molecule.moleculeDetail.MoleculeDetailActivity;
import com.rentavik.idi.utils.DataMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.search2.SearchRecentAdapter;
import app.search2.SearchResultAdapter;

import app.search2.SearchClickListener;

import search.viewmodel.SearchViewModel;

import app.support.ViewUtils;


/**
 * Serves as the click listener for both adapters: onSearchClick opens details and onRemoveClick
 * drops a recent entry.
 */
public final class SearchActivity extends BaseActivity<SearchViewModel> implements SearchClickListener {

    /**
     * Created on the first getViewModel call; SYNCHRONIZED mode means concurrent first access
     * still yields one instance, resolved by the factory against this activity.
     */
    private final Lazy<SearchViewModel> viewModelLazy = LazyKt.lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        new SearchViewModelFactory(this, null, null)
    );

    /**
     * Holds a whole query stream rather than single strings. Each new value makes QueryObserver
     * hand the stream to the view model; setupSearchDebounce sets the typed-text stream, and the
     * keyboard search action replaces it with a one-item stream.
     */
    private final MutableLiveData<Observable<String>> searchQueryLiveData = new MutableLiveData<>();
    /**
     * Handed to SearchRecentAdapter at construction, so it is cleared and refilled in place, never
     * reassigned, for the adapter to see changes after refresh.
     */
    private final List<Search> recentSearches = new ArrayList<>();

    /**
     * Views by id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;
    private SearchRecentAdapter recentSearchItemAdapter;
    private SearchResultAdapter searchItemAdapter;

    public SearchActivity() {
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Static bridges that let the inner callback classes reach the private view model getter and
     * state handlers.
     */
    public static final SearchViewModel getViewModelOf(SearchActivity searchActivity) {
        return searchActivity.getViewModel();
    }

    public static final void dispatchRecentSearchesState(SearchActivity searchActivity, UiState<List<Search>> uiState) {
        searchActivity.handleRecentSearchesState(uiState);
    }

    public static final void dispatchSearchItemsState(SearchActivity searchActivity, UiState<PagingData<Search>> uiState) {
        searchActivity.handleSearchItemsState(uiState);
    }

    /**
     * Pass-throughs from the untyped LiveData observers to the callback objects; each callback
     * casts the value in its invoke(Object).
     */
    private static final void forwardSearchItems(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static final void forwardRecentSearches(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static final void forwardSearchQuery(Function1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Only action id 3 is handled; other actions return false and fall to default handling. A
     * non-empty field posts a one-item stream with its text, skipping the debounce and the
     * three-character filter, so typing "ab" and pressing the action still searches "ab". The
     * keyboard is hidden even when the field is empty, and true marks the action consumed.
     */
    private static final boolean onSearchEditorAction(SearchActivity searchActivity, TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != 3) {
            return false;
        }

        int etSearchId = R.id.etSearchText;

        if (((EditText) searchActivity.findCachedView(etSearchId)).getText().length() > 0) {
            searchActivity.searchQueryLiveData.setValue(
                Observable.just(((EditText) searchActivity.findCachedView(etSearchId)).getText().toString())
            );
        }

        ViewUtils.hideKeyboard((EditText) searchActivity.findCachedView(etSearchId));
        return true;
    }

    private static final boolean passesSearchFilter(Function1 function, Object obj) {
        return (Boolean) function.invoke(obj);
    }

    private final SearchViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }

    /**
     * Binds three LiveData sources to their callbacks on this activity's lifecycle, so updates
     * arrive only while it is started and stop when it is destroyed, then sets the editor action,
     * settings and back handlers. The query LiveData is observed here before setupSearchDebounce
     * sets its first value, which therefore reaches the view model once the activity starts.
     */
    private final void observeViewModel() {
        LiveData searchResults = getViewModel().getSearchResults();
        final SearchItemsObserver observer = new SearchItemsObserver();
        searchResults.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                forwardSearchItems(observer, obj);
            }
        });

        LiveData suggestions = getViewModel().getSuggestions();
        final RecentSearchesObserver recentObserver = new RecentSearchesObserver();
        suggestions.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                forwardRecentSearches(recentObserver, obj);
            }
        });

        LiveData queryLiveData = this.searchQueryLiveData;
        final QueryObserver queryObserver = new QueryObserver();
        queryLiveData.observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                forwardSearchQuery(queryObserver, obj);
            }
        });

        ((EditText) findCachedView(R.id.etSearchText)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return onSearchEditorAction(SearchActivity.this, textView, actionId, keyEvent);
            }
        });

        DRTextView btnSettings = (DRTextView) findCachedView(R.id.btnSettings);

        ViewUtils.setOnClick(btnSettings, new SettingsClickAction());

        DRImageView ivAppBarBack = (DRImageView) findCachedView(R.id.ivAppBarBack);

        ViewUtils.setOnClick(ivAppBarBack, new BackClickAction());
    }

    /**
     * Attaches the paged results adapter to rvSearch; setupRecentSearchAdapter runs right after
     * and replaces it, so the screen opens on recents until a search succeeds.
     */
    private final void setupSearchItemAdapter() {
        searchItemAdapter = new SearchResultAdapter(this, this);
        int searchRvId = R.id.rvSearch;

        ((RecyclerView) findCachedView(searchRvId)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(searchRvId)).setAdapter(searchItemAdapter);

        // Fires on every load-state change of the paged data, which is where failed searches
        // surface.
        searchItemAdapter.addLoadStateListener(new LoadStateListener());
    }

    /**
     * Shares rvSearch with the results adapter; whichever adapter was set last is the one shown.
     */
    private final void setupRecentSearchAdapter() {
        recentSearchItemAdapter = new SearchRecentAdapter(this, recentSearches, this);
        int searchRvId = R.id.rvSearch;

        ((RecyclerView) findCachedView(searchRvId)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(searchRvId)).setAdapter(recentSearchItemAdapter);
    }

    /**
     * Merges text changes and clear-button taps into one stream, waits until 300 ms pass with no
     * new event, and keeps only terms of three or more characters: "ab" is dropped, "abc" passes.
     * The filtered stream is posted for QueryObserver, and the stored recents are requested last.
     */
    private final void setupSearchDebounce() {
        MutableLiveData queryLiveData = this.searchQueryLiveData;

        EditText etSearchText = (EditText) findCachedView(R.id.etSearchText);

        Observable queryObservable = ViewUtils.textAndClicks(
            etSearchText,
            (ImageButton) findCachedView(R.id.btnClear),
            new DebouncedSearchCallback()
        ).debounce(300L, TimeUnit.MILLISECONDS);

        final SearchTermValidator validator = SearchTermValidator.INSTANCE;

        queryLiveData.setValue(
            queryObservable.filter(obj -> passesSearchFilter(validator, obj))
        );

        getViewModel().loadRecentSearches();
    }

    /**
     * Loading changes nothing. Success hides the no-connection view, puts the results adapter back
     * on rvSearch and submits the page data tied to the lifecycle, so paging work stops with the
     * activity. Errors first hide the no-connection view; an empty-list error then returns to
     * recents, and a no-connection error hides the list and shows that view again. Other errors
     * leave the screen as it is.
     */
    private final void handleSearchItemsState(UiState<PagingData<Search>> uiState) {
        if (uiState instanceof LoadingState) {
            return;
        }

        if (uiState instanceof SuccessState) {
            ViewUtils.hide((View) findCachedView(R.id.noInternet));

            ((RecyclerView) findCachedView(R.id.rvSearch)).setAdapter(searchItemAdapter);

            PagingData pagingData = (PagingData) ((SuccessState) uiState).getData();
            SearchResultAdapter adapter = searchItemAdapter;
            Lifecycle lifecycle = getLifecycle();
            adapter.submitData(lifecycle, pagingData);
            return;
        }

        if (uiState instanceof ErrorState) {
            ViewUtils.hide((View) findCachedView(R.id.noInternet));
            Throwable error = ((ErrorState) uiState).getError();

            if (error instanceof EmptyListException) {
                // With recents present, the empty layout stays hidden because the recents fill the
                // list. With no recents, it shows only when the field holds a query, and the
                // message is formatted with that query.
                if (recentSearches.isEmpty()) {
                    CharSequence etSearchText = ((EditText) findCachedView(R.id.etSearchText)).getText();
                    if (etSearchText == null || etSearchText.length() == 0) {
                        ViewUtils.hide((LinearLayout) findCachedView(R.id.layoutNoSearch));
                    } else {
                        ViewUtils.show((LinearLayout) findCachedView(R.id.layoutNoSearch));
                        ((DRTextView) findCachedView(R.id.tvNoSearchResult)).setText(
                            getString(
                                R.string.no_search,
                                ((EditText) findCachedView(R.id.etSearchText)).getText().toString()
                            )
                        );
                        ViewUtils.show((DRTextView) findCachedView(R.id.tvNoSearchResult));
                    }
                } else {
                    ViewUtils.hide((LinearLayout) findCachedView(R.id.layoutNoSearch));
                }

                // A failed search hid the list: the recents show in it again.
                ViewUtils.show((RecyclerView) findCachedView(R.id.rvSearch));
                ((RecyclerView) findCachedView(R.id.rvSearch)).setAdapter(recentSearchItemAdapter);
                recentSearchItemAdapter.refresh();
                return;
            }

            if (error instanceof NoInternetException) {
                ViewUtils.hide((RecyclerView) findCachedView(R.id.rvSearch));
                ViewUtils.hide((LinearLayout) findCachedView(R.id.layoutNoSearch));
                ViewUtils.show((View) findCachedView(R.id.noInternet));
            }
        }
    }

    /**
     * Sends BrandDetailActivity the item's ingredient map wrapped in DataMap, its ingredient value
     * as the combination id, and its content id, title, manufacturer and single-ingredient flag.
     */
    private final void openBrandDetail(final com.rentavik.idi.model.search.Search searchItem, boolean isBrand) {
        Intent intent = new Intent(this, BrandDetailActivity.class);
        intent.putExtra("activeIngredients", new DataMap(searchItem.getIngredients()));
        intent.putExtra("combinationId", searchItem.getIngredient());
        intent.putExtra(
            "BrandDetails",
            new BrandDetailsExtras(
                searchItem.getContentId(),
                searchItem.getTitle(),
                searchItem.getManufacturer(),
                hasSingleIngredient(searchItem)
            )
        );
        startActivity(intent);
    }

    /**
     * Success replaces recentSearches in place, hides the empty layout and shows the recents. An
     * error shows the empty layout and adds the no-results text only when the field holds a query;
     * loading is ignored.
     */
    private final void handleRecentSearchesState(UiState<List<Search>> uiState) {
        if (uiState instanceof LoadingState) {
            return;
        }

        if (uiState instanceof SuccessState) {
            recentSearches.clear();
            List list = (List) ((SuccessState) uiState).getData();
            recentSearches.addAll(list);

            ViewUtils.hide((LinearLayout) findCachedView(R.id.layoutNoSearch));
            ((RecyclerView) findCachedView(R.id.rvSearch)).setAdapter(recentSearchItemAdapter);
            recentSearchItemAdapter.refresh();
            return;
        }

        if (uiState instanceof ErrorState) {
            CharSequence etSearchText = ((EditText) findCachedView(R.id.etSearchText)).getText();
            if (etSearchText == null || etSearchText.length() == 0) {
                ViewUtils.show((LinearLayout) findCachedView(R.id.layoutNoSearch));
                ViewUtils.hide((DRTextView) findCachedView(R.id.tvNoSearchResult));
            } else {
                ViewUtils.show((LinearLayout) findCachedView(R.id.layoutNoSearch));
                ((DRTextView) findCachedView(R.id.tvNoSearchResult)).setText(
                    getString(
                        R.string.no_search,
                        ((EditText) findCachedView(R.id.etSearchText)).getText().toString()
                    )
                );
                ViewUtils.show((DRTextView) findCachedView(R.id.tvNoSearchResult));
            }
        }
    }

    /**
     * Each ingredient value is checked for "+". Values {"X", "Y + Z"} give false, an empty map
     * gives true.
     */
    private final boolean hasSingleIngredient(Search brandDetailData) {
        boolean hasSingleIngredient = true;
        for (Map.Entry entry : brandDetailData.getIngredients().entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (StringsKt.contains((CharSequence) value, "+", false)) {
                hasSingleIngredient = false;
            }
        }
        return hasSingleIngredient;
    }

    /**
     * A touch while any view has focus hides the keyboard before normal dispatch, so tapping a
     * result or blank space closes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (getCurrentFocus() != null) {
            ViewUtils.hideKeyboard((EditText) findCachedView(R.id.etSearchText));
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The layout must be set before any view lookup, both adapters must exist before
     * observeViewModel and setupSearchDebounce use them, and the recents request comes last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        ViewUtils.setupEditText((EditText) findCachedView(R.id.etSearchText));
        setupSearchItemAdapter();
        setupRecentSearchAdapter();
        observeViewModel();
        setupSearchDebounce();
    }

    /**
     * Stamps the item with the current time and saves it, then puts it at the head of
     * recentSearches unless an entry with the same id is already there; that entry keeps its
     * place. Ids compare with Objects.equals, so two null ids count as a match.
     */
    @Override
    public void onSearchClick(Search searchItem, int type) {
        ViewUtils.hideKeyboard((EditText) findCachedView(R.id.etSearchText));

        searchItem.setCurrentTimeStamp(System.currentTimeMillis());
        getViewModel().saveSearch(searchItem);

        List recentSearch = recentSearches;
        boolean shouldInsert = true;
        Iterator iterator = recentSearch.iterator();

        while (iterator.hasNext()) {
            if (java.util.Objects.equals(((Search) iterator.next()).getId(), searchItem.getId())) {
                shouldInsert = false;
                break;
            }
        }

        if (shouldInsert) {
            recentSearches.add(0, searchItem);
        }

        String category = searchItem.getContentType();
        int hash = category.hashCode();

        // The hash picks a case and the equals check confirms it; an unknown type falls through,
        // so only the save above takes effect.
        switch (hash) {
            case 1589739589:
                if (category.equals("pharma_brand")) {
                    SearchViewModel viewModel = getViewModel();
                    String source = getString(R.string.brand);
                    viewModel.trackSource(source);
                    openBrandDetail(searchItem, true);
                    return;
                }
                break;
            case -989453443:
                // A pharma item with no ingredients, null or empty, opens the molecule screen with
                // its content id and title; one with ingredients is handled as a combination.
                if (category.equals("pharma")) {
                    Map ingredients = searchItem.getIngredients();
                    if (ingredients == null || ingredients.isEmpty()) {
                        SearchViewModel viewModel = getViewModel();
                        String source = getString(R.string.molecule);
                        viewModel.trackSource(source);

                        Intent intent = new Intent(this, MoleculeDetailActivity.class);
                        intent.putExtra("id", searchItem.getContentId());
                        intent.putExtra("title", searchItem.getTitle());
                        startActivity(intent);
                        return;
                    }

                    SearchViewModel viewModel = getViewModel();
                    String source = getString(R.string.combination);
                    viewModel.trackSource(source);

                    openBrandDetail(searchItem, false);
                    return;
                }
                break;
            case -2145359603:
                if (category.equals("pharma_combination")) {
                    SearchViewModel viewModel = getViewModel();
                    String source = getString(R.string.combination);
                    viewModel.trackSource(source);

                    openBrandDetail(searchItem, false);
                    return;
                }
                break;
        }
    }

    /**
     * Removes the matching entry from the local list by equals. When none remain, it shows the
     * empty layout without the no-results text. It then refreshes the list and deletes the stored
     * entry by content id.
     */
    @Override
    public void onRemoveClick(Search searchItem) {
        recentSearches.remove(searchItem);
        if (recentSearches.isEmpty()) {
            ViewUtils.show((LinearLayout) findCachedView(R.id.layoutNoSearch));
            ViewUtils.hide((DRTextView) findCachedView(R.id.tvNoSearchResult));
        }

        recentSearchItemAdapter.refresh();
        getViewModel().removeSearchById(searchItem.getContentId());
    }

    @Override
    public SearchViewModel getPresenter() {
        return getViewModel();
    }

    /**
     * Falls back to findViewById on a cache miss and caches only non-null views, so an id with no
     * view is looked up again on every call and returns null.
     */
    public View findCachedView(int index) {
        Map mutableMap = this.viewCache;
        View view = (View) mutableMap.get(index);

        if (view == null) {
            view = findViewById(index);
            if (view != null) {
                mutableMap.put(index, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    /**
     * Back arrow handler; invoke returns Unit, as Function0 expects.
     */
    private final class BackClickAction extends Lambda implements Function0 {
        BackClickAction() {
            super(0);
        }

        public final void onClick() {
            finish();
        }

        public Object invoke() {
            onClick();
            return Unit.INSTANCE;
        }
    }

    /**
     * Passed to textAndClicks along with the clear button; when invoked it asks the view model to
     * emit an empty list.
     */
    private final class DebouncedSearchCallback extends Lambda implements Function0 {
        DebouncedSearchCallback() {
            super(0);
        }

        public final void onClear() {
            SearchActivity.getViewModelOf(com.rentavik.idi.ui.search.SearchActivity.this).emitEmptyList();
        }

        public Object invoke() {
            onClear();
            return Unit.INSTANCE;
        }
    }

    /**
     * Reads only the source refresh state. Any refresh error other than no connection hides the
     * list and shows the empty layout, naming the query when the field has text. A refresh that is
     * loading or complete shows the list and hides the empty layout.
     */
    private final class LoadStateListener extends Lambda implements Function1 {
        LoadStateListener() {
            super(1);
        }

        public void invoke(CombinedLoadStates loadState) {
            LoadState refreshState = loadState.getSource().getRefresh();
            // The paging source hands a failed search to the load state, not to the view model's
            // error state: no connection goes to the screen's no-connection state from here.
            if (refreshState instanceof LoadState.Error && ((LoadState.Error) refreshState).getError() instanceof NoInternetException) {
                handleSearchItemsState(new ErrorState(((LoadState.Error) refreshState).getError(), null));
            } else if (refreshState instanceof LoadState.Error) {
                // result is not used
                loadState.getAppend();

                ViewUtils.hide((RecyclerView) findCachedView(R.id.rvSearch));

                CharSequence etSearchText = ((EditText) findCachedView(R.id.etSearchText)).getText();
                if (etSearchText == null || etSearchText.length() == 0) {
                    ViewUtils.show((LinearLayout) findCachedView(R.id.layoutNoSearch));
                    ViewUtils.hide((DRTextView) findCachedView(R.id.tvNoSearchResult));
                } else {
                    ViewUtils.show((LinearLayout) findCachedView(R.id.layoutNoSearch));
                    ((DRTextView) findCachedView(R.id.tvNoSearchResult)).setText(
                        getString(
                            R.string.no_search,
                            ((EditText) findCachedView(R.id.etSearchText)).getText().toString()
                        )
                    );
                    ViewUtils.show((DRTextView) findCachedView(R.id.tvNoSearchResult));
                }
            } else {
                ViewUtils.show((RecyclerView) findCachedView(R.id.rvSearch));
                ViewUtils.hide((LinearLayout) findCachedView(R.id.layoutNoSearch));
            }
        }

        public Object invoke(Object loadState) {
            invoke((CombinedLoadStates) loadState);
            return Unit.INSTANCE;
        }
    }

    /**
     * Passes each query stream posted to searchQueryLiveData to the view model's
     * observeSearchQuery.
     */
    private final class QueryObserver extends Lambda implements Function1 {
        QueryObserver() {
            super(1);
        }

        public void invoke(Observable searchResult) {
            SearchActivity.getViewModelOf(com.rentavik.idi.ui.search.SearchActivity.this).observeSearchQuery(searchResult);
        }

        public Object invoke(Object searchResult) {
            invoke((Observable) searchResult);
            return Unit.INSTANCE;
        }
    }

    /**
     * Routes each recent-searches state to handleRecentSearchesState.
     */
    private final class RecentSearchesObserver extends Lambda implements Function1 {
        RecentSearchesObserver() {
            super(1);
        }

        public void invoke(UiState uiState) {
            SearchActivity.dispatchRecentSearchesState(com.rentavik.idi.ui.search.SearchActivity.this, uiState);
        }

        public Object invoke(Object uiState) {
            invoke((UiState) uiState);
            return Unit.INSTANCE;
        }
    }

    /**
     * Routes each search-results state to handleSearchItemsState.
     */
    private final class SearchItemsObserver extends Lambda implements Function1 {
        SearchItemsObserver() {
            super(1);
        }

        public void invoke(UiState uiState) {
            SearchActivity.dispatchSearchItemsState(com.rentavik.idi.ui.search.SearchActivity.this, uiState);
        }

        public Object invoke(Object uiState) {
            invoke((UiState) uiState);
            return Unit.INSTANCE;
        }
    }

    /**
     * Settings button handler that opens SettingActivity.
     */
    private final class SettingsClickAction extends Lambda implements Function0 {
        SettingsClickAction() {
            super(0);
        }

        public final void onClick() {
            startActivity(new Intent(SearchActivity.this, SettingActivity.class));
        }

        public Object invoke() {
            onClick();
            return Unit.INSTANCE;
        }
    }
}
