/*
 * Reports a chosen sort option to the tracking service inherited from BaseViewModel, turning the
 * numeric sort type into a fixed label.
 */
package app.molecule;

import app.filter3.SortOrder;
import app.mvvm.base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public class SortOptionsMenu extends BaseViewModel {

    public final void addSortOption(int uniqueId, String title, int type) {
        Intrinsics.checkNotNullParameter(title, "title");
        // type is compared against SortOrder ordinals, so passing NAME_A_Z.ordinal() sends the
        // label A-Z. A value that matches none of the four branches tracks nothing.
        if (type == SortOrder.MOST_POPULAR.ordinal()) {
            getService().trackSort(uniqueId, title, "Most popular");
        }else if(type == SortOrder.PRICE_LOW_HIGH.ordinal()) {
            getService().trackSort(uniqueId, title, "price: lowest first");
        }  else if(type == SortOrder.PRICE_HIGH_LOW.ordinal()) {
            getService().trackSort(uniqueId, title, "price:highest first");
        }   else if(type == SortOrder.NAME_A_Z.ordinal()) {
            getService().trackSort(uniqueId, title, "A-Z");
        }
    }
}
