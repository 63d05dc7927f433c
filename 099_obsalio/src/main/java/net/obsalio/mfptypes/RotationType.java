package net.obsalio.mfptypes;

/**
 * <p>
 * Defines how a page <b>shall</b> be presented on a medium with restrictions in size and orientation.
 * </p>
 * <p>
 * Example: Consider printing a landscape document on a narrow medium that is optimal for this document in portrait
 * position.
 * </p>
 * 
 * <p>
 * <ul>
 * <li>A printer <b>does not</b> need to support <strong>ROTATION_TYPE_*</strong>, if it can determine the best orientation based on
 * aspect ratio.</li>
 * <li>A printer <b>shall not</b> support <strong>ROTATION_TYPE_DEFAULT</strong> without <strong>ROTATION_TYPE_DOCUMENTS</strong>.</li>
 * <li>A printer <b>shall</b> support <strong>ROTATION_TYPE_COPIES</strong>, if it supports multiple copies and <strong>ROTATION_TYPE_DOCUMENTS</strong>.</li>
 * </ul>
 * </p>
 */
public enum RotationType {
    
    /**
     * The document was designed to fit, do not rotate.
     */
    ROTATION_TYPE_NONE,
    
    /**
     * The device <b>may</b> rotate to the best fit.
     */
    ROTATION_TYPE_DEFAULT,
    
    /**
     * Lock the orientation of all copies in one job. The orientation is determined by the first best page.
     */
    ROTATION_TYPE_COPIES,
    
    /**
     * Lock the orientation of after the first best page. This setting prevents a device to print page 1 in portrait and
     * page 2..n in landscape.
     */
    ROTATION_TYPE_DOCUMENTS
}
