package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.attributebasics.AttributeValues;
import net.obsalio.types.support.StructuredDataType;

/**
 * Contains all {@link FaxSession} attributes of an existing session.
 */
public final class FaxSessionHistoryEntry
    extends StructuredDataType 
{
    /**
     * Contains all the attribute values of some fax session.
     * 
     * Mandatory.
     */
    public final AttributeValues sessionAttributes;

    /**
     * @param sessionAttributes_p sessionAttributes, has to be != null
     */
    public FaxSessionHistoryEntry(AttributeValues sessionAttributes_p)
    {
        // The entry is meaningless without attributes; the check runs only with assertions on.
        assert sessionAttributes_p != null : "sessionAttributes is not optional";
        // Stored by reference, so later changes to the caller's AttributeValues show here.
        this.sessionAttributes = sessionAttributes_p;
    }

    private static final long serialVersionUID = -6694697339661364148L;

}
