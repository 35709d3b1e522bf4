/*
 * Turns a numeric profession id into its display label, so 4 gives "Health Professional", and any
 * id outside 1 to 5 throws IllegalAccessError.
 */
package app.common;

public class ProfessionNames {

    public static String professionName(int professionId) {
        if (professionId == 1)
            return "Doctor";
        if (professionId == 4)
            return "Health Professional";
        if (professionId == 2)
            return "Medical Student";
        if (professionId == 3)
            return "Nurse";
        if (professionId == 5)
            return "Not a health care professional";
        else
            throw new IllegalAccessError("undefined profession id " + professionId);
    }
}
