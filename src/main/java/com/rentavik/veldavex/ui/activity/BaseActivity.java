/*
 * Base for the app's activities. In onCreate it records whether the screen was opened from a
 * notification, which changes what Back and the toolbar home button do. Unless a subclass
 * overrides isTransitionEnabled to false, it applies slide animations around creation, starting
 * other screens, finishing and Back. Between onStart and onStop it keeps the user repository
 * started and registers the local broadcast receivers a subclass returns from
 * getBroadcastReceivers. It also offers toolbar title formatting in the app font and a toast
 * helper that shows one message at a time.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.assist.UserRepository;
import com.rentavik.idi.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.broadcast.FilterReceiver;
import app.ui.util.FontManager;
import app.ui.util.TextAndKeyboardUtils;
import session.AppSession;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Intent extra key naming where the screen was opened from; onCreate compares its value with
	 * "notification".
	 */
	public static String startedFromExtra = "started_from";
	protected Context context;
	boolean fromNotification;
	private Toast toast;

	/**
	 * Builds a fresh list from getBroadcastReceivers and drops null entries, so a null array gives
	 * an empty list and {null, r} gives [r].
	 */
	protected ArrayList<FilterReceiver> collectReceivers() {
		ArrayList<FilterReceiver> receivers = new ArrayList<>();
		FilterReceiver[] filterReceivers = getBroadcastReceivers();
		if (filterReceivers != null) {
			for (FilterReceiver filterReceiver : filterReceivers) {
				if (filterReceiver != null)
					receivers.add(filterReceiver);
			}
		}
		return receivers;
	}

	/**
	 * Overrides should return the same receiver objects on each call, because onStop unregisters
	 * whatever this returns at that moment, and only instances registered in onStart can be
	 * removed.
	 */
	protected FilterReceiver[] getBroadcastReceivers() {
		return null;
	}

	protected CharSequence getUpperTitle(String title) {
		return formatTitle(title, true);
	}

	/**
	 * A null or empty title gives ""; otherwise the text, upper-cased with the default locale when
	 * asked, is wrapped with the font manager's typeface and a factor of 0.9f.
	 */
	public CharSequence formatTitle(String title, boolean upperCase) {
		if (TextUtils.isEmpty(title)) return "";
		return TextAndKeyboardUtils.createSpannable(upperCase ? title.toUpperCase(Locale.getDefault()) : title, FontManager.getInstance(this).getTypeface(), 0.9f);
	}

	public DailyRoundApplication getDailyRoundApplication() {
		return (DailyRoundApplication) getApplication();
	}

	public void startHomeActivity() {
		try {
			// REORDER_TO_FRONT brings an existing home instance forward instead of stacking a new
			// one; if starting it throws, the current screen is closed instead.
			Intent intent = new Intent(context, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			startActivity(intent);
			if (isTransitionEnabled())
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	public boolean isTransitionEnabled() {
		return true;
	}

	public void registerLocalReceiver(BroadcastReceiver r, IntentFilter f) {
		LocalBroadcastManager.getInstance(this).registerReceiver(r, f);
	}

	@Override
	public void finish() {
		super.finish();
		if (isTransitionEnabled())
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	/**
	 * The support action bar takes precedence; the passed toolbar is titled directly only when no
	 * action bar is set.
	 */
	public void setToolbarTitle(String title, Toolbar toolbar) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getUpperTitle(title));
		} else if (toolbar != null) {
			toolbar.setTitle(getUpperTitle(title));
		}
	}

	/**
	 * Cancelling the previous toast first keeps rapid calls from queuing messages one after
	 * another.
	 */
	protected void showToast(String text, int length) {
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(this, text, length);
		toast.show();
	}

	public void unregisterLocalReceiver(BroadcastReceiver r) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(r);
	}

	@Override
	public void onBackPressed() {
		// For a logged-in session, a screen opened from a notification first brings up home, then
		// the normal back handling closes this one.
		if (fromNotification) {
			AppSession session = getDailyRoundApplication().getSession();
			if (session != null && session.isLoggedIn()) {
				startHomeActivity();
			}
		}
		super.onBackPressed();
		if (isTransitionEnabled())
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are set before super.onCreate, so they are ready for anything that runs during the
		// framework's creation callbacks.
		context = this;
		fromNotification = "notification".equals(getIntent().getStringExtra(startedFromExtra));
		super.onCreate(savedInstanceState);
		FontManager.getInstance(this);
		new Handler();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// On releases before JELLY_BEAN_MR2 the condensed title is replaced by a plain String copy
		// of itself.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			if (item.getTitleCondensed() != null) {
				item.setTitleCondensed(item.getTitleCondensed().toString());
			}
		}
		if (item.getItemId() == android.R.id.home) {
			// Up from a notification-launched screen goes home; otherwise it just finishes.
			if (fromNotification) {
				startHomeActivity();
			} else {
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Entry uses the left slide pair, while finish, Back and starting another screen use the
		// right pair.
		if (isTransitionEnabled())
			overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UserRepository.getInstance(context).start();
		for (FilterReceiver filterReceiver : collectReceivers()) {
			if (filterReceiver != null)
				registerLocalReceiver(filterReceiver, filterReceiver.getIntentFilter());
		}
	}

	@Override
	protected void onStop() {
		// Receivers are removed before super.onStop, mirroring their registration after
		// super.onStart.
		for (FilterReceiver filterReceiver : collectReceivers()) {
			if (filterReceiver != null)
				unregisterLocalReceiver(filterReceiver);
		}
		super.onStop();
		UserRepository.getInstance(context).stop();
	}

	@Override
	public void startActivity(Intent intent) {
		// The transition is overridden before the intent is handed on, so every start through this
		// activity, startHomeActivity included, uses the right slide pair when enabled.
		if (isTransitionEnabled())
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		super.startActivity(intent);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (isTransitionEnabled())
			overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		super.startActivityForResult(intent, requestCode);
	}
}
