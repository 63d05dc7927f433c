package net.obsalio.dci.print;

/**
 * 	A print count counting page clicks.
 */
public final class PrintCountPageClicks extends PrintCountableItem {

    private static final long serialVersionUID = 1859617421324414108L;

    //
    // Public fields
    //

    /**
     * The <code>PageClickCharacteristics</code> of interest.
     * <p>
     * The set of measured data.
     */
    public final net.obsalio.dci.print.PageClickCharacteristics pageClickCharacteristics;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param pageClickCharacteristics_p
     *    The <code>PageClickCharacteristics</code> of interest.
     *    <p>
     *    The set of measured data.
     */
    public PrintCountPageClicks(final net.obsalio.dci.print.PageClickCharacteristics pageClickCharacteristics_p)
    {
        super();
        // With assertions disabled a null is kept here and fails only when read.
        assert ( pageClickCharacteristics_p != null ) : "pageClickCharacteristics is not optional";
        this.pageClickCharacteristics = pageClickCharacteristics_p;
    }
}
