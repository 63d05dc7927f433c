/*
 * Names a staple cartridge by a plain int, the numeric alternative to StapleCartridgeByKeyword.
 */
package net.obsalio.mfptypes;

/**
 * Name by an integer number.
 */
public final class StapleCartridgeByNumber extends StapleCartridgeName {
    private static final long serialVersionUID = 6424466383509043945L;

    public final int number;

    public StapleCartridgeByNumber(int number_p) {
        // Any int is stored as given, including zero or negatives; no range check happens here.
        this.number = number_p;
    }

}
