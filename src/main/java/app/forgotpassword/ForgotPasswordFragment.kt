package app.forgotpassword

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Button
import android.widget.LinearLayout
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

    private val viewModel: ForgotPasswordViewModel by sharedViewModel()
    private var email = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val emailField = EditText(context).apply {
            hint = "Email"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val send = Button(context).apply { text = "Send" }
        send.setOnClickListener {
            email = emailField.text.toString().trim()
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) viewModel.forgotPassword(email)
            else emailField.error = getString(R.string.email_invalid_message)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(emailField)
            addView(send)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.forgotPasswordLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SuccessState -> (activity as ForgotPasswordActivity).showPage(2, email)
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
