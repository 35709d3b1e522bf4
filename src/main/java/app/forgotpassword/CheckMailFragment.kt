/*
 * Shows one message built from the address passed to newInstance.
 */
package app.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.widget.TextView
import com.rentavik.veldavex.R

/** Page 2 of the forgot-password screen: tells the user where the reset mail went. */
class CheckMailFragment : Fragment() {

    companion object {
        /**
         * The address is kept in the arguments bundle, which the fragment keeps when it is
         * recreated.
         */
        fun newInstance(email: String) = CheckMailFragment().apply {
            arguments = Bundle().apply { putString("email", email) }
        }
    }

    /**
     * The layout's root must be a TextView, or the cast fails.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (inflater.inflate(R.layout.fragment_check_mail, container, false) as TextView).apply {
            text = getString(R.string.check_mail_message, requireArguments().getString("email"))
        }
}
