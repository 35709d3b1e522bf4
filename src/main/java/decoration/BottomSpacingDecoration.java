/*
 * Gives each item in a RecyclerView the same gap beneath it by setting only the bottom offset, in
 * pixels, to a fixed amount chosen at construction.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel gap set on every item's bottom; a value of zero adds no gap.
     */
    private final int spacing;

    public BottomSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The left, top and right fields are not written here, and the last item gets the gap like
        // any other.
        rect.bottom = spacing;
    }

}
