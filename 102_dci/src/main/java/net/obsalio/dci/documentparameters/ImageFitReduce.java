/*
 * Image fit variant carrying a minimum scale factor and the action to take when that minimum is
 * not enough.
 */
package net.obsalio.dci.documentparameters;

import net.obsalio.mfptypes.ImageScaleFactor2D;

public final class ImageFitReduce extends ImageFit {
    private static final long serialVersionUID = -6618824285543455558L;
    public final ImageScaleFactor2D minimumScale;
    public final ImageFitActionOnTooSmall actionOnTooSmall;
    /**
     * Both arguments are required; the asserts enforce this only with assertions enabled.
     */
    public ImageFitReduce(ImageScaleFactor2D minimumScale_p, ImageFitActionOnTooSmall actionOnTooSmall_p) {
        assert minimumScale_p != null : "minimumScale is not optional";
        this.minimumScale = minimumScale_p;
        assert actionOnTooSmall_p != null : "actionOnTooSmall is not optional";
        this.actionOnTooSmall = actionOnTooSmall_p;
    }
}
