package net.obsalio.dci.fax.faxmodem;

import java.util.Collection;

import net.obsalio.types.collections.XOABag;
import net.obsalio.types.support.StructuredDataType;

/**
 * Contains an ordered set of FaxSessionHistoryEntry.
 */
public final class FaxSessionHistoryEntryOrdSet
    extends StructuredDataType 
{
    /**
     * The values in this instance.
     * 
     * Mandatory.
     */
    public final XOABag<FaxSessionHistoryEntry> values;

    /**
     * @param values_p values, has to be != null
     */
    public FaxSessionHistoryEntryOrdSet(Collection<FaxSessionHistoryEntry> values_p)
    {
        // Checked only with assertions enabled.
        assert values_p != null : "values is not optional";
        // Despite the class name this is an XOABag, so the collection type itself does not reject
        // duplicates; 0 allows an empty history.
        this.values = new XOABag<FaxSessionHistoryEntry>(values_p, 0, Integer.MAX_VALUE);
    }

    private static final long serialVersionUID = -6753362420268716624L;

}
