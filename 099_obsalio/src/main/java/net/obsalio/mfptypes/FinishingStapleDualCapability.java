/*
 * Immutable FinishingCapabilityBase subtype holding one DualStaplePositionCapability. The null
 * check is an assert, so with assertions disabled a null is stored unchecked.
 */
package net.obsalio.mfptypes;

public final class FinishingStapleDualCapability extends FinishingCapabilityBase {
    private static final long serialVersionUID = 6209819446441571032L;

    public final DualStaplePositionCapability typeCapabilities;

    public FinishingStapleDualCapability(
            DualStaplePositionCapability typeCapabilities_p) {
        assert typeCapabilities_p != null : "typeCapabilities is not optional";
        typeCapabilities = typeCapabilities_p;
    }
}
