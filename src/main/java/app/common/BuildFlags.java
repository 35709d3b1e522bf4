/*
 * Holds build-wide constants: a debug flag worked out from a fixed build-type string, and shared
 * IntentFilters for progress and background-task-complete broadcasts.
 */
package app.common;

import android.content.IntentFilter;

public class BuildFlags {

    /**
     * Evaluates to false, since "release" does not contain "debug".
     */
    public static final boolean isDebug = "release".toLowerCase().contains("debug");

    static {
        // result is discarded
        "release".toLowerCase().contains("release");
    }

    public interface BroadcastActions {
        IntentFilter progressFilter = new IntentFilter("progress");
        IntentFilter taskCompleteFilter = createTaskCompleteFilter();

        private static IntentFilter createTaskCompleteFilter() {
            // the "scroll_to" filter is replaced and never used
            var filter = new IntentFilter("scroll_to");
            filter = new IntentFilter("bg_task_complete");
            return filter;
        }
    }
}
