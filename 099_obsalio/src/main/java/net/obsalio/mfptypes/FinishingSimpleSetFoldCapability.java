/*
 * Immutable FinishingCapabilityBase subtype holding one SetFoldCapability. The non-null check is
 * an assert, so it fires only when assertions are enabled.
 */
package net.obsalio.mfptypes;

public final class FinishingSimpleSetFoldCapability extends FinishingCapabilityBase {
    private static final long serialVersionUID = 2556591517868041490L;

    public final SetFoldCapability typeCapabilities;

    public FinishingSimpleSetFoldCapability(
            SetFoldCapability typeCapabilities_p) {
        assert typeCapabilities_p != null : "typeCapabilities is not optional";
        typeCapabilities = typeCapabilities_p;
    }
}
