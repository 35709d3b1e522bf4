/*
 * Loads a molecule for the UI and publishes its state through one MutableLiveData of UiState.
 * requestMolecule reads the local cache first. A cached molecule is posted as a success, and an
 * error is logged and then posted. The third callback, passed as the completion handler, checks
 * connectivity and then either calls fetchMolecule through the static loadMolecule bridge or posts
 * a NoInternetException. fetchMolecule asks the repository for the remote molecule, which the
 * repository also stores locally, and posts success or a logged error the same way. Each path
 * calls clearDisposables and posts null data before it subscribes.
 */
package app.pharma;

import androidx.lifecycle.MutableLiveData;

import app.mvvm.base.BaseViewModel;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.model.info.MoleculeInfoResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import reactive.SubscribeExtensionsKt;

import util.NetworkUtil;

import scheduler.SchedulerProvider;

import kotlin.Unit;

/**
 * ViewModel for fetching molecule entity from network or local cache.
 */
public final class MoleculeViewModel extends BaseViewModel {

    private final SchedulerProvider scheduler;
    private final MoleculeRepository repository;
    private final ExceptionManager exceptions;
    private final NetworkUtil network;

    /**
     * Observers read this one LiveData through getMoleculeLiveData, and both load paths write into
     * it.
     */
    private MutableLiveData<UiState<MoleculeInfoResponse>> moleculeLiveData;

    public MoleculeViewModel(SchedulerProvider schedulerProvider,
                             MoleculeRepository pharmaRepo,
                             ExceptionManager exceptionManager,
                             NetworkUtil networkUtil) {
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(pharmaRepo, "pharmaRepo");
        Intrinsics.checkNotNullParameter(exceptionManager, "exceptionManager");
        Intrinsics.checkNotNullParameter(networkUtil, "networkUtil");
        this.scheduler = schedulerProvider;
        this.repository = pharmaRepo;
        this.exceptions = exceptionManager;
        this.network = networkUtil;
        this.moleculeLiveData = new MutableLiveData<UiState<MoleculeInfoResponse>>();
    }

    /**
     * Remote path, entered from requestMolecule's completion callback through loadMolecule; the
     * repository has already cached the molecule before OnFetchSuccess runs.
     */
    private final void fetchMolecule(String id) {
        // When entered from the completion callback, the cache subscription has already finished
        // before this clears again.
        clearDisposables();
        RxExtensionsKt.postData(moleculeLiveData, null);

        final class OnFetchSuccess extends Lambda implements Function1 {
            /**
             * Posts through the getter, so the success lands in the same LiveData that observers
             * already hold.
             */
            public final void process(MoleculeInfoResponse data) {
                Intrinsics.checkNotNullParameter(data, "data");
                RxExtensionsKt.postSuccess(getMoleculeLiveData(), data);
            }

            @Override
            public Object invoke(Object p1) {
                process((MoleculeInfoResponse) p1);
                // Function1 must return a value, and Unit.INSTANCE is Kotlin's value for no
                // result.
                return Unit.INSTANCE;
            }


            OnFetchSuccess() {
                super(1);
            }
        }

        final class OnFetchError extends Lambda implements Function1 {
            public final void process(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // The error is logged before it is posted, so it reaches the ExceptionManager
                // whether or not anyone observes the LiveData.
                getExceptionManager(MoleculeViewModel.this).logException(e);
                // emit error result to observer
                RxExtensionsKt.postError(getMoleculeLiveData(), e, null);
            }

            @Override
            public Object invoke(Object p1) {
                process((Throwable) p1);
                return Unit.INSTANCE;
            }


            OnFetchError() {
                super(1);
            }
        }

        // The returned disposable goes through addDisposable into the set that clearDisposables
        // empties on the next request.
        addDisposable(SubscribeExtensionsKt.subscribeSafely(repository.fetchMolecule(id),
                scheduler,
                new OnFetchSuccess(),
                new OnFetchError()));

    }

    /**
     * Called when an information row opens: logs the segment_expand event for its title.
     */
    public final void searchByTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Despite its name, this does not search; it only records the event through getService's
        // SegmentEvents and leaves the LiveData untouched.
        getService().new SegmentEvents().trackSegmentExpand(title);
    }


    public final MutableLiveData<UiState<MoleculeInfoResponse>> getMoleculeLiveData() {
        return this.moleculeLiveData;
    }

    /**
     * get the local molecule and update the view, or load the remote molecule if none is cached.
     *
     * @param id - molecule's id
     */
    public final void requestMolecule(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        clearDisposables();
        RxExtensionsKt.postData(moleculeLiveData, null);

        final class OnRetrieveSuccess extends Lambda implements Function1 {

            OnRetrieveSuccess() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                process((MoleculeInfoResponse) p1);
                return Unit.INSTANCE;
            }

            public final void process(MoleculeInfoResponse data) {
                Intrinsics.checkNotNullParameter(data, "data");
                RxExtensionsKt.postSuccess(getMoleculeLiveData(), data);
            }
        }

        final class OnRetrieveError extends Lambda implements Function1 {

            OnRetrieveError() {
                super(1);
            }


            @Override
            public Object invoke(Object p1) {
                process((Throwable) p1);
                return Unit.INSTANCE;
            }

            public final void process(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                getExceptionManager(MoleculeViewModel.this).logException(e);
                // emit error result to observer
                RxExtensionsKt.postError(getMoleculeLiveData(), e, null);
            }


        }

        // Captures id from the enclosing method, which Java allows because id is never reassigned.
        final class RetryIfConnected extends Lambda implements Function0 {


            RetryIfConnected() {
                super(0);
            }

            @Override
            public Object invoke() {
                process();
                return Unit.INSTANCE;
            }

            public final void process() {
                // Example: on a cache miss while offline, a NoInternetException is posted with no
                // network call; while online, fetchMolecule starts for the same id.
                if (getNetworkUtil(MoleculeViewModel.this).isConnected()) {
                    MoleculeViewModel.loadMolecule(MoleculeViewModel.this, id);
                } else {
                    RxExtensionsKt.postError(getMoleculeLiveData(), new NoInternetException(), null);
                }
            }
        }

        // This uses the variant with a completion callback because an empty local Maybe emits
        // neither a success nor an error.
        addDisposable(SubscribeExtensionsKt.subscribeSafelyWithComplete(repository.getLocalMolecule(id),
                scheduler,
                new OnRetrieveSuccess(),
                new OnRetrieveError(),
                new RetryIfConnected()
        ));
    }

    /**
     * Static accessors through which the local callback classes read private fields; loadMolecule
     * is how RetryIfConnected reaches fetchMolecule.
     */
    public static final ExceptionManager getExceptionManager(MoleculeViewModel $this) {
        return $this.exceptions;
    }

    public static final NetworkUtil getNetworkUtil(MoleculeViewModel $this) {
        return $this.network;
    }

    public static final void loadMolecule(MoleculeViewModel $this, String id) {
        $this.fetchMolecule(id);
    }
}
