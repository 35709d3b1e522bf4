/*
 * Implements ForgotPasswordRepository by wrapping the email in a ForgotPasswordRequest and
 * returning the Single from VeldaVexApi.forgotPassword. Null constructor or email arguments fail
 * the Kotlin null checks before any request object is built.
 */
package app.forgotpassword;

import io.reactivex.Single;

import com.rentavik.idi.model.ForgotPasswordRequest;
import com.rentavik.idi.model.ForgotPasswordResponse;

import kotlin.jvm.internal.Intrinsics;

import veldavex.network.VeldaVexApi;

public final class ForgotPasswordNetworkRepository implements ForgotPasswordRepository {

    
    private final VeldaVexApi idiNetworkService;

    public ForgotPasswordNetworkRepository(VeldaVexApi idiNetworkService) {
        Intrinsics.checkNotNullParameter(idiNetworkService, "idiNetworkService");
        this.idiNetworkService = idiNetworkService;
    }

    @Override
    public Single<ForgotPasswordResponse> forgotPassword(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        ForgotPasswordRequest request = new ForgotPasswordRequest(email);
        return this.idiNetworkService.forgotPassword(request);
    }
}
