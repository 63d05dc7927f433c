/*
 * Request wrapper that holds a list of fax send parameter value sets.
 */
package net.obsalio.dci.fax.faxsending;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

public final class FaxSendParameterValuesListReq extends StructuredDataType
{
    public FaxSendParameterValuesListReq(
           Collection<FaxSendParameterValues> values_p)
    {
        assert values_p != null : "values is not optional";
        // Gives XOAList bounds of 1 and Integer.MAX_VALUE, unlike the lower bound of 0 used by the
        // capability sets in this package.
        this.values = new XOAList<FaxSendParameterValues>(values_p, 1, Integer.MAX_VALUE);
    }

    public final XOAList<FaxSendParameterValues> values;

    private static final long serialVersionUID = -5401423650013641930L;

}
