/*
 * A MediaSetFinishingCapabilityBase variant that holds the CornerStapleCornerCapability for this
 * kind of finishing.
 */
package net.obsalio.mfptypes.media;

public final class MediaSetCornerStapleFinishingCapability extends MediaSetFinishingCapabilityBase {
    
    private static final long serialVersionUID = -3558918018185888879L;
    
    public final net.obsalio.mfptypes.CornerStapleCornerCapability stapleCapabilities;

    public MediaSetCornerStapleFinishingCapability(
        final net.obsalio.mfptypes.CornerStapleCornerCapability stapleCapabilities) {
        // With assertions disabled a null stapleCapabilities is stored unchanged.
        assert stapleCapabilities != null : "stapleCapabilities is not optional";
        this.stapleCapabilities = stapleCapabilities;
    }
}
