/*
 * A MediaSetFinishingCapabilityBase variant that holds the DualStaplePositionCapability for this
 * kind of finishing.
 */
package net.obsalio.mfptypes.media;

public final class MediaSetDualStapleFinishingCapability extends MediaSetFinishingCapabilityBase {
    
    private static final long serialVersionUID = -7622063029063264668L;
    
    public final net.obsalio.mfptypes.DualStaplePositionCapability stapleCapabilities;

    public MediaSetDualStapleFinishingCapability(
        final net.obsalio.mfptypes.DualStaplePositionCapability stapleCapabilities) {
        // With assertions disabled a null stapleCapabilities is stored unchanged.
        assert stapleCapabilities != null : "stapleCapabilities is not optional";
        this.stapleCapabilities = stapleCapabilities;
    }
}
