package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.StringFilter;
import net.obsalio.types.support.StructuredDataType;

/**
 * Structure containing one or more fax number string filter to make up a white list.
 * Ordering of white list entries is semantically irrelevant. 
 *
 * @see StringFilter
 */
public final class FaxModemWhiteList
    extends StructuredDataType 
{
    /**
     * Allowed values for a string filter.
     * 
     * Mandatory.
     */
    public final StringFilter filter;

    /**
     * @param filter_p filter, has to be != null
     */
    public FaxModemWhiteList(StringFilter filter_p)
    {
        // The filter is stored as given, so the null check here is the only guard and runs only
        // with assertions on.
        assert filter_p != null : "filter is not optional";
        // Stored by reference; the white list shares the caller's filter object.
        this.filter = filter_p;
    }

    private static final long serialVersionUID = -4084220327219243467L;

}
