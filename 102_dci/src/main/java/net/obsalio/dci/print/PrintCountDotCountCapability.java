package net.obsalio.dci.print;

/**
 * 	A constraint set for
 * 	{@link PrintCountDotCount}.
 */
public final class PrintCountDotCountCapability extends PrintCountableItemCapabilityBase {

    private static final long serialVersionUID = -8344587152031639998L;

    //
    // Public fields
    //

    /**
     * A constraint set for the <code>DotCharacteristics</code>
     * of a {@link PrintCountDotCount}.
     */
    public final net.obsalio.dci.print.DotCharacteristicCapability dotCharacteristicsCapabilities;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param dotCharacteristicsCapabilities_p
     *    A constraint set for the <code>DotCharacteristics</code>
     *    of a {@link PrintCountDotCount}.
     */
    public PrintCountDotCountCapability(final net.obsalio.dci.print.DotCharacteristicCapability dotCharacteristicsCapabilities_p)
    {
        super();
        // Null reaches the final field unchecked when assertions are disabled.
        assert ( dotCharacteristicsCapabilities_p != null ) : "dotCharacteristicsCapabilities is not optional";
        this.dotCharacteristicsCapabilities = dotCharacteristicsCapabilities_p;
    }
}
