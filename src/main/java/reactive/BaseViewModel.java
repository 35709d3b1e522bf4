package reactive;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Reflection;

import app.support.EventTracker;

import org.koin.core.context.GlobalContext;

/** Base view model that releases its disposables when cleared. */
public abstract class BaseViewModel extends ViewModel {
  private CompositeDisposable disposables = new CompositeDisposable();
  public BaseViewModel(){
    // Resolves the event tracker from the root scope of the dependency container.
    EventTracker eventTracker = (EventTracker) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(EventTracker.class), null, null);
  }

  @Override
  protected void onCleared() {
    disposables.dispose();
    super.onCleared();
  }
}
