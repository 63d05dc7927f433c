/*
 * Names a fold applied to a whole set, as a DynamicEnum looked up by string. Both constants are
 * obtained through findOrCreate when the class initializes, and further names can be added at run
 * time through the same method.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * Folding applied to a set.
 */
public final class SetFold extends DynamicEnum<SetFold> {

    /* *************** */
    /* --- Members --- */
    /* *************** */

    public static final SetFold SEF_BOOKLET_TWO_UP = SetFold
        .findOrCreate("BookletTwoUp");

    public static final SetFold SEF_NONE = SetFold.findOrCreate("None");

    private static final long serialVersionUID = -5147929212370678563L;

    /* ******************* */
    /* --- Constructor --- */
    /* ******************* */

    private SetFold(String value) {
        super(value);
    }

    /* ********************* */
    /* --- Static Methods--- */
    /* ********************* */

    public static SetFold findOrCreate(String name) {
        // Lookup and construction share one lock on DynamicEnum.class, the monitor every
        // findOrCreate shown here uses, so no other such call can run between a miss and the new
        // instance.
        synchronized (DynamicEnum.class) {
            final SetFold retval = DynamicEnum.getByName(SetFold.class,
                name);

            return retval != null ? retval : new SetFold(name);
        }
    }

}
