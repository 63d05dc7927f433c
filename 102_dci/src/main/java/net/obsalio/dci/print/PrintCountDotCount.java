package net.obsalio.dci.print;

/**
 * 	A print count counting dots.
 */
public final class PrintCountDotCount extends PrintCountableItem {

    private static final long serialVersionUID = 2969436690551999330L;

    //
    // Public fields
    //

    /**
     * The <code>DotCharacteristics</code> of interest.
     * <p>
     * The set of measured data.
     */
    public final net.obsalio.dci.print.DotCharacteristics dotCharacteristics;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param dotCharacteristics_p
     *    The <code>DotCharacteristics</code> of interest.
     *    <p>
     *    The set of measured data.
     */
    public PrintCountDotCount(final net.obsalio.dci.print.DotCharacteristics dotCharacteristics_p)
    {
        super();
        // Only asserted; with assertions disabled a null count is built without error.
        assert ( dotCharacteristics_p != null ) : "dotCharacteristics is not optional";
        this.dotCharacteristics = dotCharacteristics_p;
    }
}
