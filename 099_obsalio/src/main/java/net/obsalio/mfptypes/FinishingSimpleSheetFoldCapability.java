/*
 * Immutable FinishingCapabilityBase subtype holding one SheetFoldCapability. The null check is an
 * assert, so with assertions disabled a null is stored unchecked.
 */
package net.obsalio.mfptypes;

public final class FinishingSimpleSheetFoldCapability extends FinishingCapabilityBase {
    private static final long serialVersionUID = 6111547735796808407L;

    public final SheetFoldCapability typeCapabilities;

    public FinishingSimpleSheetFoldCapability(
            SheetFoldCapability typeCapabilities_p) {
        assert typeCapabilities_p != null : "typeCapabilities is not optional";
        typeCapabilities = typeCapabilities_p;
    }
}
