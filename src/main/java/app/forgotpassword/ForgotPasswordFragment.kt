/*
 * The send button trims the address, checks it locally, and then asks the shared view model. The
 * fragment observes the view model's reply. It either shows the server's error on the field,
 * switches the host to page 2 with the address, or shows a failure toast.
 */
package app.forgotpassword

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Button
import android.widget.Toast
import app.mvvm.base.ErrorState
import app.mvvm.base.SuccessState
import com.rentavik.idi.exceptions.NoInternetException
import com.rentavik.idi.ui.forgotpassword.ForgotPasswordActivity
import com.rentavik.veldavex.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Page 1 of the forgot-password screen: the email form. A sent request moves the host to the
 * check-mail page.
 */
class ForgotPasswordFragment : androidx.fragment.app.Fragment() {

    companion object {
        fun newInstance() = ForgotPasswordFragment()
    }

    /**
     * The view model is scoped to the host activity, so the activity and its other fragments see
     * the same instance.
     */
    private val viewModel: ForgotPasswordViewModel by sharedViewModel()
    /**
     * The last address sent, handed to page 2 once the request succeeds.
     */
    private var email = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_forgot_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val emailField = view.findViewById<EditText>(R.id.etForgotPasswordEmail)
        view.findViewById<Button>(R.id.btnForgotPasswordSend).setOnClickListener {
            // Trimmed first, so an address typed with surrounding spaces still matches the
            // pattern.
            email = emailField.text.toString().trim()
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) viewModel.forgotPassword(email)
            else emailField.error = getString(R.string.email_invalid_message)
        }
        // The observer is tied to the view's lifecycle, so it goes away when the view does. A
        // failure's toast prefers the no-internet text, then the error's own message, then a
        // generic one. Other states are ignored.
        viewModel.forgotPasswordLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                // A reply can carry the server's error (an unknown e-mail): the form stays with it.
                is SuccessState -> if (state.data.errorMsg != null) emailField.error = state.data.errorMsg
                    else (activity as ForgotPasswordActivity).showPage(2, email)
                is ErrorState -> Toast.makeText(
                    requireContext(),
                    if (state.error is NoInternetException) getString(R.string.error_no_internet)
                    else state.error.message ?: getString(R.string.error_something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                else -> {}
            }
        }
    }
}
