/*
 * Holds two fixed integer ids as named constants for use elsewhere.
 */
package resources;

public final class ResourceIdsA {
   public static final int primaryId = 2131427330;
   public static final int secondaryId = 2131427344;
}
