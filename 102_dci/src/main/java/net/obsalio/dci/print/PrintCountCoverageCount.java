package net.obsalio.dci.print;

/**
 * 	A print count counting coverage.
 */
public final class PrintCountCoverageCount extends PrintCountableItem {

    private static final long serialVersionUID = 1173880068593916953L;

    //
    // Public fields
    //

    /**
     * The <code>CoverageCharacteristics</code> of interest.
     * <p>
     * The set of measured data.
     */
    public final net.obsalio.dci.print.CoverageCharacteristics coverageCharacteristics;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param coverageCharacteristics_p
     *    The <code>CoverageCharacteristics</code> of interest.
     *    <p>
     *    The set of measured data.
     */
    public PrintCountCoverageCount(final net.obsalio.dci.print.CoverageCharacteristics coverageCharacteristics_p)
    {
        super();
        // The assertion is the only null guard and is skipped when assertions are disabled.
        assert ( coverageCharacteristics_p != null ) : "coverageCharacteristics is not optional";
        this.coverageCharacteristics = coverageCharacteristics_p;
    }
}
