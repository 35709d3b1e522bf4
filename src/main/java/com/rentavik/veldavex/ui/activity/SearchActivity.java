/*
 * Drives a drug search screen: text typed into the search field is debounced by 300 ms and passed
 * to search, which normalises the query, checks connectivity and length, and then either requests
 * the first page from the API or restarts a local loader. One RecyclerView shows a concatenated
 * list of an empty-state adapter, the results adapter and a screen tracker, and their visibility
 * is switched as the loading, empty and offline states change. Paging is cursor based: each API
 * response stores the next cursor, and ScrollPager asks loadPage for more using the current result
 * count. A dialog lets the user submit the name of a missing drug.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.analytics.Analytics;
import com.rentavik.veldavex.analytics.AnalyticsAction;
import com.rentavik.veldavex.analytics.AnalyticsCategory;
import com.rentavik.veldavex.api.ApiCaller;
import com.rentavik.veldavex.api.requests.SearchRequest;
import com.rentavik.veldavex.listeners.ScrollPager;
import com.rentavik.veldavex.loaders.SearchResultsLoader;
import com.rentavik.veldavex.models.remote.drugs.DrugItem;
import com.rentavik.veldavex.models.remote.feedback.MissingDrugRequest;
import com.rentavik.veldavex.models.remote.search.DrugResult;
import com.rentavik.veldavex.services.RetryEventListener;
import com.rentavik.veldavex.services.ServiceListener;
import com.rentavik.veldavex.ui.adapters.ConcatAdapter;
import com.rentavik.veldavex.ui.adapters.DrugListAdapter;
import com.rentavik.veldavex.ui.adapters.EmptyStateAdapter;
import com.rentavik.veldavex.ui.adapters.ResultsAdapter;
import com.rentavik.veldavex.ui.adapters.ScreenTracker;
import com.rentavik.veldavex.ui.customviews.DividerDecoration;
import com.rentavik.veldavex.ui.customviews.NoSupportAnimLinearLayoutManager;
import com.rentavik.veldavex.ui.dialog.MissingDrugDialog;
import com.rentavik.veldavex.utils.ErrorLogger;
import com.rentavik.veldavex.utils.KeyboardUtils;
import com.rentavik.veldavex.utils.Logger;
import com.rentavik.veldavex.utils.NetworkUtils;
import com.rentavik.veldavex.utils.TextChangeObservable;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity
  implements TextWatcher, MissingDrugDialog.OnSubmitListener {
  private Handler handler;
  /**
   * True while a first-page request is outstanding; updateEmptyState shows the loading row while
   * it is set, and onPageLoaded clears it.
   */
  private boolean searchActive;
  /**
   * Cursor from the last response; when it is null, loadPage sends no request after the first
   * page.
   */
  private String nextCursor;
  /**
   * Lets loadPage send one request with a null cursor; search sets it back to true for each new
   * query.
   */
  private boolean firstPage = true;
  private ResultsLoaderCallbacks loaderCallbacks = new ResultsLoaderCallbacks();
  private ConcatAdapter concatAdapter;
  private ResultsAdapter resultsAdapter;
  private EmptyStateAdapter emptyStateAdapter;
  private ScrollPager scrollPager;
  private BroadcastReceiver notificationReceiver;
  /**
   * Normalised query shared by API requests, the loader and the results adapter; it starts empty
   * rather than null.
   */
  private String query = "";

  @BindView(R.id.etSearchText)
  EditText mSearchEditText;
  @BindView(R.id.cross)
  View cross;
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.btnReportMissingDrug)
  Button btnReportMissingDrugs;
  private ScreenTracker screenTracker;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    if (savedInstanceState == null) {
      getIntent().getExtras();
    }
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Adapters are concatenated in the order they are added below, so the empty-state row sits
    // above the results and the screen tracker comes last.
    concatAdapter = new ConcatAdapter(new DrugListAdapter(this));
    resultsAdapter = new ResultsAdapter();
    emptyStateAdapter = new EmptyStateAdapter(context, 4);
    screenTracker = new ScreenTracker(this, "search");
    scrollPager = new ScrollPager() {
      @Override
      public void onLoadMore(RecyclerView recyclerView) {
        // The count of results already shown is passed as the page number, so after 20 results the
        // next request carries page 20.
        loadPage(resultsAdapter.getResultCount());
      }
    };
    scrollPager.reset();
    concatAdapter.addAdapter(emptyStateAdapter);
    concatAdapter.addAdapter(resultsAdapter);
    concatAdapter.addAdapter(screenTracker);
    mRecyclerView.setLayoutManager(new NoSupportAnimLinearLayoutManager(this));
    Drawable divider_ll = ContextCompat.getDrawable(this, R.drawable.profile_ll_divider);
    mRecyclerView.addItemDecoration(new DividerDecoration(divider_ll));
    mRecyclerView.setAdapter(concatAdapter);
    mRecyclerView.addOnScrollListener(scrollPager);
    handler = new Handler();
    if (notificationReceiver != null) {
      LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("notification"));
    }
    // Starts the loader with the empty query so showDrugs fills the list before anything is typed.
    resetLoader();
    screenTracker.hide();

    SpannableString spanString = new SpannableString("Suggest a missing drug");
    // The underline spans characters 0 to 22, the whole 22-character label.
    spanString.setSpan(new UnderlineSpan(), 0, 22, 0);
    btnReportMissingDrugs.setText(spanString);

    // Debounce emits only after 300 ms without further edits, on the main thread, so each pause in
    // typing gives at most one search and onNext may touch views directly.
    TextChangeObservable.textChanges(mSearchEditText)
            .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map(CharSequence::toString)
            .subscribe(new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(String s) {
                // Empty text hides the report button, the clear cross and the empty-state row
                // instead of searching.
                if (!TextUtils.isEmpty(s)) {
                  btnReportMissingDrugs.setVisibility(View.VISIBLE);
                  cross.setVisibility(View.VISIBLE);
                  search(s);
                }
                else {
                  btnReportMissingDrugs.setVisibility(View.GONE);
                  cross.setVisibility(View.GONE);
                  emptyStateAdapter.hide();
                }
              }

              @Override
              public void onError(Throwable e) {
                // Under Rx rules an error ends the subscription, so later text changes no longer
                // reach onNext.
                ErrorLogger.logError(e.getMessage());
                emptyStateAdapter.hide();
              }

              @Override
              public void onComplete() {

              }
            });


  }

  @Override
  public void onResume() {
    super.onResume();
    Analytics.trackScreen(this, "search");
  }

  @Override
  protected ServiceListener[] getServiceListeners() {
    // retryListener is the only listener this screen registers.
    return new ServiceListener[]{retryListener};
  }

  private RetryEventListener retryListener = new RetryEventListener() {
    @Override
    public void onEvent(String data, String source) {
      // Reruns the stored query only when source is "search" and data is "retry_event", both
      // compared ignoring case; query already holds the '+'-joined form, which search trims and
      // replaces again without change.
      if ("search".equalsIgnoreCase(source)
              && "retry_event".equalsIgnoreCase(data)) {
        search(query);
      }
    }
  };

  /**
   * Three outcomes: a loading row while a request runs; a "no results" message plus an analytics
   * event when the field has text and the adapter holds zero results; otherwise the row is hidden.
   */
  public void updateEmptyState() {
    if (searchActive) {
      emptyStateAdapter.showLoading();
    }
    else {
      int count = resultsAdapter.getResultCount();
      if (!TextUtils.isEmpty(mSearchEditText.getText()) && count == 0) {
        emptyStateAdapter.showMessage(getString(R.string.no_results));
        if (mSearchEditText != null) {
          Analytics.event(AnalyticsCategory.SEARCH).action(AnalyticsAction.NO_RESULTS)
                  .send(mSearchEditText.getText().toString());
        }
      }
      else {
        emptyStateAdapter.hide();
      }
    }
  }

  /**
   * Cancels any pending delayedSearch, then takes one of three paths: online with a searchable
   * query starts a fresh first page; online with a short query stops loading and restarts the
   * loader; offline restarts the loader, hides the empty state and shows the screen tracker.
   * isSearchable checks the raw q, so "ab " (3 characters) passes even though query becomes "ab".
   */
  private void search(String q) {
    // Spaces are sent to the API as '+'
    query = q.trim().replace(" ", "+");
    handler.removeCallbacks(delayedSearch);
    if (NetworkUtils.isConnected(this)) {
      screenTracker.hide();
      if (isSearchable(q)) {
        searchActive = true;
        // Clearing the cursor and setting firstPage lets loadPage send exactly one request with no
        // cursor.
        nextCursor = null;
        firstPage = true;
        loadPage(0);
        // Runs after loadPage so that searchActive, still true here, shows the loading row.
        updateEmptyState();
      }
      else {
        searchActive = false;
        resetLoader();
        updateEmptyState();
      }
    }
    else {
      resetLoader();
      emptyStateAdapter.hide();
      screenTracker.show();
    }
  }

  /**
   * Loads page 0 with searchActive set; search and onDestroy both remove it from the handler.
   */
  private Runnable delayedSearch = new Runnable() {
    @Override
    public void run() {
      searchActive = true;
      loadPage(0);
    }
  };

  private boolean isSearchable(String query) {
    boolean account = NetworkUtils.isConnected(this);
    // The query must be longer than two characters: "ab" is rejected and "abc" accepted.
    boolean queryValid = !TextUtils.isEmpty(query) && query.length() > 2;
    return account && queryValid;
  }

  /**
   * The request carries query, page and cursor, and the callback captures the page so onPageLoaded
   * knows whether to replace or append.
   */
  public void loadPage(int page) {
    scrollPager.reset();
    SearchRequest request = new SearchRequest();
    request.setQuery(query);
    request.page = page;
    request.cursor = nextCursor;
    Logger.log("SearchResult", "Making api call");
    // A request goes out only for the first page of a query or when the previous response gave a
    // cursor; otherwise the call only resets and finishes the pager.
    if (firstPage || nextCursor != null) {
      ApiCaller.call(this, request, response -> onPageLoaded(page, request, response));
    }
    if (firstPage) {
      firstPage = false;
    }
    // Called right after the request is issued as well as in showResults.
    scrollPager.loadFinished();
  }

  private void onPageLoaded(int pageNumber, SearchRequest request, SearchRequest response) {
    // The cursor is replaced on every response, so a null cursor stops further paging through the
    // check in loadPage.
    nextCursor = response.cursor;
    searchActive = false;
    if (response.success) {
      // Page 0 replaces the shown results, and any later page appends to them.
      showResults(pageNumber > 0 ? true : false, response.getResults());
    }
    else {
      updateEmptyState();
    }
  }

  /**
   * Trims query, turning null into an empty string, then restarts the loader keyed by the
   * callbacks' hashCode so onCreateLoader builds a SearchResultsLoader with the current query.
   */
  public void resetLoader() {
    if (query == null) {
      query = "";
    }
    else {
      query = query.trim();
    }
    getSupportLoaderManager().restartLoader(loaderCallbacks.hashCode(), null, loaderCallbacks);
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Non-empty text is searched at once, without the debounce applied to the observable.
    if (s != null && s.length() != 0) {
      search(s.toString());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }


  /**
   * Wraps the typed name as the description of a feedback request with a fixed title, source, app
   * name and type, and shows the outcome as a toast.
   */
  @Override
  public void submitMissingDrug(String drugName) {
    MissingDrugRequest request = new MissingDrugRequest();
    request.description = drugName;
    request.title = "Missing Drug";
    request.source = "search";
    request.appName = "veldavex";
    request.type = 2;
    ApiCaller.call(this, request, result -> onMissingDrugReported(result));
  }

  private void onMissingDrugReported(MissingDrugRequest result) {
    if (result.success) {
      showToast("Success", 0);
    }
    else {
      showToast("Failed", 0);
    }
  }


  /**
   * Sorts the loader's items in place with DrugItem.COMPARATOR, flags the empty state when the
   * list has no items, and hands the items and query to the results adapter.
   */
  private void showDrugs(ArrayList<DrugItem> items) {
    Collections.sort(items, DrugItem.COMPARATOR);
    boolean noResult = (items.size() == 0);
    emptyStateAdapter.setEmpty(noResult);
    resultsAdapter.setQuery(query);
    resultsAdapter.setDrugs(items);
    resultsAdapter.refresh();
    scrollPager.reset();
  }

  /**
   * load selects appending over replacing; updateEmptyState runs after searchActive was cleared,
   * so it shows the no-results message or hides the row, never the loading row.
   */
  private void showResults(boolean load, DrugResult[] results) {
    scrollPager.loadFinished();
    resultsAdapter.setQuery(query);
    if (load) {
      resultsAdapter.addResults(results);
    }
    else {
      resultsAdapter.setResults(results);
    }
    updateEmptyState();
    resultsAdapter.refresh();
  }

  private class ResultsLoaderCallbacks implements LoaderManager.LoaderCallbacks<SearchResultsLoader.LoaderResult> {
    @Override
    public Loader<SearchResultsLoader.LoaderResult> onCreateLoader(int id, Bundle args) {
      return new SearchResultsLoader(SearchActivity.this, query);
    }

    @Override
    public void onLoadFinished(Loader<SearchResultsLoader.LoaderResult> loader, SearchResultsLoader.LoaderResult data) {
      showDrugs(data.drugs);
      // The loader is destroyed once its result is shown; each resetLoader call creates a new one.
      getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
    }

    @Override
    public void onLoaderReset(Loader<SearchResultsLoader.LoaderResult> loader) {

    }
  }

  @Override
  public void onDestroy() {
    // Removes the pending search and the receiver and hides the keyboard before the base class
    // tears the activity down.
    handler.removeCallbacks(delayedSearch);
    LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(notificationReceiver);
    KeyboardUtils.hideKeyboard(mSearchEditText);
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home (up) item hides the keyboard; every item is still passed to the base class.
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    KeyboardUtils.hideKeyboard(mSearchEditText);
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.cross)
  public void clearSearch() {
    // Hides the cross and report button and clears the empty-state adapter along with the text.
    cross.setVisibility(View.GONE);
    mSearchEditText.setText("");
    btnReportMissingDrugs.setVisibility(View.GONE);
    emptyStateAdapter.clear();
  }

  @OnClick(R.id.btnReportMissingDrug)
  public void reportMissingDrugs() {
    // The activity is passed as both context and OnSubmitListener, so a submit reaches
    // submitMissingDrug; ADJUST_RESIZE resizes the dialog window when the soft keyboard opens.
    MissingDrugDialog dialog = new MissingDrugDialog(this, this);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    dialog.show();
  }
}
