package app.forgotpassword;

import androidx.lifecycle.y_2;

import app.mvvm.base.BaseViewModel;
import app.mvvm.base.RxExtensionsKt;
import app.mvvm.base.UiState;

import com.rentavik.idi.exceptions.ExceptionManager;
import com.rentavik.idi.model.ForgotPasswordResponse;

import og.l_2;

import pg.k_2;
import pg.m_2;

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

    k_2.f(schedulerProvider, "schedulerProvider");
    k_2.f(forgotPasswordDataManager, "forgotPasswordDataManager");
    k_2.f(exceptionManager, "exceptionManager");

    this.schedulerProvider = schedulerProvider;
    this.dataManager = forgotPasswordDataManager;
    this.exceptionManager = exceptionManager;

    // Created in the constructor, so getForgotPasswordLiveData never returns null after
    // construction.
    this.forgotPasswordLiveData = new y_2<>();
  }

  /**
   * Function to perform the forgot password
   */
  public final void forgotPassword(String email) {
    k_2.f(email, "email");

    // Earlier subscriptions are cleared before the new one is added, so only the latest request is
    // tracked.
    clearDisposables();

    // Local classes so the handlers can reach this view model's live data and exceptionManager.
    final class SuccessHandler extends m_2 implements l_2 {
      SuccessHandler() {
        super(1);
      }

      public final void onSuccess(ForgotPasswordResponse response) {
        k_2.f(response, "response");
        RxExtensionsKt.postSuccess(getForgotPasswordLiveData(), response);
      }

      @Override
      public Object w(Object forgotPasswordResponse) {
        onSuccess((ForgotPasswordResponse) forgotPasswordResponse);
        return cg.y_2.a;
      }
    }

    final class ErrorHandler extends m_2 implements l_2 {
      ErrorHandler() {
        super(1);
      }

      public final void onError(Throwable e) {
        k_2.f(e, "e");

        // The error is logged before being posted, so every failure, including
        // NoInternetException, is recorded.
        exceptionManager.logException(e);

        RxExtensionsKt.postError(getForgotPasswordLiveData(), e, null, 2, null);
      }

      @Override
      public Object w(Object throwable) {
        onError((Throwable) throwable);
        return cg.y_2.a;
      }
    }

    // Success and failure both go to the same live data, so observers tell them apart by UiState.
    addDisposable(RxExtensionsKt.subscribeSingle(dataManager.forgotPassword(email), schedulerProvider,
            new SuccessHandler(), new ErrorHandler()));
  }

  
  private y_2<UiState<ForgotPasswordResponse>> forgotPasswordLiveData;

  public final y_2<UiState<ForgotPasswordResponse>> getForgotPasswordLiveData() {
    return forgotPasswordLiveData;
  }

}
