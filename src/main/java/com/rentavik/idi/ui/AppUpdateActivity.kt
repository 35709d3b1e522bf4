/*
 * Shows an update prompt whose title and description come from an UpdateResponse passed in the
 * intent, and opens a link when the button is tapped. The button uses the response's url when it
 * has one and otherwise falls back to the fixed store link. Back presses are swallowed, so the
 * button is the only exit this screen offers.
 */
package com.rentavik.idi.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtalio.fontlib.widgets.DRButton
import com.ixtalio.fontlib.widgets.DRTextView
import com.rentavik.veldavex.R
import com.rentavik.idi.model.UpdateResponse
import app.support.setOnClick

class AppUpdateActivity : AppCompatActivity() {

    companion object {
        private const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.rentavik.veldavex"
    }

    private var updateResponse: UpdateResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_app_update)
        populateViews()
        findViewById<DRButton>(R.id.btnErrorClose).setOnClick {
            // Copies the mutable property into a local so that the null check below smart-casts
            // it.
            val updateResponse = updateResponse
            if (updateResponse != null) {
                if (updateResponse.url != null) {
                    openUrl(updateResponse.url!!)
                } else {
                    openUrl(PLAY_STORE_LINK)
                }
            } else {
                openUrl(PLAY_STORE_LINK)
            }
        }
    }

    private fun populateViews() {
        // Without this extra the field stays null and the layout's own texts remain on screen.
        if (intent != null && intent.hasExtra("extra_update_response")) {
            updateResponse = intent.getParcelableExtra("extra_update_response")
        }
        if (updateResponse != null) with(updateResponse) {
            findViewById<DRTextView>(R.id.tv_app_update_alert).text = this?.title
            findViewById<DRTextView>(R.id.tv_update_description).text = this?.description
        }
    }

    private fun openUrl(url: String) {
        val openLink = Intent(Intent.ACTION_VIEW)
        openLink.data = Uri.parse(url)
        openLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(openLink)
    }

    /**
     * This override is empty and never calls super, so the system back action never finishes this
     * screen.
     */
    override fun onBackPressed() {
        // do nothing
    }
}
