/*
 * Collects a free-text error report about a brand in a small dialog and hands the trimmed text to
 * a ReportSubmitter.
 */
package com.rentavik.idi.ui.molecule.brand.activity

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.rentavik.veldavex.R

/** Receives the text of a brand error report. */
interface ReportSubmitter {
    fun submitReport(s: String)
}

/** Asks for a description of the error on a brand; a non-blank text goes to the submitter. */
class ReportDialog(context: Context, private val submitter: ReportSubmitter) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback)
        setTitle(R.string.report_error)
        // The !! makes onCreate throw if dialog_feedback lacks the button or the text field, and
        // each click reads the field's current text.
        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener {
            val text = findViewById<EditText>(R.id.etMissingDrug)!!.text.toString().trim()
            // Trimming means a blank or spaces-only entry does nothing and the dialog stays open,
            // and the submitter runs before the dialog closes.
            if (text.isNotEmpty()) {
                submitter.submitReport(text)
                dismiss()
            }
        }
    }
}
