/*
 * Exposes the forgot-password request to the UI as LiveData of UiState. forgotPassword clears
 * earlier disposables and subscribes to the data manager's Single through
 * RxExtensionsKt.subscribeSingle with the injected SchedulerProvider. It then registers that
 * subscription with the base class. A success posts the response as a success state. An error is
 * first logged through ExceptionManager and then posted as an error state, so observers receive
 * both outcomes on the same LiveData.
 */
package app.forgotpassword;

import androidx.lifecycle.MutableLiveData;

import app.mvvm.base.BaseViewModel;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.ForgotPasswordResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import scheduler.SchedulerProvider;

public final class ForgotPasswordViewModel extends BaseViewModel {

  
  private final SchedulerProvider schedulerProvider;

  
  private final ForgotPasswordDataManager dataManager;


  private final ExceptionManager exceptionManager;

  public ForgotPasswordViewModel(
          SchedulerProvider schedulerProvider,
          ForgotPasswordDataManager forgotPasswordDataManager,
          ExceptionManager exceptionManager) {
    super();

    Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
    Intrinsics.checkNotNullParameter(forgotPasswordDataManager, "forgotPasswordDataManager");
    Intrinsics.checkNotNullParameter(exceptionManager, "exceptionManager");

    this.schedulerProvider = schedulerProvider;
    this.dataManager = forgotPasswordDataManager;
    this.exceptionManager = exceptionManager;

    // Created once here, so every request posts to the same LiveData instance that observers
    // already hold.
    this.forgotPasswordLiveData = new MutableLiveData<>();
  }

  /**
   * Function to perform the forgot password
   */
  public final void forgotPassword(String email) {
    Intrinsics.checkNotNullParameter(email, "email");

    // Runs before addDisposable at the end, so the subscription made by this call is tracked after
    // the clear rather than removed by it.
    clearDisposables();

    // A Kotlin Function1 of arity 1: invoke casts its argument to ForgotPasswordResponse and
    // returns Unit, so an argument of another type throws ClassCastException.
    final class SuccessHandler extends Lambda implements Function1 {
      SuccessHandler() {
        super(1);
      }

      public final void onSuccess(ForgotPasswordResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        RxExtensionsKt.postSuccess(getForgotPasswordLiveData(), response);
      }

      @Override
      public Object invoke(Object forgotPasswordResponse) {
        onSuccess((ForgotPasswordResponse) forgotPasswordResponse);
        return kotlin.Unit.INSTANCE;
      }
    }

    final class ErrorHandler extends Lambda implements Function1 {
      ErrorHandler() {
        super(1);
      }

      public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");

        // The exception is logged before the error state is posted, so it is recorded whether or
        // not an observer is attached.
        exceptionManager.logException(e);

        RxExtensionsKt.postError(getForgotPasswordLiveData(), e, null);
      }

      @Override
      public Object invoke(Object throwable) {
        onError((Throwable) throwable);
        return kotlin.Unit.INSTANCE;
      }
    }

    addDisposable(RxExtensionsKt.subscribeSingle(dataManager.forgotPassword(email), schedulerProvider,
            new SuccessHandler(), new ErrorHandler()));
  }

  
  private MutableLiveData<UiState<ForgotPasswordResponse>> forgotPasswordLiveData;

  public final MutableLiveData<UiState<ForgotPasswordResponse>> getForgotPasswordLiveData() {
    return forgotPasswordLiveData;
  }

}
