package app.forgotpassword;

import app.rx.u_2;

import com.rentavik.idi.model.ForgotPasswordRequest;
import com.rentavik.idi.model.ForgotPasswordResponse;

import pg.k_2;

import veldavex.network.VeldaVexApi;

public final class ForgotPasswordNetworkRepository implements ForgotPasswordRepository {

    
    private final VeldaVexApi idiNetworkService;

    public ForgotPasswordNetworkRepository(VeldaVexApi idiNetworkService) {
        k_2.f(idiNetworkService, "idiNetworkService");
        this.idiNetworkService = idiNetworkService;
    }

    @Override
    public u_2<ForgotPasswordResponse> forgotPassword(String email) {
        k_2.f(email, "email");
        ForgotPasswordRequest request = new ForgotPasswordRequest(email);
        return this.idiNetworkService.forgotPassword(request);
    }
}
