package net.obsalio.dci.print;

/**
 * 	A constraint set for
 * 	{@link PrintCountCoverageCount}.
 */
public final class PrintCountCoverageCountCapability extends PrintCountableItemCapabilityBase {

    private static final long serialVersionUID = 2387394792318488965L;

    //
    // Public fields
    //

    /**
     * A constraint set for the <code>CoverageCharacteristics</code>
     * of a {@link PrintCountCoverageCount}.
     */
    public final net.obsalio.dci.print.CoverageCharacteristicCapability coverageCharacteristicsCapabilities;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param coverageCharacteristicsCapabilities_p
     *    A constraint set for the <code>CoverageCharacteristics</code>
     *    of a {@link PrintCountCoverageCount}.
     */
    public PrintCountCoverageCountCapability(final net.obsalio.dci.print.CoverageCharacteristicCapability coverageCharacteristicsCapabilities_p)
    {
        super();
        // A null passes unchecked when assertions are off and is kept in the final field.
        assert ( coverageCharacteristicsCapabilities_p != null ) : "coverageCharacteristicsCapabilities is not optional";
        this.coverageCharacteristicsCapabilities = coverageCharacteristicsCapabilities_p;
    }
}
