package app.forgotpassword;

import io.reactivex.Single;

import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.model.ForgotPasswordResponse;

import util.NetworkUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordDataManager {

    
    private final ForgotPasswordRepository repository;
    private final NetworkUtil networkUtil;

    public ForgotPasswordDataManager(
            ForgotPasswordRepository repo, NetworkUtil networkUtil) {
        Intrinsics.checkNotNullParameter(repo, "repo");
        Intrinsics.checkNotNullParameter(networkUtil, "networkUtil");
        this.repository = repo;
        this.networkUtil = networkUtil;
    }

    /**
     * When offline, the repository is never called; NoInternetException goes to Single.g instead.
     * Callers therefore see being offline through the same error path as a failed request.
     */
    public Single<ForgotPasswordResponse> forgotPassword(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        Single<ForgotPasswordResponse> rxSingle;
        if (networkUtil.isConnected()) {
            rxSingle = repository.forgotPassword(email);
        } else {
            rxSingle = Single.error(new NoInternetException());
            Intrinsics.checkNotNullExpressionValue(rxSingle, "{\n            Single.err…netException())\n        }");
        }
        return rxSingle;
    }

}
