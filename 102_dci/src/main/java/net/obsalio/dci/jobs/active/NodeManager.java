package net.obsalio.dci.jobs.active;

import net.obsalio.dci.attributebasics.AttributedInterface;
import net.obsalio.dci.jobs.history.NodeHistoryEntry;
import net.obsalio.dci.jobs.parameters.NodeParameterValues;
import net.obsalio.dci.jobs.parameters.NodeParameterValuesCapability;
import net.obsalio.dci.lifecycle.LifecycleObject;
import net.obsalio.dci.statusbasics.StatusedInterface;

/**
 * Manager for a single workflow node. It exposes the node's ID, its history entry, its active
 * element and the node parameter capabilities and effective values, alongside status, attributes
 * and lifecycle.
 */
public interface NodeManager extends StatusedInterface, AttributedInterface,
		LifecycleObject {

	/**
	 * Returns the node ID the manager manages
	 */
	public short nodeID();
	
	/**
	 * Returns the NodeHistoryEntry object that this manager uses
	 */
	public NodeHistoryEntry historyEntry();

	/**
	 * Returns the ActiveNode object that this manager uses
	 */
	public ActiveNode activeElement();

	/**
	 * Returns the capabilities of the node parameters.
	 */
	public NodeParameterValuesCapability nodeCapabilities();

	/**
	 * Returns the effective values of the node parameters.
	 */
	public NodeParameterValues nodeEffectives();

}
