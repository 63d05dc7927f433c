/*
 * A StapleCartridgeName subclass that names a cartridge by a StapleCartridgeKeyword, the
 * alternative to the number held by StapleCartridgeByNumber.
 */
package net.obsalio.mfptypes;

/**
 * Name by a dynamic enum keyword.
 */
public final class StapleCartridgeByKeyword extends StapleCartridgeName {
    private static final long serialVersionUID = -5339264115521784661L;

    public final StapleCartridgeKeyword name;

    public StapleCartridgeByKeyword(StapleCartridgeKeyword name_p) {
        // Null is rejected only when assertions are enabled.
        assert name_p != null: "name is not optional";
        this.name = name_p;
    }

}
