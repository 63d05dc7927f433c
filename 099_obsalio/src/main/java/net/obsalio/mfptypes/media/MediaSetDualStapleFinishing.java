/*
 * A MediaSetFinishing variant that holds one DualStaplePosition, fixed at construction.
 */
package net.obsalio.mfptypes.media;

public final class MediaSetDualStapleFinishing extends MediaSetFinishing {
    
    private static final long serialVersionUID = 301899353530712864L;
    
    public final net.obsalio.mfptypes.DualStaplePosition staple;

    public MediaSetDualStapleFinishing(
        final net.obsalio.mfptypes.DualStaplePosition staple) {
        // The null check runs only with assertions enabled.
        assert staple != null : "staple is not optional";
        this.staple = staple;
    }
}
