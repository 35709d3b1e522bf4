/*
 * Holds two constant arrays of attribute resource ids, one for theme attributes and one for style
 * attributes, for code that resolves styled attributes by id.
 */
package app.resources;

/**
 * Attribute resource id arrays used for styled attribute lookups.
 */
public final class ResourceIds {

  /**
   * Entries are kept in ascending numeric order.
   */
  public static final int [] themeAttrIds = new int[] {
    2130968576,
    2130968656,
    2130968911,
    2130968961,
    2130968962,
    2130968963,
    2130969005,
    2130969006,
    2130969014,
    2130969218,
    2130969228,
    2130969229,
    2130969307,
    2130969361
  };
  /**
   * Also in ascending order, with the two smaller ids first.
   */
  public static final int [] styleAttrIds = new int[] {
    16842804,
    16844159,
    2130968639,
    2130968855,
    2130968878,
    2130968880,
    2130968881,
    2130968886,
    2130969147,
    2130969481
  };
}
