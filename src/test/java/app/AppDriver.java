/*
 * Drives the app in Robolectric as a launch would. launch resolves the launcher intent. follow
 * builds each activity from its intent and runs it to the visible state. It then idles the main
 * looper until that activity starts another, and repeats with the new intent. The walk ends when a
 * screen starts nothing within the wait, or after the allowed number of changes, and returns the
 * last activity. visibleTexts then reads what that screen shows.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of a start: launches the manifest's launcher activity and follows the screens it
 * starts, as the system would, until one stays.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** The screen the app settles on, after at most the given number of screen changes. */
    public static Activity launch(int screens) throws InterruptedException {
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity; follow
        // then builds nothing and returns null.
        return follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), screens);
    }

    /** The screen the app settles on from the given intent, after at most the given number of screen changes. */
    public static Activity follow(Intent intent, int screens) throws InterruptedException {
        Activity activity = null;
        // screens counts changes, so up to screens + 1 activities are built; with 0, only the
        // first is built.
        for (int i = 0; i <= screens && intent != null; i++) {
            // As the system does, an activity that finishes in onCreate goes no further (no onStart).
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            activity = controller.get();
            // Cleared so the wait below sees only an intent started by this activity.
            intent = null;
            // Up to 200 rounds of 100 ms looper time plus a 10 ms real sleep, about 20 s simulated
            // and 2 s real. This leaves time for background work to post its result and start the
            // next screen.
            for (int step = 0; step < 200 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name its component, as the system's resolved intents do.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with its whole subtree, even a visible child.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the walk is depth-first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
