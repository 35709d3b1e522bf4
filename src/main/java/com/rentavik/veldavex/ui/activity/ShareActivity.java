/*
 * Invite screen that offers three ways to share the app: WhatsApp, email and another target. Each
 * option first checks connectivity and shows an I/O error toast when offline. When online, it
 * records analytics parameters and an event, builds a share target with ShareTargetFactory and
 * passes it to shareApp. shareApp shows a progress dialog, then, through the application's post,
 * dismisses the dialog and calls ShareHelper.share.
 */
package com.rentavik.veldavex.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.rentavik.veldavex.R;

import java.util.HashMap;

import analytics3.AnalyticsTracker;
import app.ui.util.NetworkUtils;
import app.ui.util.ShareHelper;
import app.ui.util.ShareTargetFactory;

public class ShareActivity extends BaseActivity {

	private Toolbar toolbar;

	private void bindViews() {
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
	}

	/**
	 * The title goes through setToolbarTitle, so it appears upper-cased in the app font.
	 */
	private void setupToolbar() {
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setToolbarTitle(getResources().getString(R.string.invite_ur_peers), toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Dismissal is wrapped so that an error there, such as the dialog's window already being gone,
	 * does not stop the share itself.
	 */
	private void shareApp(final ShareHelper.ShareTarget shareTarget) {
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getResources().getString(R.string.initiate_whats_app_text));
		dialog.show();
		getDailyRoundApplication().post(new Runnable() {
			@Override
			public void run() {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					// ignore
				}
				ShareHelper.share(context, shareTarget);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		bindViews();
		setupToolbar();
		new ShareHelper.ShareTarget();
		// WhatsApp reacts to raw touches rather than clicks: only ACTION_UP triggers the share and
		// is consumed, while down and move events return false.
		findViewById(R.id.share_whatsapp).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					if (NetworkUtils.isConnected(ShareActivity.this)) {

						HashMap<String, String> params = new HashMap<String, String>();
						params.put("Type", "App share");
						params.put("method", "WhatsApp Share");
						AnalyticsTracker.setParams(params);

						// Parameters are set before the event is built, the same order the email
						// and other options follow with their own method and screen names.
						AnalyticsTracker.forCategoryName("App share")
								.setScreenName("WhatsApp Share")
								.setActionName("Share");
						shareApp(ShareTargetFactory.create(ShareActivity.this, "WhatsApp", "com.whatsapp"));
					} else {
						showToast(ShareActivity.this.getString(R.string.io_error), Toast.LENGTH_SHORT);
					}
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.share_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtils.isConnected(ShareActivity.this)) {

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Type", "App share");
					params.put("method", "Email");
					AnalyticsTracker.setParams(params);

					AnalyticsTracker.forCategoryName("App share")
							.setScreenName("Email")
							.setActionName("Share");
					shareApp(ShareTargetFactory.create(ShareActivity.this, "Email", "com.google.android.gm"));
				} else {
					showToast(ShareActivity.this.getString(R.string.io_error), Toast.LENGTH_SHORT);
				}
			}
		});
		findViewById(R.id.invite_other_way).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtils.isConnected(ShareActivity.this)) {

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Type", "App share");
					params.put("method", "Other");
					AnalyticsTracker.setParams(params);

					AnalyticsTracker.forCategoryName("App share")
							.setScreenName("Other")
							.setActionName("Share");
					shareApp(ShareTargetFactory.create(ShareActivity.this, "Other", ""));
				} else {
					showToast(ShareActivity.this.getString(R.string.io_error), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Every item returns true without calling BaseActivity, so the notification-aware home
	 * handling does not apply here and home simply finishes.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return true;
	}

    @Override
    public void onResume() {
        super.onResume();

        // Screen tracking runs on every resume, not only on first creation.
        AnalyticsTracker.trackScreen(this, "Share");
    }
}
