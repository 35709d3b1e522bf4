/*
 * Shows a one-button dialog that tells the user no filter result matched and closes when that
 * button is pressed. The layout is inflated in onCreateView, the dismiss button is wired in
 * onViewCreated, and the window is sized to wrap its content in onStart, after the dialog's window
 * exists.
 */
package app.molecule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rentavik.veldavex.R.id as ViewIds
import com.ixtalio.fontlib.widgets.DRButton
import com.rentavik.veldavex.R

class NoFilterResultDialog : DialogFragment() {

    companion object {
        fun create(): NoFilterResultDialog = NoFilterResultDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_no_filter_result, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window is resized here rather than in onCreateView because the dialog and its window
        // exist by onStart; the safe calls skip resizing when there is no dialog.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        bindDismissButton(view)
    }

    private fun setupViews(view: View) {
        // No extra setup needed
    }

    private fun bindDismissButton(view: View) {
        // The inflated layout must contain a DRButton with this id, otherwise setOnClickListener
        // is called on a missing view and throws.
        view.findViewById<DRButton>(ViewIds.dismissButton).setOnClickListener {
            dismissOnClick(it)
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    override fun onDestroyView() = super.onDestroyView()
}
