package app.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.widget.TextView

/** Page 2 of the forgot-password screen: tells the user where the reset mail went. */
class CheckMailFragment : Fragment() {

    companion object {
        fun newInstance(email: String) = CheckMailFragment().apply {
            arguments = Bundle().apply { putString("email", email) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setPadding(48, 48, 48, 48)
            text = "Check your mail. We sent a link to reset your password to " +
                requireArguments().getString("email") + "."
        }
}
