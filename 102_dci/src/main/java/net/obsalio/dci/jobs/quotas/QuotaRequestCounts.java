package net.obsalio.dci.jobs.quotas;

import java.util.Collection;

import net.obsalio.types.collections.XOAList;
import net.obsalio.types.support.StructuredDataType;

/**
 * Represents a collection of quantities that are to be requested together.
 * Holds at least one count.
 *
 * @see XOAList
 */
public final class QuotaRequestCounts
    extends StructuredDataType
{
    private static final long serialVersionUID = -1940170391321700164L;

    public final XOAList< Integer > atomicCount;

    public QuotaRequestCounts (
        final Collection< Integer > atomicCount_p )
    {
        assert ( atomicCount_p != null ) : "atomicCount is not optional";
        // Holds between 1 and Integer.MAX_VALUE counts, so an empty collection does not satisfy
        // the bounds given to XOAList.
        this.atomicCount = new XOAList<>( atomicCount_p, 1, Integer.MAX_VALUE );
    }

}
