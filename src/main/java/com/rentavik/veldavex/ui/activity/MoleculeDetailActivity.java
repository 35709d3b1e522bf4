/*
 * Shows a molecule's record as three tabbed pages: information, brands and combinations, each
 * built from the file id passed in the intent. The record itself is loaded through a
 * PharmaFileLoader. Its prepareFile downloads the molecule only when the database has no cached
 * copy, then returns the id. onFileLoaded either stores the file, enables sharing and sets the
 * header, or shows a toast and, when online, closes the screen. The id, scroll id and loaded file
 * are kept across recreation through the instance-state bundle.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.database.DatabaseHelper;
import com.rentavik.veldavex.loader.PharmaFileLoader;
import com.rentavik.veldavex.model.pharma.PharmaFile;
import com.rentavik.veldavex.network.ContentFetcher;
import com.rentavik.veldavex.network.request.args.MoleculeRequest;
import com.rentavik.veldavex.recent.model.ViewRecord;
import com.rentavik.veldavex.ui.fragment.HomeFragment;
import com.rentavik.veldavex.ui.fragment.InfoFragment;
import com.rentavik.veldavex.util.NetworkUtils;

public class MoleculeDetailActivity extends PharmaBaseActivity {

    /**
     * These keys serve as both intent extras and bundle keys. None of the createIntent overloads
     * below sets EXTRA_HIDE_POC_HOLDER, so it defaults to false unless the caller adds it.
     */
    private static final String EXTRA_PHARMA_FILE_ID = "extra_file_id";
    private static final String EXTRA_SCROLL_ID = "extra_scroll_id";
    private static final String EXTRA_PHARMA_FILE = "extra_pharma_file";
    private static final String EXTRA_FILE_NAME = "extra_file_name";
    private static final String EXTRA_HIDE_POC_HOLDER = "extra_hide_poc_holder";

    private String pharmaFileId;

    private PharmaFile pharmaFile;

    /**
     * Handed to the base activity through createLoaderCallbacks.
     */
    private PharmaFileLoaderCallbacks loaderCallbacks2 = new PharmaFileLoaderCallbacks();
    private String scrollId;

    private String fileName;
    private boolean hidePocHolder;

    /**
     * The shorter overloads pass null for the scroll id and file name.
     */
    public static Intent createIntent(Context context, String pharmaFileId) {
        return createIntent(context, pharmaFileId, null, null);
    }

    public static Intent createIntent(Context context, String pharmaFileId, String fileName) {
        return createIntent(context, pharmaFileId, null, fileName);
    }

    public static Intent createIntent(Context context, String pharmaFileId, String scrollId, String name) {
        Intent intent = new Intent(context, MoleculeDetailActivity.class);
        intent.putExtra(EXTRA_PHARMA_FILE_ID, pharmaFileId);
        intent.putExtra(EXTRA_SCROLL_ID, scrollId);
        intent.putExtra(EXTRA_FILE_NAME, name);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate runs, while pocContainer is only touched after it.
        pharmaFileId = getIntent().getStringExtra(EXTRA_PHARMA_FILE_ID);
        scrollId = getIntent().getStringExtra(EXTRA_SCROLL_ID);
        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        hidePocHolder = getIntent().getBooleanExtra(EXTRA_HIDE_POC_HOLDER, false);
        super.onCreate(savedInstanceState);
        if (hidePocHolder) {
            pocContainer.setVisibility(View.GONE);
        } else {
            pocContainer.setVisibility(View.VISIBLE);
        }
        if (pharmaFileId != null) {
            ViewRecord record = new ViewRecord(pharmaFileId);
            record.setSource("pharma");
            DatabaseHelper.recordView(this, record);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The "show_header" extra defaults to true and controls the header frame and the tab row
        // together.
        findViewById(R.id.header_frame).setVisibility(getIntent().getBooleanExtra("show_header", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tabs).setVisibility(getIntent().getBooleanExtra("show_header", true) ? View.VISIBLE : View.GONE);
    }

    /**
     * Page 0 gets the file object, which is still null if it has not loaded yet, plus the scroll
     * id. Page 1 and any higher position get a HomeFragment with 2 or 3 respectively.
     */
    @Override
    public androidx.e.a.d_2 getFragment(int position) {
        if (position == 0) {
            return InfoFragment.newInstance(pharmaFileId, pharmaFile, scrollId);
        } else if (position == 1) {
            return HomeFragment.newInstance(pharmaFileId, 2);
        } else {
            return HomeFragment.newInstance(pharmaFileId, 3);
        }
    }

    @Override
    public String getShareTitle() {
        return pharmaFile != null ? pharmaFile.getName() : "";
    }

    @Override
    public String getShareMessage() {
        // Offline, the message is the file name from the intent, which is null when the
        // one-argument createIntent was used. Online, it is the loaded file's title or an empty
        // string.
        if (!NetworkUtils.isOnline(this)) {
            return fileName;
        }
        return pharmaFile != null ? pharmaFile.getTitle() : "";
    }

    @Override
    protected PharmaBaseActivity.BaseLoaderCallbacks createLoaderCallbacks() {
        return loaderCallbacks2;
    }

    @Override
    public String getFeedbackId() {
        return "pharma";
    }

    @Override
    public String getFeedbackName() {
        return pharmaFileId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_PHARMA_FILE_ID, pharmaFileId);
        outState.putString(EXTRA_SCROLL_ID, scrollId);
        outState.putSerializable(EXTRA_PHARMA_FILE, pharmaFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.pharmaFileId = savedInstanceState.getString(EXTRA_PHARMA_FILE_ID);
            this.scrollId = savedInstanceState.getString(EXTRA_SCROLL_ID);
            this.pharmaFile = ((PharmaFile) savedInstanceState.getSerializable(EXTRA_PHARMA_FILE));
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onLoadStateChanged(boolean loading) {

    }

    /**
     * Must match the positions handled by getFragment and getPageTitle.
     */
    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position from 2 up is titled "Combinations", mirroring getFragment's fallthrough.
        if (position == 0) {
            return "Information";
        }
        if (position == 1) {
            return "Brands";
        }
        return "Combinations";
    }

    private class PharmaFileLoaderCallbacks extends BaseLoaderCallbacks {

        @Override
        public void onDataLoaded(androidx.h.b.b_2 loader, Object result) {
            // Assumes every result delivered here is a PharmaFileResult; any other type fails this
            // cast.
            onFileLoaded((androidx.h.b.b_2<PharmaFileLoader.PharmaFileResult>) loader, (PharmaFileLoader.PharmaFileResult) result);
        }

        public void onFileLoaded(androidx.h.b.b_2<PharmaFileLoader.PharmaFileResult> loader, PharmaFileLoader.PharmaFileResult result) {
            // A missing file online means the content does not exist, so the screen closes.
            // Offline it only asks the user to check the connection and stays open.
            if (result.file != null) {
                pharmaFile = result.file;
                if (shareView != null) {
                    shareView.setClickable(true);
                }
                setHeader(pharmaFile.getTitle(), null);
            } else {
                if (NetworkUtils.isOnline(MoleculeDetailActivity.this)) {
                    Toast.makeText(MoleculeDetailActivity.this, R.string.content_unavailable, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(MoleculeDetailActivity.this, R.string.please_check_internet_settings, Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public androidx.h.b.b_2<PharmaFileLoader.PharmaFileResult> onCreateLoader(int id, Bundle args) {
            return new PharmaFileLoader(MoleculeDetailActivity.this) {
                @Override
                public String prepareFile() {
                    // Downloads only when no cached copy exists, and returns the id either way so
                    // the loader can read the file by id.
                    if (!DatabaseHelper.isCached(h(), pharmaFileId)) {
                        final MoleculeRequest arg = new MoleculeRequest();
                        arg.MoleculeId = pharmaFileId;
                        ContentFetcher.fetchMolecule(h(), arg, 0);
                    }
                    return pharmaFileId;
                }
            };
        }

        @Override
        public void onLoaderReset(androidx.h.b.b_2 loader) {

        }
    }

    @Override
    public String getFeedbackTitle() {
        return "Information";
    }
}
