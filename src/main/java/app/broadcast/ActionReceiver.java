package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Simple receiver that is only interested in a signal.
 */
public abstract class ActionReceiver extends FilterReceiver {

    /**
     * The action is the simple class name "ActionReceiver", so every subclass listens for and
     * sends the same action.
     */
    private static final String action = ActionReceiver.class.getSimpleName();

    /**
     * @return an intent to send to any registered {@link ActionReceiver}s.
     */
    public static Intent createIntent(){
        return new Intent(action);
    }

    /**
     * @return an intent filter with the right action code for {@link ActionReceiver}
     */
    @Override
    public IntentFilter getIntentFilter(){
        return new IntentFilter(action);
    }

    /**
     * Calls {@link #onAction()} when the received intent carries this receiver's action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored.
        if(intent != null && action.equals(intent.getAction())){
            onAction();
        }
    }

    /**
     * This gets called when the signal has been triggered
     */
    public abstract void onAction();
}
