/*
 * Sort options, each pairing a display label with a value string, such as PRICE_LOW_HIGH with
 * value price:asc.
 */
package app.filter3;

public enum SortOrder {
    MOST_POPULAR("Most popular","most_popular"),
    PRICE_LOW_HIGH("Price (Lowest to highest)","price:asc"),
    PRICE_HIGH_LOW("Price (Highest to lowest)","price:desc"),
    NAME_A_Z("Name (A - Z)","name");

    public final String getValue() {
        return this.value;
    }

    public final String getLabel() {
        return this.label;
    }

    private final String value;
    private final String label;

    /**
     * The label comes first in the argument list, so each constant lists its display text before
     * its value.
     */
    private SortOrder(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
