/*
 * String-keyed DynamicEnum for tray keywords, with one predefined instance created at class
 * initialization. findOrCreate returns the existing instance for a name or constructs one.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

public final class InputTrayKeyword extends DynamicEnum<InputTrayKeyword> {
    private static final long serialVersionUID = -4988355111277253007L;

    public static final InputTrayKeyword ITK_MP_TRAY = findOrCreate("MPTray");

    private InputTrayKeyword(String value) {
        super(value);
    }

    public static InputTrayKeyword findOrCreate(String name) {
        // This is the same DynamicEnum.class lock the other dynamic enums here take around their
        // lookup.
        synchronized (DynamicEnum.class) {
            final InputTrayKeyword retval = getByName(InputTrayKeyword.class, name);
            return (retval != null ? retval : new InputTrayKeyword(name));
        }
    }
}
