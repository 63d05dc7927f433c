package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristics;

/**
 * 	A print count counting impressions printed.
 */
public final class PrintCountImpressionsPrinted extends PrintCountableItem {

    private static final long serialVersionUID = 275729464397077289L;

    //
    // Public fields
    //

    /**
     * The <code>ImageOnMediaAccountingCharacteristics</code>
     * of interest.
     * <p>
     * The set of measured data.
     */
    public final ImageOnMediaAccountingCharacteristics imageCharacteristics;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param imageCharacteristics_p
     *    The <code>ImageOnMediaAccountingCharacteristics</code>
     *    of interest.
     *    <p>
     *    The set of measured data.
     */
    public PrintCountImpressionsPrinted(final ImageOnMediaAccountingCharacteristics imageCharacteristics_p)
    {
        super();
        // A null is stored silently when assertions are disabled and surfaces only on use.
        assert ( imageCharacteristics_p != null ) : "imageCharacteristics is not optional";
        this.imageCharacteristics = imageCharacteristics_p;
    }
}
