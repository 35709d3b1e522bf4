/*
 * Single-method contract: given an email, return a Single emitting a ForgotPasswordResponse.
 */
package app.forgotpassword;

import io.reactivex.Single;

import com.rentavik.idi.model.ForgotPasswordResponse;

public interface ForgotPasswordRepository {

    Single<ForgotPasswordResponse> forgotPassword(String email);

}
