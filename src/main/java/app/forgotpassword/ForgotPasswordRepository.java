package app.forgotpassword;

import app.rx.u_2;

import com.rentavik.idi.model.ForgotPasswordResponse;

/**
 * The data manager checks connectivity before calling forgotPassword.
 */
public interface ForgotPasswordRepository {

    u_2<ForgotPasswordResponse> forgotPassword(String email);

}
