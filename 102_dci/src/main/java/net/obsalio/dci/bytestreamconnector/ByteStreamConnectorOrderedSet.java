package net.obsalio.dci.bytestreamconnector;

import java.util.Collection;

import net.obsalio.types.collections.XOAOrderedSet;
import net.obsalio.types.support.StructuredDataType;

public final class ByteStreamConnectorOrderedSet extends StructuredDataType {
    private static final long serialVersionUID = -9084775634684649672L;

    /** All ByteStreamConnectors must share same byte representation and can be transparently used 
     *  individually as EndPoints. 
     */
    public final XOAOrderedSet<ByteStreamConnector> connectors;
    
    /**
     * The set accepts from 0 up to Integer.MAX_VALUE connectors, so an empty collection is
     * allowed.
     */
    public ByteStreamConnectorOrderedSet(Collection<ByteStreamConnector> connectors_p) {
    	// The null check is only an assert, so it runs only when assertions are enabled.
    	assert(connectors_p != null) : "connectors is not optional";
    	this.connectors = new XOAOrderedSet<ByteStreamConnector>(connectors_p,0,Integer.MAX_VALUE);
    }
}
