package app.forgotpassword;

import app.rx.u_2;

import com.rentavik.idi.exceptions.NoInternetException;
import com.rentavik.idi.model.ForgotPasswordResponse;

import network.NetworkUtil;

import pg.k_2;

public final class ForgotPasswordDataManager {

    
    private final ForgotPasswordRepository repository;
    private final NetworkUtil networkUtil;

    public ForgotPasswordDataManager(
            ForgotPasswordRepository repo, NetworkUtil networkUtil) {
        k_2.f(repo, "repo");
        k_2.f(networkUtil, "networkUtil");
        this.repository = repo;
        this.networkUtil = networkUtil;
    }

    /**
     * When offline, the repository is never called; NoInternetException goes to u_2.g instead.
     * Callers therefore see being offline through the same error path as a failed request.
     */
    public u_2<ForgotPasswordResponse> forgotPassword(String email) {
        k_2.f(email, "email");
        u_2<ForgotPasswordResponse> rxSingle;
        if (networkUtil.isConnected()) {
            rxSingle = repository.forgotPassword(email);
        } else {
            rxSingle = u_2.g(new NoInternetException());
            k_2.e(rxSingle, "{\n            Single.err…netException())\n        }");
        }
        return rxSingle;
    }

}
