/*
 * Collects a free-text error report about a molecule in a small dialog and hands the trimmed
 * comment to a FeedbackListener.
 */
package com.rentavik.idi.ui.molecule.moleculeDetail

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.rentavik.veldavex.R

/** Receives the comment of a molecule error report. */
interface FeedbackListener {
    fun onFeedbackSubmit(comment: String?)
}

/** Asks for a description of the error on a molecule; a non-blank comment goes to the listener. */
class FeedbackDialog(currentContext: Context, private val listener: FeedbackListener) : AppCompatDialog(currentContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback)
        setTitle(R.string.report_error)
        // It uses the same layout and field ids as the brand report dialog, and the !! throws if
        // either view is missing.
        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
            val comment = findViewById<EditText>(R.id.etMissingDrug)!!.text.toString().trim()
            // Whitespace-only comments are ignored and keep the dialog open, so the listener
            // always gets a non-empty trimmed comment even though its parameter allows null.
            if (comment.isNotEmpty()) {
                listener.onFeedbackSubmit(comment)
                dismiss()
            }
        }
    }
}
