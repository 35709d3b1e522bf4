package com.rentavik.veldavex.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentavik.veldavex.R;

/*

========================
Overview
========================

* This class creates dialog asking a user to provide feedback on a missing drug

*/
public class FeedbackDialog extends BaseDialog {


    /**
     * The view binding assigns this field directly, so it must not be private.
     */
    @BindView(R.id.etMissingDrug)
    EditText etMissingDrug;

    private FeedbackListener listener;

    public FeedbackDialog(Context context, FeedbackListener listener) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback;
    }

    @OnClick(R.id.btnSubmit)
    public void reportMissingDrug() {
        // The listener may be null. The dialog still dismisses, so the typed text is then dropped.
        if (listener != null){
            // The text is passed exactly as typed, without trimming.
            listener.onDrugReported(etMissingDrug.getText().toString());
        }

        dismiss();
    }

    /**
     * An interface to get notified when the user submits the name of a missing drug
     */
    public interface FeedbackListener{
        void onDrugReported(String reportedDrugName);
    }

}
