/*
 * A dynamic enum of cartridge keywords with no predefined constants. Every value comes from
 * findOrCreate with a name, which returns what getByName finds or else builds a new
 * StapleCartridgeKeyword.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.support.DynamicEnum;

/**
 * The cartridge name based on a dynamic enum string.
 */
public final class StapleCartridgeKeyword
extends DynamicEnum<StapleCartridgeKeyword> {
    private static final long serialVersionUID = 736183430661637550L;

    private StapleCartridgeKeyword(String value) {
        super(value);
    }

    public static StapleCartridgeKeyword findOrCreate(String name) {
        // The shared lock on DynamicEnum.class runs this lookup-then-create one at a time with
        // every other findOrCreate shown.
        synchronized (DynamicEnum.class) {
            final StapleCartridgeKeyword retval =
                DynamicEnum.getByName(
                    StapleCartridgeKeyword.class, name);

            return retval != null ? retval : new StapleCartridgeKeyword(
                name);
        }
    }

}
