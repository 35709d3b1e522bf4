/*
 * Home screen of the pharma section, showing Categories, Molecules and Brands tabs on top of
 * PharmaBaseActivity without a loader, so the pager is built directly in onCreate. onCreate may
 * show an update dialog from stored JSON, starts BackGroundService with type 7 and initialises
 * analytics. onPostCreate reshapes the header, shows the search icon once the app bar has scrolled
 * far enough, and may offer an offline dialog. Background events of type 0 clear loading and can
 * open a link, and a settings result can log the user out.
 */
package com.rentavik.veldavex.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.e.a.d_2;

import com.google.android.material.appbar.AppBarLayout;
import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;
import com.rentavik.veldavex.analytics.Analytics;
import com.rentavik.veldavex.database.KeyValueStore;
import com.rentavik.veldavex.services.BackGroundService;
import com.rentavik.veldavex.services.FinishListener;
import com.rentavik.veldavex.services.ServiceCallback;
import com.rentavik.veldavex.services.ServiceListener;
import com.rentavik.veldavex.ui.dialog.ConfirmationDialog;
import com.rentavik.veldavex.ui.fragment.BrandsFragment;
import com.rentavik.veldavex.ui.fragment.CategoriesFragment;
import com.rentavik.veldavex.ui.fragment.MoleculesFragment;
import com.rentavik.veldavex.util.DisplayUtils;
import com.rentavik.veldavex.util.JsonUtils;
import com.rentavik.veldavex.util.LinkUtils;

import org.json.JSONObject;

public class PharmaHomeActivity extends PharmaBaseActivity {

    /**
     * Pixel value of 80 dp; if that conversion gives 240, an app bar offset of -241 shows the
     * search icon and -240 hides it.
     */
    public int headerOffset;
    public ImageView firstImageView;
    /**
     * Loading is reset for every type 0 event; only status 1 opens a link, taken from the bundle's
     * "url" when a bundle exists, else the store page. The update dialog is built with 0 and a
     * bundle keyed "url", matching what is read here.
     */
    private ServiceCallback backgroundListener = new ServiceCallback() {
        @Override
        public void onServiceEvent(Context context, int type, int status,
                      Bundle bundle) {
            if(type==0) {
                resetLoading();
                if(status==1) {
                    if (bundle != null) {

                        String url = bundle.getString("url");
                        LinkUtils.openUrl(PharmaHomeActivity.this, url);
                    } else {
                        LinkUtils.openPlayStore(PharmaHomeActivity.this);
                    }
                }
            }
        }
    };
    private FinishListener finishListener = new FinishListener() {
        @Override
        public void onFinishRequested() {
            finish();
        }
    };



    /**
     * Positions other than 0 and 1 yield brands, which agrees with getTabTitle for the 3 pages
     * this screen has.
     */
    @Override
    public d_2 getFragment(int position) {
        if (position==0){
            return  CategoriesFragment.newInstance();
        }else if(position==1){
            return MoleculesFragment.newInstance();
        }else{
            return BrandsFragment.newInstance();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate binds views and builds the pager, so the code below can rely on them.
        super.onCreate(savedInstanceState);
        headerOffset = DisplayUtils.dpToPx(80, getResources());
        doNothing();
        showVersionUpdate();
        startBackgroundTask();
        Analytics.init(DailyRoundApplication.getInstance().getUserManager());
    }

    private void startBackgroundTask() {
        Intent intent = new Intent(this, BackGroundService.class);
        intent.putExtra("type", 7);
        startService(intent);
    }

    @Override
    protected ServiceListener[] getServices() {
        return new ServiceListener[]{ backgroundListener,finishListener};
    }

    /**
     * The JSON comes from the key "vesionnotificationjson"; when parseObject returns null nothing
     * happens. A missing type defaults to 2, and the dialog appears only when the stored version
     * is 57, which the default -1 never matches.
     */
    private void showVersionUpdate() {
        String mJson = KeyValueStore.getInstance(this).getString("vesionnotificationjson",null);

        int version= KeyValueStore.getInstance(this).getInt("versiontobeupdated",-1);
        JSONObject obj = JsonUtils.parseObject(mJson);
        if(obj==null){
            return;
        }

        String url = obj.optString("url");
        String message = obj.optString("description");
        int type = obj.optInt("type",2);
        if(version==57) {
            showUpdateDialog(url, message, type);
        }
    }

    private void showUpdateDialog(String url, String message,int type){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        ConfirmationDialog dialog = new ConfirmationDialog(PharmaHomeActivity.this, 0, bundle);

        dialog.setMessage(message);
        dialog.setPositiveText(R.string.update);


        // Type 3 is a forced update: the dialog cannot be dismissed and closing it exits the app
        if(type==3){
            dialog.setNegativeText(R.string.exit);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Any dismissal of the forced dialog finishes the activity, so the screen cannot be
            // used without updating.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            // The screen content is hidden behind the forced dialog.
            findViewById(android.R.id.content).setVisibility(View.INVISIBLE);
        }else{
            // Other types can be cancelled by touch outside, back, or the close control.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setNegativeText(R.string.cancel);
            dialog.setClosable(true);
        }
        dialog.show();

    }

    /**
     * Nothing to do here, so a pull to refresh only shows the spinner for its fixed time.
     */
    @Override
    protected void onLoadStateChanged(boolean shouldDelayRefresh) {

    }

    @Override
    public CharSequence getTabTitle(int position) {
        if(position==2){
            return "Brands" ;
        }else if(position==1){
            return "Molecules" ;
        }else{
            return  "Categories";
        }
    }

    @Override
    public String getFeedbackName() {
        return null;
    }

    @Override
    public String getFeedbackId() {
        return null;
    }

    /**
     * Runs after onCreate, so bound views exist; the new click listener on last_image_view
     * replaces the one the view binding set for clickLast.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        findViewById(R.id.back_button).setVisibility(View.GONE);
        firstImageView = (ImageView)findViewById(R.id.first_image_view);
        firstImageView.setVisibility(View.GONE);

        ImageView lastImage = (ImageView)findViewById(R.id.last_image_view);
        lastImage.setImageResource(R.drawable.settings);
        lastImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettings();
            }
        });

        // The offset turns more negative as the app bar collapses, so the search icon appears only
        // once the header is scrolled past headerOffset.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if( i < -headerOffset ){
                    firstImageView.setVisibility(View.VISIBLE);
                }else{
                    firstImageView.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PharmaHomeActivity.this, MoleculeDetailActivity.class);
                // A fixed file id is passed, with the header and poc holder hidden in the detail
                // screen.
                intent.putExtra("extra_file_id", "5809f8e7bcc43410b036d8eb");
                intent.putExtra("show_header",false);
                intent.putExtra("extra_hide_poc_holder", true);
                startActivity(intent);
            }
        });
        // The receiver is started only when the stored "isStarted" flag is true; it defaults to
        // false.
        if (KeyValueStore.getInstance(DailyRoundApplication.appContext).getBoolean("isStarted", false)) {
            BackGroundService.startReceiver();
        }
        showOfflineDialogIfNeeded();
    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public String getShareTitle() {
        return null;
    }
    private void doNothing(){}

    @Override
    public String getShareMessage() {
        return null;
    }

    private void showOfflineDialogIfNeeded() {
        // Shown while "show_enable_offline" is still true, which is its default, and offline mode
        // is off.
        if (KeyValueStore.getInstance(this).getBoolean("show_enable_offline", true) && !DailyRoundApplication.offlineEnabled) {
            showOfflineDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pharma_home;
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 returns from the offline dialog's settings visit, so the check runs again; code
        // 102 comes from openSettings and may ask for logout, after which the screen closes.
        if (requestCode == 100) {
            showOfflineDialogIfNeeded();
        } else if (requestCode == 102) {
            if (data != null && data.getBooleanExtra("logout_requested", false)) {
                DailyRoundApplication.getInstance().logout();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both buttons store false for "show_enable_offline", so after either is tapped the dialog is
     * not offered again; dismissing it by back leaves the flag true and it returns next time.
     */
    public void showOfflineDialog() {
        final Dialog dialog = new Dialog(PharmaHomeActivity.this, R.style.MaterialDialogSheet_No_Anim);
        dialog.setContentView(R.layout.dailog_offline_view_dailog);
        dialog.setCancelable(true);
        View okBtn = dialog.findViewById(R.id.accept_button);
        View cancelBtn = dialog.findViewById(R.id.cancel_button);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueStore.getInstance(PharmaHomeActivity.this).put("show_enable_offline",false);
                Intent intent = new Intent(PharmaHomeActivity.this.context, SettingActivity.class);
                startActivityForResult(intent, 100);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueStore.getInstance(PharmaHomeActivity.this).put("show_enable_offline",false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }



}
