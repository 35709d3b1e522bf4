/*
 * Drives search screens through two LiveData streams: paged results for the current query and the
 * list of stored recent searches. observeSearchQuery turns each string the query Observable emits
 * into a call to performSearch. performSearch swaps the old results subscription for one on the
 * repository's paged search. saveSearch and removeSearchById are fire-and-forget repository writes
 * whose outputs are ignored and whose errors are only logged. Subscriptions go through
 * RxExtensionsKt helpers with the shared scheduler provider, and each is handed to addDisposable.
 */
package search.viewmodel;

import androidx.paging.PagingData;

import app.mvvm.base.BaseViewModel;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.rentavik.idi.exceptions.EmptyListException;
import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.search.Search;

import java.util.List;

import search.SearchRepository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import scheduler.SchedulerProvider;

/**
 * ViewModel for search flow
 */
public final class SearchViewModel extends BaseViewModel {
    private final SchedulerProvider schedulers;

    private final SearchRepository dataManager;

    private final ExceptionManager exceptionManager;

    private final MutableLiveData<UiState<PagingData<Search>>> searchResults;

    private final MutableLiveData<UiState<List<Search>>> suggestions;

    /**
     * Subscription of the query currently being searched. It is null until the first search and
     * replaced on each new query, so it can be disposed when the next one starts.
     */
    private Disposable searchDisposable;

    /**
     * @noinspection unchecked*/
    public SearchViewModel(SchedulerProvider schedulerProvider,
                           SearchRepository dataManager,
                           ExceptionManager exceptionManager) {
        this.schedulers = schedulerProvider;
        this.dataManager = dataManager;
        this.exceptionManager = exceptionManager;

        this.searchResults = new MutableLiveData();
        this.suggestions = new MutableLiveData();
    }

    private final void performSearch(String searchQuery) {
        // Null data is posted ahead of the new query's first page, replacing the previous query's
        // results in the LiveData at once.
        RxExtensionsKt.postData(this.searchResults, null);

        final class OnSuccess extends Lambda implements Function1 {
            public final void handle(PagingData<Search> it) {
                RxExtensionsKt.postSuccess(getSearchResults(), it);
            }

            @Override
            public Object invoke(Object o) {
                handle((PagingData<Search>) o);
                return kotlin.Unit.INSTANCE;
            }

            OnSuccess() {
                super(1);
            }
        }
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                // Errors reach the results LiveData as an error state after logging; the third
                // argument of postError is null at every call in this file.
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getSearchResults(), e, null);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            OnError() {
                super(1);
            }
        }
        // Each query registers its own subscription through addDisposable. The previous query's
        // subscription is disposed first, so its results cannot post after a newer query starts.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // cachedIn ties the paged stream to viewModelScope, so loaded pages are shared and kept
        // for the ViewModel's lifetime rather than reloaded by each new collector.
        searchDisposable = RxExtensionsKt.subscribeObservable(androidx.paging.rxjava2.PagingRx.cachedIn(dataManager.searchPaged(searchQuery), ViewModelKt.getViewModelScope(this)), schedulers, new OnSuccess(),
                new OnError());
        addDisposable(searchDisposable);
    }

    public final void saveSearch(final Search searchItem) {
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                exceptionManager.logException(e);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            OnError() {
                super(1);
            }
        }
        // NoOpLongHandler discards the long the repository emits on save. Only failures matter
        // here, and they are logged without reaching any LiveData.
        addDisposable(RxExtensionsKt.subscribeFlowable(this.dataManager.saveSearch(searchItem), this.schedulers, NoOpLongHandler.instance, new OnError()));
    }

    public final void removeSearchById(String id) {
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                exceptionManager.logException(e);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            OnError() {
                super(1);
            }
        }
        // Same pattern as saveSearch, with NoOpIntHandler discarding the int the delete emits.
        addDisposable(RxExtensionsKt.subscribeFlowable(this.dataManager.deleteSearchById(id), this.schedulers, NoOpIntHandler.INSTANCE, new OnError()));
    }

    public final void emitEmptyList() {
        // Posts an error state to the results directly, without a repository call. A search
        // subscription still running is not disposed here and can post after this.
        RxExtensionsKt.postError(searchResults, new EmptyListException(), null);
    }

    public final void loadRecentSearches() {
        // Suggestions are set to null data first. After that, each list the flowable emits is
        // posted as a success, not only the first.
        RxExtensionsKt.postData(suggestions, null);

        final class OnSuccess extends Lambda implements Function1 {
            public final void handle(List<Search> it) {
                RxExtensionsKt.postSuccess(getSuggestions(), it);
            }

            @Override
            public Object invoke(Object o) {
                handle((List<Search>) o);
                return kotlin.Unit.INSTANCE;
            }

            OnSuccess() {
                super(1);
            }
        }
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getSuggestions(), e, null);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            OnError() {
                super(1);
            }
        }
        addDisposable(RxExtensionsKt.subscribeFlowable(this.dataManager.getSearches(), this.schedulers, new OnSuccess(),
                new OnError()));
    }

    public final MutableLiveData<UiState<List<Search>>> getSuggestions() {
        return this.suggestions;
    }

    public final MutableLiveData<UiState<PagingData<Search>>> getSearchResults() {
        return searchResults;
    }

    public final void observeSearchQuery(Observable<String> searchQuery) {
        final class OnQuery extends Lambda implements Function1 {
            /**
             * Each emitted query starts a new search, which disposes the one before it.
             */
            public final void handle(String it) {
                performSearch(it);
            }

            @Override
            public Object invoke(Object o) {
                handle((String) o);
                return kotlin.Unit.INSTANCE;
            }

            OnQuery() {
                super(1);
            }
        }
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                // Query stream errors are only logged. By Rx rules the stream ends after onError,
                // so later queries are not searched until observeSearchQuery is called again.
                exceptionManager.logException(e);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return kotlin.Unit.INSTANCE;
            }

            OnError() {
                super(1);
            }
        }
        addDisposable(RxExtensionsKt.subscribeObservable(searchQuery, this.schedulers, new OnQuery(),
                new OnError())); }

    public final void trackSource(String source) {
        // SearchResultEvents is an inner class, created against the service from the inherited
        // getService() before the click source is tracked.
        getService().new SearchResultEvents().trackSearchResultClick(source);
    }

}
