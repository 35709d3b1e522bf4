/*
 * Loads molecule lists for a category and publishes them through one LiveData of UiState that both
 * load methods share, so observers see whichever load posts last. Each load passes a repository
 * call, the scheduler provider and success and error callbacks to subscribeSingle. On success it
 * posts the list, and on failure it logs and posts an error. Only the child-category load records
 * which id it served.
 */
package category.viewmodel;

import app.categories.CategoryRepository;

import app.mvvm.base.BaseViewModel;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import androidx.lifecycle.MutableLiveData;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import scheduler.SchedulerProvider;

public final class CategoryViewModel extends BaseViewModel {
    /**
     * Written only through setCurrentId, which a successful loadMolecules calls. It stays null
     * until first set and keeps its old value when a load fails.
     */
    private String currentId;
    private final SchedulerProvider schedulers;

    private final ExceptionManager exceptionManager;
    private final CategoryRepository categoriesDataManager;
    /**
     * Created empty and returned by reference from getTitles, so all callers share this one map;
     * ids works the same way.
     */
    private HashMap<String, String> titles;

    private HashMap<String, String> ids;

    private MutableLiveData<UiState<List<MoleculeResponse>>> molecules;

    /**
     * @noinspection unchecked*/
    public CategoryViewModel(SchedulerProvider schedulerProvider,
                             ExceptionManager exceptionManager,
                             CategoryRepository categoriesDataManager) {
        this.schedulers = schedulerProvider;
        this.exceptionManager = exceptionManager;
        this.categoriesDataManager = categoriesDataManager;

        titles = new HashMap();
        ids = new HashMap();

        molecules = new MutableLiveData();
    }

    public final void loadMolecules(final String id) {
        // Lambda(1) sets the arity, and invoke casts the raw argument, delegates to handle and
        // returns Unit as Function1 requires. Capturing id lets success record the id this request
        // asked for.
        final class OnSuccess extends Lambda implements Function1 {
            public final void handle(List<MoleculeResponse> it) {
                // Storing the id before posting means an observer reacting to the list already
                // sees the matching getCurrentId().
                setCurrentId(id);
                RxExtensionsKt.postSuccess(getMolecules(), it);
            }

            @Override
            public Object invoke(Object o) {
                handle((List<MoleculeResponse>) o);
                return kotlin.Unit.INSTANCE;
            }

            OnSuccess() {
                super(1);
            }
        }
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                // Logs through the exception manager, then posts the error; currentId is left
                // unchanged.
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getMolecules(), e, null);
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
        RxExtensionsKt.subscribeSingle(this.categoriesDataManager.getChildCategories(id), schedulers, new OnSuccess(), new OnError());
    }

    public final MutableLiveData<UiState<List<MoleculeResponse>>> getMolecules() {
        return molecules;
    }

    public final void loadMoleculesFor(final String id) {
        final class OnSuccess extends Lambda implements Function1 {
            /**
             * Unlike loadMolecules, success here leaves currentId alone, so it keeps naming the
             * last child-category load.
             */
            public final void handle(List<MoleculeResponse> it) {
                RxExtensionsKt.postSuccess(getMolecules(), it);
            }

            @Override
            public Object invoke(Object o) {
                handle((List<MoleculeResponse>) o);
                return kotlin.Unit.INSTANCE;
            }

            OnSuccess() {
                super(1);
            }
        }
        final class OnError extends Lambda implements Function1 {
            public final void handle(Throwable e) {
                exceptionManager.logException(e);
                RxExtensionsKt.postError(getMolecules(), e, null);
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
        RxExtensionsKt.subscribeSingle(this.categoriesDataManager.getCategory(id), schedulers, new OnSuccess(),
                new OnError());     }

    public final String getCurrentId() {
        return currentId;
    }

    public final HashMap<String, String> getIds() {
        return ids;
    }

    public final HashMap<String, String> getTitles() {
        return titles;
    }

    public final void trackTitle(String title) {
        // CategoryEvents is an inner class, created against the service from the inherited
        // getService() before the click title is tracked.
        getService().new CategoryEvents().trackCategoryClick(title);
    }

    public final void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
}
