/*
 * A MediaSetFinishing variant that holds one CornerStapleCorner, fixed at construction.
 */
package net.obsalio.mfptypes.media;

public final class MediaSetCornerStapleFinishing extends MediaSetFinishing {
    
    private static final long serialVersionUID = 4242690698130065817L;
    
    public final net.obsalio.mfptypes.CornerStapleCorner staple;

    public MediaSetCornerStapleFinishing(
        final net.obsalio.mfptypes.CornerStapleCorner staple) {
        // The null check runs only with assertions enabled.
        assert staple != null : "staple is not optional";
        this.staple = staple;
    }
}
