/*
 * Search categories, each paired with a fixed display label that can differ from its constant
 * name, such as MANUFACTURERS shown as Manufacturer.
 */
package app.filter3;

public enum SearchCategory {
    FORMULATIONS("Formulations"),
    MANUFACTURERS("Manufacturer"),
    MOLECULES("Molecules");

    public final String getLabel() {
        return this.label;
    }

    private final String label;

    private SearchCategory(String label) {
        this.label = label;
    }
}
