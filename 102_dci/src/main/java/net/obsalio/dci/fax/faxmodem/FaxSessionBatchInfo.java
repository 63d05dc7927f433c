package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

/**
 * Contains session batch information.
 */
public final class FaxSessionBatchInfo
    extends StructuredDataType 
{
    /**
     * Set when more sessions of the same kind follows (i.e. this session is not the last one), otherwise
     * unset. This value reflects the information provided by the related {@link FaxHandler#send} or
     * {@link FaxHandler#receive} operation.
     * 
     * Mandatory.
     */
    public final boolean batchPart;

    /**
     * @param batchPart_p batchPart
     */
    public FaxSessionBatchInfo(boolean batchPart_p)
    {
        // A primitive, so it cannot be undefined: false means this is the last session of its
        // kind.
        this.batchPart = batchPart_p;
    }

    /**
     * Must stay fixed to read existing serialized instances.
     */
    private static final long serialVersionUID = -3219473235190079589L;

}
