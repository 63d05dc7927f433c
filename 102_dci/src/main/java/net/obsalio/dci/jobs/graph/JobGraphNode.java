package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.jobs.parameters.NodeParameterValues;
import net.obsalio.types.StringMap;
import net.obsalio.types.support.StructuredDataType;

/**
 * Abstract superclass of all nodes in a graph
 */
public abstract class JobGraphNode extends StructuredDataType {

    private static final long serialVersionUID = -7632578622894434280L;

    /**
     * Identity of the node within its job graph.
     */
    public final short identity;

    /*
     * Application data stored with this node.
     */
    public final StringMap clientData;

    /**
     * Parameters describing the node.
     */
    public final NodeParameterValues nodeParameters;

    /**
     * This constructor is package-private, which limits node kinds to this package. The identity
     * is a short, so valid IDs range from -32768 to 32767.
     */
    JobGraphNode(short identity_p, StringMap clientData_p, NodeParameterValues nodeParameters_p){
        identity = identity_p;

        assert clientData_p != null : "clientData is not optional";
        clientData = clientData_p;

        assert nodeParameters_p != null : "nodeParameters is not optional";
        nodeParameters = nodeParameters_p;
    }
}
