package net.obsalio.dci.print;

import net.obsalio.mfptypes.images.ImageOnMediaAccountingCharacteristicsCapability;

/**
 * 	A constraint set for
 * 	{@link PrintCountImpressionsPrinted}.
 */
public final class PrintCountImpressionsPrintedCapability extends PrintCountableItemCapabilityBase {

    private static final long serialVersionUID = -9133660239466063709L;

    //
    // Public fields
    //

    /**
     * A constraint set for the <code>ImageOnMediaAccountingCharacteristics</code>
     * of a {@link PrintCountImpressionsPrinted}.
     */
    public final ImageOnMediaAccountingCharacteristicsCapability imageCharacteristicsCapabilities;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param imageCharacteristicsCapabilities_p
     *    A constraint set for the <code>ImageOnMediaAccountingCharacteristics</code>
     *    of a {@link PrintCountImpressionsPrinted}.
     */
    public PrintCountImpressionsPrintedCapability(final ImageOnMediaAccountingCharacteristicsCapability imageCharacteristicsCapabilities_p)
    {
        super();
        // Only asserted; the final field keeps whatever is passed when assertions are off.
        assert ( imageCharacteristicsCapabilities_p != null ) : "imageCharacteristicsCapabilities is not optional";
        this.imageCharacteristicsCapabilities = imageCharacteristicsCapabilities_p;
    }
}
