/*
 * Base for dialogs that supply a layout id. It creates a window with no title and a transparent
 * background, binds ButterKnife views after the layout is set, and unbinds them on stop.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends AppCompatDialog implements View.OnClickListener {

    private Unbinder unbinder;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStop() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onStop();
    }

    public abstract int getLayoutId();
}
