/*
 * Hosts a ListFragment for a single molecule id under a custom toolbar, with home, search and back
 * buttons. The title comes from the intent, or the app name when it is empty. A missing id ends
 * the screen before any fragment or view record is created. On success the molecule is recorded as
 * a recent view with source "pharma", and each resume reports the "Molecule list" screen to
 * analytics.
 */
package com.rentavik.veldavex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.e.a.p;

import com.rentavik.veldavex.R;
import com.rentavik.veldavex.analytics.Analytics;
import com.rentavik.veldavex.database.DatabaseHelper;
import com.rentavik.veldavex.recent.model.ViewRecord;
import com.rentavik.veldavex.ui.customviews.MaterialTextView;
import com.rentavik.veldavex.ui.fragment.ListFragment;

public class MoleculeListViewActivity extends PharmaToolbarActivity {
    /**
     * Public keys for the extras, also used by createIntent.
     */
    public static final String Param_File_Id = "Param_File_Id";
    public static final String Param_Title = "Param_Title";

    public static Intent createIntent(Context context, String fileId, String title) {
        Intent intent = new Intent(context, MoleculeListViewActivity.class);
        intent.putExtra(Param_File_Id, fileId);
        intent.putExtra(Param_Title, title);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(this, "Molecule list");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment_holder);
        final String moleculeId = getIntent().getStringExtra(Param_File_Id);
        final String title = getIntent().getStringExtra(Param_Title);

        // A null or empty title falls back to the app name string.
        String toolbarTitle = TextUtils.isEmpty(title) ? getString(R.string.app_name_actionbar) : title;
        ((MaterialTextView) findViewById(R.id.text_view)).setText(toolbarTitle);

        // The toolbar title is already set at this point. The early return skips the button
        // wiring, the fragment and the view record.
        if (moleculeId == null) {
            Toast.makeText(this, "Some error occurred.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.last_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PharmaHomeActivity.class);
                // CLEAR_TOP returns to an existing PharmaHomeActivity in the task, finishing the
                // activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        findViewById(R.id.first_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoleculeListViewActivity.this, SearchActivity.class));
            }
        });
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoleculeListViewActivity.this.onBackPressed();
            }
        });

        // The fragment replaces whatever is in act_base_frag_container and is created from the
        // molecule id.
        p ft = i().a();
        ft.b(R.id.act_base_frag_container, ListFragment.newInstance(moleculeId));
        ft.c();

        // Written on every onCreate that passes the id check, including recreation.
        ViewRecord record = new ViewRecord(moleculeId);
        record.setSource("pharma");
        DatabaseHelper.recordView(this, record);
    }
}
