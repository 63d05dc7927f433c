package net.obsalio.dci.jobs.graph;

import net.obsalio.dci.events.Observable;
import net.obsalio.dci.jobs.parameters.ConnectorParameterValues;
import net.obsalio.dci.jobs.parameters.ConnectorParameterValuesTags;
import net.obsalio.dci.jobs.parameters.JobParameterValues;
import net.obsalio.dci.jobs.parameters.JobParameterValuesTags;
import net.obsalio.dci.jobs.parameters.JobletParameterValues;
import net.obsalio.dci.jobs.parameters.JobletParameterValuesTags;
import net.obsalio.dci.jobs.parameters.NodeParameterValues;
import net.obsalio.dci.jobs.parameters.NodeParameterValuesTags;
import net.obsalio.dci.jobs.parameters.SchedulingParameterValues;
import net.obsalio.dci.jobs.parameters.SchedulingParameterValuesTags;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.StringMap;

/**
 * Editor for a job graph.
 */
public interface JobGraphEditor extends Observable {

    /**
     * Opaque client data associated with the graph.
     */
    StringMap clientData();

    /**
     * Returns the current graph.
     */
    JobGraph currentGraph();

    /**
     * Returns the base graph.
     */
    JobGraph currentGraphBase();

    /**
     *  Whether the graph is held open.
     */
    boolean graphHeldOpen();

    /**
     * Adds a new node to the graph.
     *
     * @param newNode New node to add or replace.
     * @param replaceExisting If true, an existing node with the ID is replaced.
     */
    void addNode(JobGraphNode newNode, boolean replaceExisting) throws CommonFailureEx;

    /**
     * Gets an existing node in the graph.
     *
     * @param nodeID Identifier of the node to get.
     */
    JobGraphNode getNode(short nodeID) throws CommonFailureEx;

    /**
     * Removes an existing node from the graph.
     *
     * @param nodeID    Identifier of the node to remove.
     */
    void removeNode(short nodeID) throws CommonFailureEx;

    /**
     * Sets the parameters associated with an existing node.
     *
     * @param nodeID Identifier of the node to modify.
     * @param nodeParameters Parameters associated with the node.
     */
    void setParametersOfNode(short nodeID, NodeParameterValues nodeParameters) throws CommonFailureEx;

    /**
     * Adds parameters associated with an existing node.
     *
     * @param nodeID        Identifier of the node to modify.
     * @param nodeParameters    Additional parameters associated with the node.
     */
    void addParametersOfNode(short nodeID, NodeParameterValues nodeParameters) throws CommonFailureEx;

    /**
     * Removes parameters associated with an existing node.
     *
     * @param nodeID        Identifier of the node to modify.
     * @param parameterTags         Tags of the parameters to remove.
     */
    void removeParametersOfNode(short nodeID, NodeParameterValuesTags parameterTags) throws CommonFailureEx;
    
    /**
     * Puts some opaque client data on a node.
     *
     * @param nodeID        Identifier of the node to modify.
     * @param key           Key of the opaque data.
     * @param value         Value to be associated with the key.
     */
    void putClientDataOfNode(short nodeID, String key, String value) throws CommonFailureEx;


    /**
     * Connects an output of an existing connector node to another node in the graph.
     */
    void connectToOutputOfConnector(short connectorID, short nodeID, Short connectionPosition) throws CommonFailureEx;

    /**
     * Connects the input of an existing connector node to another node in the graph.
     */
    void connectToInputOfConnector(short connectorID, short nodeID, Short connectionPosition) throws CommonFailureEx;

    /**
     * Sets the field 'outputsHeldOpen' of a connector.
     */
    void setOutputsHeldOpenOfConnector(short connectorID, boolean heldOpen) throws CommonFailureEx;

    /**
     * Sets the field 'inputHeldOpen' of a connector.
     */
    void setInputsHeldOpenOfConnector(short connectorID, boolean heldOpen) throws CommonFailureEx;

    /**
     * Sets the parameters associated with an existing connector node.
     *
     * @param connectorID Identifier of the connector to modify.
     * @param connectorParameters Parameters associated with the connector.
     */
    void setParametersOfConnector(short connectorID, ConnectorParameterValues connectorParameters) throws CommonFailureEx;

    /**
     * Adds parameters associated with an existing connector node.
     *
     * @param connectorID Identifier of the connector to modify.
     * @param connectorParameters Additional parameters associated with the connector.
     */
    void addParametersOfConnector(short connectorID, ConnectorParameterValues connectorParameters) throws CommonFailureEx;

    /**
     * Removes parameters associated with an existing connector node.
     *
     * @param connectorID Identifier of the connector to modify.
     * @param parameterTags Tags of the parameters to remove from the connector.
     */
    void removeParametersOfConnector(short connectorID, ConnectorParameterValuesTags parameterTags) throws CommonFailureEx;


    /**
     * Sets the parameters of an existing joblet node.
     */
    void setParametersOfJoblet(short jobletID, JobletParameterValues jobletParameters) throws CommonFailureEx;

    /**
     * Adds parameters associated with an existing joblet node.
     */
    void addParametersOfJoblet(short jobletID, JobletParameterValues jobletParameters) throws CommonFailureEx;

    /**
     * Removes parameters from a joblet.
     *
     * @param jobletID          Identifier of the node to modify.
     * @param parameterTags     Tags of the parameters to remove.
     */
    void removeParametersOfJoblet(short jobletID, JobletParameterValuesTags parameterTags) throws CommonFailureEx;

    /**
     * Sets the scheduling parameters of a joblet.
     *
     * @param jobletID                  Identifier of the node to modify.
     * @param schedulingParameters      All scheduling parameters of the node.
     */
    void setSchedulingParametersOfJoblet(short jobletID, SchedulingParameterValues schedulingParameters) throws CommonFailureEx;

    /**
     * Adds scheduling parameters to a joblet.
     *
     * @param jobletID                  Identifier of the node to modify.
     * @param schedulingParameters      Additional scheduling parameters of the node.
     */
    void addSchedulingParametersOfJoblet(short jobletID, SchedulingParameterValues schedulingParameters) throws CommonFailureEx;

    /**
     * Removes scheduling parameters from a joblet.
     *
     * @param parameterTags         Tags of the scheduling parameters to remove.
     */
    void removeSchedulingParametersOfJoblet(short jobletID, SchedulingParameterValuesTags parameterTags) throws CommonFailureEx;

    /**
     * Adds parameters associated with the job.
     *
     * @param jobParameters Additional parameters associated with the job.
     */
    void addParametersOfJob(JobParameterValues jobParameters) throws CommonFailureEx;

    /**
     * Sets the parameters associated with the job.
     *
     * @param jobParameters Parameters associated with the job.
     */
    void setParametersOfJob(JobParameterValues jobParameters) throws CommonFailureEx;

    /**
     * Removes parameters associated with the job.
     *
     * @param parameterTags     Tags of the parameters to remove from the job.
     */
    void removeParametersOfJob(JobParameterValuesTags parameterTags) throws CommonFailureEx;
    
    /**
     * Puts opaque client data associated with the graph.
     * 
     * @param key           Key of the opaque data.
     * @param value         Value to be associated with the key.
     */
    void putClientData(String key, String value) throws CommonFailureEx;
    
    
    /**
     * Sets the "graphHeldOpen" property.
     *
     * @param graphHeldOpen     New value of the property.
     */
    void setGraphHeldOpen(boolean graphHeldOpen) throws CommonFailureEx;
}
