package net.obsalio.dci.fax.faxmodem;

/**
 * Fax transmission quality values.
 */
public enum FaxQuality
{
    /** Fax Quality Super Coarse. */
    FQ_SUPER_COARSE,
    
    /** Fax Quality Coarse. */
    FQ_COARSE,
    
    /** Fax Quality Fine. */
    FQ_FINE,
    
    /** Fax Quality Extra Fine. */
    FQ_EXTRA_FINE,
    
    /** Fax Quality Super Fine. */
    FQ_SUPER_FINE,
    
    /** Fax Quality Ultra Fine. */
    FQ_ULTRA_FINE,
    
    /** Fax Quality Extra Super Fine. */
    FQ_EXTRA_SUPER_FINE;
}
