/*
 * Immutable Finishing subtype carrying one SheetFold value. The value is asserted non-null, a
 * check that runs only when assertions are enabled.
 */
package net.obsalio.mfptypes;

public final class FinishingSimpleSheetFold extends Finishing {
    private static final long serialVersionUID = 7737665672802969878L;

    public final SheetFold type;

    public FinishingSimpleSheetFold(
            SheetFold type_p) {
        assert type_p != null : "type is not optional";
        type = type_p;
    }
}
