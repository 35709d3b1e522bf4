/*
 * Holds one fixed integer id as a named constant for use elsewhere.
 */
package resources;

public final class ResourceIdsSingle {
   public static final int singleId = 2131755027;
}
