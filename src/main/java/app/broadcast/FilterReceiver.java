package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Pairs a receiver with the IntentFilter it reports through getIntentFilter.
 */
public abstract class FilterReceiver extends BroadcastReceiver {

    /**
     * Returns what {@link IntentFilter} this receiver is
     * listening to.
     */
    public abstract IntentFilter getIntentFilter();
}
