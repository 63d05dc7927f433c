/*
 * Describes which FaxModemAnswerMode values are permitted and is the capability type paired with
 * FAX_MODEM_DEV_ANSWER_MODE_PARAM in FaxModemDevParameter. The constructor takes any Collection of
 * modes and holds them as an XOASet in a final field.
 */
package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Allowed fax modem answer modes.
 */
// GENERATED
public final class FaxModemAnswerModeCapability extends StructuredDataType {
    
    // GENERATED
    private static final long serialVersionUID =  2791052494571107865L;
    
    
    // --------------------------------------------------------------------------
    // GETTERS
    // --------------------------------------------------------------------------
    
    /**
     * Allowed fax modem answer modes.
     */
    // GENERATED
    public final XOASet<FaxModemAnswerMode> allowedValues;
    
    
    // --------------------------------------------------------------------------
    // CONSTRUCTOR
    // --------------------------------------------------------------------------
    
    // GENERATED
    public FaxModemAnswerModeCapability(final Collection<FaxModemAnswerMode> allowedValues_p) {
        // This is enforced only with assertions enabled; otherwise a null collection is passed on
        // to the XOASet constructor.
        assert allowedValues_p != null : "allowedValues is not optional";
        // A new XOASet is built from the argument, so the field's type does not depend on which
        // Collection implementation the caller passed. The values 0 and Integer.MAX_VALUE are
        // handed over along with the modes.
        allowedValues = new XOASet<FaxModemAnswerMode>(allowedValues_p, 0, Integer.MAX_VALUE);
    }
    
}
