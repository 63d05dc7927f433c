/*
 * Defines an open set of hole punch positions, with Top, Left and Right as built-in values.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class PunchPosition extends DynamicEnum<PunchPosition> {

    private PunchPosition(String value) {
        super(value);
    }

    public static PunchPosition findOrCreate(String name) {
        // This uses the same DynamicEnum.class lock as PaperColor and PaperType. It returns the
        // existing value for a known name and otherwise builds a new one.
        synchronized (DynamicEnum.class) {
            PunchPosition retval = DynamicEnum.getByName(PunchPosition.class,
                    name);
            return retval != null ? retval : new PunchPosition(name);
        }
    }

    public static final PunchPosition PP_TOP = findOrCreate("Top");
    public static final PunchPosition PP_LEFT = findOrCreate("Left");
    public static final PunchPosition PP_RIGHT = findOrCreate("Right");

    private static final long serialVersionUID = 1068919294413971476L;
}
