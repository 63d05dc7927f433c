/*
 * Immutable graph node for a connector. Besides the identity, client data and node parameters kept
 * by JobGraphNode, it holds connector parameters, a ServiceSelector choosing the ConnectorFactory,
 * sets of outgoing and incoming connections, and two held-open flags. Each connection names
 * another node by its short ID plus a position at that node.
 */
package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.jobs.active.ConnectorFactory;
import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.dci.jobs.parameters.NodeParameterValues;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.StringMap;

/**
 * Connector entry in a JobGraph, with outgoing and incoming connections.
 */
public final class ConnectorNode extends JobGraphNode {

    private static final long serialVersionUID = 1946373460940367086L;

    public final ConnectorParameterValues connectorParameters;

    public final ServiceSelector<ConnectorFactory> connectorFactory;

    /**
     * Outgoing edges.
     */
    public final JobGraphNodeConnectionSet outputConnections;

    /**
     * Incoming edges.
     */
    public final JobGraphNodeConnectionSet inputConnections;

    /**
     * If true, the outputs are held open.
     */
    public final boolean outputsHeldOpen;

    /**
     * If true, the input is held open.
     */
    public final boolean inputHeldOpen;

    /**
     * The superclass constructor runs first and asserts clientData and nodeParameters, then this
     * one asserts the four object arguments; with assertions enabled, any null fails construction.
     * The two flags accept either value. Since every field is final, changing a flag means
     * building a new ConnectorNode.
     */
    public ConnectorNode(short identity_p, StringMap clientData_p, NodeParameterValues nodeParameters_p,
            ConnectorParameterValues connectorParameters_p, ServiceSelector<ConnectorFactory> connectorFactory_p,
            JobGraphNodeConnectionSet outputConnections_p, JobGraphNodeConnectionSet inputConnections_p,
            boolean outputsHeldOpen_p, boolean inputHeldOpen_p) {
        super(identity_p, clientData_p, nodeParameters_p);

        assert connectorParameters_p != null : "connectorParameters is not optional";
        connectorParameters = connectorParameters_p;

        assert connectorFactory_p != null : "connectorFactory is not optional";
        connectorFactory = connectorFactory_p;

        assert outputConnections_p != null : "outputConnections is not optional";
        outputConnections = outputConnections_p;

        assert inputConnections_p != null : "inputConnections is not optional";
        inputConnections = inputConnections_p;

        outputsHeldOpen = outputsHeldOpen_p;

        inputHeldOpen = inputHeldOpen_p;
    }
}
