package net.obsalio.dci.print;

/**
 * 	A constraint set for
 * 	{@link PrintCountISOPageClicks}.
 */
public final class PrintCountISOPageClicksCapability extends PrintCountableItemCapabilityBase {

    private static final long serialVersionUID = 5530646735091749029L;

    //
    // Public fields
    //

    /**
     * An constraint set for the <code>ISOPageClickCharacteristics</code>
     * of a {@link PrintCountISOPageClicks}.
     */
    public final net.obsalio.dci.print.ISOPageClickCharacteristicCapability isoPageClickCharacteristicsCapabilities;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param isoPageClickCharacteristicsCapabilities_p
     *    An constraint set for the <code>ISOPageClickCharacteristics</code>
     *    of a {@link PrintCountISOPageClicks}.
     */
    public PrintCountISOPageClicksCapability(final net.obsalio.dci.print.ISOPageClickCharacteristicCapability isoPageClickCharacteristicsCapabilities_p)
    {
        super();
        // The assertion is the sole null guard and is off by default in Java.
        assert ( isoPageClickCharacteristicsCapabilities_p != null ) : "isoPageClickCharacteristicsCapabilities is not optional";
        this.isoPageClickCharacteristicsCapabilities = isoPageClickCharacteristicsCapabilities_p;
    }
}
