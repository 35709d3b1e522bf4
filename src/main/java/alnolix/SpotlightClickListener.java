/*
 * Callback through which a list hands a tapped spotlight item to its owner.
 */
package alnolix;

import com.rentavik.idi.model.spotlight.SpotlightResponse;

/**
 * Told when a spotlight row is tapped.
 */
public interface SpotlightClickListener {
    void onSpotlightClick(SpotlightResponse item);
}
