/*
 * Base class for fragments bound to a view model type. On attach it keeps the host context, keeps
 * the host as listener when it implements FragmentListener, and keeps it as the snackbar target
 * when it is also a BaseActivity; onDetach drops the context and the snackbar target. onCreate
 * calls the subclass's createViewModel. onDestroyView empties viewCache, so views from a destroyed
 * hierarchy are not looked up again.
 */
package app.mvvm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment<V extends BaseViewModel> extends Fragment {
    private BaseActivity<V> viewCallback;
    private Context context;
    private FragmentListener listener;

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    private final void showToast(String text) {
        // Duration 0 is Toast.LENGTH_SHORT. The toast uses the context stored at attach time.
        Toast.makeText(this.context, text, 0).show();
    }

    public final void showMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        BaseActivity<V> callback = this.viewCallback;
        // This does nothing when the host is not a BaseActivity or the fragment has been detached,
        // because viewCallback is then null.
        if (callback != null) {
            callback.showSnackbarMessage(message);
        }
    }

    public final void displayToast(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        showToast(message);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        super.onAttach(context);
        this.context = context;
        // viewCallback is set only when the host is both a FragmentListener and a BaseActivity. A
        // BaseActivity host that does not implement FragmentListener gets no snackbar forwarding.
        if (context instanceof FragmentListener) {
            this.listener = (FragmentListener) context;
            if (context instanceof BaseActivity) {
                this.viewCallback = (BaseActivity) context;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created on every onCreate, including re-creation after a configuration
        // change, before the options menu flag is set.
        createViewModel();
        setHasOptionsMenu(false);
    }

    @Override
    public void onDetach() {
        // These references are cleared before the superclass detaches, so later calls to
        // showMessage or displayToast no longer reach the old host.
        this.viewCallback = null;
        this.context = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public abstract V createViewModel();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public abstract boolean isViewModelRetained();
}
