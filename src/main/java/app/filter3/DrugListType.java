/*
 * Names the kinds of drug list; the constants carry no data or behaviour.
 */
package app.filter3;

public enum DrugListType {
    BRANDS,
    COMBINATION,
    DETAIL,
    ALTERNATE_BRANDS,
    ALTERNATE_COMBINATIONS
}
