/*
 * Names a fold applied to a single sheet, as a DynamicEnum keyed by string. Three constants are
 * resolved through findOrCreate when the class initializes; any other name passed later to
 * findOrCreate yields a new SheetFold if getByName does not already return one.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * Folding applied to an individual sheet.
 */
public final class SheetFold extends DynamicEnum<SheetFold> {
    private static final long serialVersionUID = -5062331558441851644L;

    /* *************** */
    /* --- Members --- */
    /* *************** */

    public static final SheetFold SHF_ZFOLD = SheetFold.findOrCreate("Zfold");

    public static final SheetFold SHF_CENTER_CREASE = SheetFold
        .findOrCreate("CenterCrease");

    public static final SheetFold SHF_NONE = SheetFold.findOrCreate("None");

    /* ******************* */
    /* --- Constructor --- */
    /* ******************* */

    private SheetFold(String value) {
        super(value);
    }

    /* ********************* */
    /* --- Static Methods--- */
    /* ********************* */

    public static SheetFold findOrCreate(String name) {
        // Holding the DynamicEnum.class lock across getByName and the constructor keeps other
        // findOrCreate calls from interleaving between the lookup and the creation.
        synchronized (DynamicEnum.class) {
            final SheetFold retval = DynamicEnum.getByName(
                SheetFold.class, name);

            // Example: findOrCreate("None") after initialization asks getByName first; a new
            // object is built only when that returns null.
            return retval != null ? retval : new SheetFold(name);
        }
    }

}
