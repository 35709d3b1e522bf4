/*
 * Binds SearchActivity's views by id and routes clicks on the cross and the report button to
 * clearSearch and reportMissingDrugs through debouncing listeners. unbind reverses this by nulling
 * the activity's view fields, removing both click listeners and dropping its own references; it
 * works once, and a second call throws IllegalStateException.
 */
package com.rentavik.veldavex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentavik.veldavex.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private SearchActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View crossView;

  private View reportMissingDrugView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when no view with that id
    // exists.
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.etSearchText, "field 'mSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cross, "field 'cross' and method 'clearSearch'");
    target.cross = view;
    crossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearch();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnReportMissingDrug, "field 'btnReportMissingDrugs' and method 'reportMissingDrugs'");
    // castView checks that the found view is a Button before assigning it.
    target.btnReportMissingDrugs = Utils.castView(view, R.id.btnReportMissingDrug, "field 'btnReportMissingDrugs'", Button.class);
    reportMissingDrugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportMissingDrugs();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so any later call fails the check above.
    this.target = null;

    target.mSearchEditText = null;
    target.cross = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.btnReportMissingDrugs = null;

    crossView.setOnClickListener(null);
    crossView = null;
    reportMissingDrugView.setOnClickListener(null);
    reportMissingDrugView = null;
  }
}
