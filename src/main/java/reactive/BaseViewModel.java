package reactive;

import androidx.lifecycle.ViewModel;

import ef.b_2;

import kotlin.jvm.internal.Reflection;

import app.support.EventTracker;

/** Base view model that releases its disposables when cleared. */
public abstract class BaseViewModel extends ViewModel {
  private b_2 disposables = new b_2();
  public BaseViewModel(){
    // Resolves the event tracker from the root scope of the dependency container.
    EventTracker eventTracker = (EventTracker) sk.b_2.a.get().e().b().c(Reflection.b(EventTracker.class), null, null);
  }

  @Override
  protected void onCleared() {
    disposables.e();
    super.onCleared();
  }
}
