/*
 * Wraps a collection of DocTreeConnector objects in an XOAOrderedSet held in a public final field,
 * so the group can be passed around as one StructuredDataType.
 */
package net.obsalio.dci.doctreeconnector;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

/**
 * DocTree connectors as an ordered set
 */
public final class DocTreeConnectorOrderedSet extends StructuredDataType
{
    private static final long serialVersionUID = 3200102917815561668L;
    
    public final XOAOrderedSet<DocTreeConnector> connectors;

    public DocTreeConnectorOrderedSet(Collection<DocTreeConnector> connectors_p)
    {
        super();

        // This check runs only when assertions are enabled; without them a null goes straight on
        // to the XOAOrderedSet constructor.
        assert connectors_p != null : "connectors is not optional";
        // Passes 0 and Integer.MAX_VALUE as the two trailing bound arguments to XOAOrderedSet.
        this.connectors = new XOAOrderedSet<>(connectors_p, 0, Integer.MAX_VALUE);
    }
}
