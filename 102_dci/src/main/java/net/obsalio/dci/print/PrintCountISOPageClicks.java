package net.obsalio.dci.print;

/**
 * 	A print count counting ISO page clicks.
 */
@Deprecated
public final class PrintCountISOPageClicks extends PrintCountableItem {

    private static final long serialVersionUID = 1146575571154383424L;

    //
    // Public fields
    //

    /**
     * The <code>ISOPageClickCharacteristics</code> of interest.
     * <p>
     * The set of measured data.
     */
    public final net.obsalio.dci.print.ISOPageClickCharacteristics isoPageClickCharacteristics;

    //
    // Constructors
    //

    /**
     * The primary constructor.
     *
     * @param isoPageClickCharacteristics_p
     *    The <code>ISOPageClickCharacteristics</code> of interest.
     *    <p>
     *    The set of measured data.
     */
    public PrintCountISOPageClicks(final net.obsalio.dci.print.ISOPageClickCharacteristics isoPageClickCharacteristics_p)
    {
        super();
        // Only asserted; callers must supply a non-null value since it cannot be set later.
        assert ( isoPageClickCharacteristics_p != null ) : "isoPageClickCharacteristics is not optional";
        this.isoPageClickCharacteristics = isoPageClickCharacteristics_p;
    }
}
