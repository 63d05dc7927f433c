package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

/**
 * Checks given destination to determine connection state (up/down ) 
 * 
 */
public interface IDestinationStateChecker {

	/**
	 * Checks if destination with given name is reachable 
	 * @param destinationName - destination name
	 * @return true if given destination is online false otherwise
	 */
	boolean isDestinationReachable(String destinationName);	
}
