/*
 * Binds SettingActivity to its layout. The constructor looks up each required view in source,
 * stores it into the activity's fields and attaches click listeners that call the matching
 * activity methods. It keeps its own references to the clickable views so that unbind can detach
 * their listeners. unbind clears the activity's fields and listeners, and can run only once per
 * binding.
 */
package com.rentavik.veldavex.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.ixtalio.fontlib.widgets.DRTextView;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.ui.customviews.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Stores the target and every view that has a click listener, so unbind can clear them later.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View cancelView;

    private View retryView;

    private View deleteView;

    private View downloadView;

    private View inviteView;

    private View rateUsView;

    private View aboutUsView;

    private View contactUsView;

    private View reportCopyrightView;

    private View signOutView;

    private View privacyAndTermsView;

    /**
     * The views are looked up in a fixed order. A missing view or a view of the wrong type throws,
     * and the quoted description names the field or method in the error message.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", MaterialTextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'tvUserId'", MaterialTextView.class);
        // One view serves both as the cancel field and as the trigger for cancelDownload, so it is
        // found once and then cast.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancelDownload'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", MaterialTextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap cannot open two dialogs or start the service twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'retryDownload'");
        target.retry = Utils.castView(view, R.id.retry, "field 'retry'", MaterialTextView.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'clickDelete'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", MaterialTextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'clickDownload'");
        target.download = Utils.castView(view, R.id.download, "field 'download'", MaterialTextView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDownload();
            }
        });
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", DRTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // From here on the views only trigger methods and have no field on the activity; they are
        // kept only in this binder.
        view = Utils.findRequiredView(source, R.id.invite, "method 'clickInvite'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickInvite();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_rate_us, "method 'clickRateUs'");
        rateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRateUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us, "method 'clickAboutUs'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAboutUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_us, "method 'clickContactUs'");
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickContactUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_copyright, "method 'clickCopyright'");
        reportCopyrightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCopyright();
            }
        });
        view = Utils.findRequiredView(source, R.id.signout, "method 'clickSignOut'");
        signOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSignOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_and_terms, "method 'clickPrivacyAndTerms'");
        privacyAndTermsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPrivacyAndTerms();
            }
        });
    }

    /**
     * Clears every field the constructor set and detaches every listener it attached.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the guard above, even if the clean-up
        // below throws.
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout; code that touches
        // them after unbind gets a NullPointerException.
        target.tvVersion = null;
        target.tvUserId = null;
        target.cancel = null;
        target.retry = null;
        target.delete = null;
        target.download = null;
        target.tvProgress = null;
        target.progressBar = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener.
        cancelView.setOnClickListener(null);
        cancelView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        reportCopyrightView.setOnClickListener(null);
        reportCopyrightView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;
        privacyAndTermsView.setOnClickListener(null);
        privacyAndTermsView = null;
    }
}
