/*
 * Defines an open set of paper colors. Besides the named constants, findOrCreate gives a value for
 * any other name. The constants are created during class initialization, in the order they are
 * declared.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class PaperColor extends DynamicEnum<PaperColor> {

    private PaperColor(String value) {
        super(value);
    }

    public static PaperColor findOrCreate(String name) {
        // The lock is DynamicEnum.class, the same monitor used by PaperType and PunchPosition.
        // Because of it, the getByName check and the constructor call never interleave with
        // another caller's. A name that getByName finds returns that existing instance instead of
        // a new one.
        synchronized (DynamicEnum.class) {
            PaperColor retval = DynamicEnum.getByName(PaperColor.class, name);
            return retval != null ? retval : new PaperColor(name);
        }
    }

    public static final PaperColor PC_NO_COLOR = findOrCreate("NoColor");
    public static final PaperColor PC_YELLOW = findOrCreate("Yellow");
    public static final PaperColor PC_PINK = findOrCreate("Pink");
    public static final PaperColor PC_GREEN = findOrCreate("Green");
    public static final PaperColor PC_GOLDENROD = findOrCreate("Goldenrod");
    public static final PaperColor PC_BUFF = findOrCreate("Buff");
    public static final PaperColor PC_BLUE = findOrCreate("Blue");
    public static final PaperColor PC_RED = findOrCreate("Red");
    public static final PaperColor PC_IVORY = findOrCreate("Ivory");
    public static final PaperColor PC_GRAY = findOrCreate("Gray");
    public static final PaperColor PC_ORANGE = findOrCreate("Orange");
    public static final PaperColor PC_WHITE = findOrCreate("White");

    private static final long serialVersionUID = 8236141873476922769L;
}
