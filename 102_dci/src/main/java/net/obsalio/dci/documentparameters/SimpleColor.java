/*
 * Provides named color values built on DynamicEnum; each constant is obtained through
 * findOrCreate, which returns an existing instance for a name when getByName finds one.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.types.support.DynamicEnum;

/**
 * Colored capability enumeration for implementations that do not require
 * support of the complexity IntegerColor implies.
 */
public final class SimpleColor extends DynamicEnum<SimpleColor> {
    /** Black */
    public static final SimpleColor SC_SIMPLE_BLACK = findOrCreate("SimpleBlack");
    /** Blue */
    public static final SimpleColor SC_SIMPLE_BLUE = findOrCreate("SimpleBlue");
    /** Red */
    public static final SimpleColor SC_SIMPLE_RED = findOrCreate("SimpleRed");
    /** Green */
    public static final SimpleColor SC_SIMPLE_GREEN = findOrCreate("SimpleGreen");
    private SimpleColor(String name) {
        super(name);
    }
    public static SimpleColor findOrCreate(String name) {
        // Locking on DynamicEnum.class keeps the lookup and the construction in one step, so
        // another thread doing the same cannot interleave between them.
        synchronized (DynamicEnum.class) {
            SimpleColor retval = getByName(SimpleColor.class,name);
            // A null from getByName means no instance with this name was found, so a new one is
            // built.
            if (retval != null)
                return retval;
            else
                return new SimpleColor(name);
        }
    }
    private static final long serialVersionUID = -1551037189730399415L;
}
