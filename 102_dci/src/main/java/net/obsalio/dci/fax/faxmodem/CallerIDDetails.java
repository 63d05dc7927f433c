/*
 * Immutable caller-ID record holding a time stamp, a CallerIDType and the caller-ID text, of which
 * only the type is required.
 */
package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.support.StructuredDataType;

public final class CallerIDDetails extends StructuredDataType {
    
    private static final long serialVersionUID = -7909091917685586534L;
    
    public final String timeStamp;
    public final CallerIDType callerIDType;
    public final String callerIDValue;
    
    public CallerIDDetails(String timeStamp_p, CallerIDType callerIDType_p, String callerIDValue_p) {
        this.timeStamp = timeStamp_p;
        // Asserts run only when assertions are enabled, so without them a null type is stored;
        // timeStamp and callerIDValue are never checked and may be null.
        assert callerIDType_p != null : "callerIDType is not optional";
        this.callerIDType = callerIDType_p;
        this.callerIDValue = callerIDValue_p;
    }

}
