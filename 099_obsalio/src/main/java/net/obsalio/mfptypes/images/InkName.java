/*
 * Provides ink names as shared runtime values. The four device ink constants are built at class
 * load through findOrCreate, and any other name takes the same lookup-or-construct path, because
 * the constructor is private.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.types.support.DynamicEnum;

/**
 * Ink names that are looked up or created at runtime.
 * 
 * To create an InkName use InkName.findOrCreate("newInkName");
 *
 */
public final class InkName extends DynamicEnum<InkName>
{
    private static final long serialVersionUID = -8979559395036028346L;

    public static final InkName INK_NAME_DEVICE_CYAN = findOrCreate("DeviceCyan");
    public static final InkName INK_NAME_DEVICE_MAGENTA = findOrCreate("DeviceMagenta");
    public static final InkName INK_NAME_DEVICE_YELLOW = findOrCreate("DeviceYellow");
    public static final InkName INK_NAME_DEVICE_BLACK = findOrCreate("DeviceBlack");

    public static InkName findOrCreate(String inkName)
    {
        // The lookup and the construction run under one lock on DynamicEnum.class, so no other
        // findOrCreate call can run between them.
        synchronized(DynamicEnum.class) {
            InkName retval = DynamicEnum.getByName(InkName.class, inkName);
            // A name that getByName already knows returns that same instance; only an unknown name
            // reaches the constructor.
            return (retval != null) ? retval : new InkName(inkName);
        }
    }

    private InkName(String inkName)
    {
        super(inkName);
    }

}
