package net.obsalio.snmpmib.util;

import org.snmp4j.agent.ManagedObject;
import org.snmp4j.smi.OID;

/**
 * MO Registration listener
 */
public interface MoRegisterListener {

	/**
	 * MO registered callback
	 * 
	 * @param parOID
	 * @param parManagedObject
	 */
	void moRegistered(OID parOID, ManagedObject parManagedObject);

	/**
	 * MO unregistered callback
	 * 
	 * @param parOID
	 * @param parManagedObject
	 */
	void moUnRegistered(OID parOID, ManagedObject parManagedObject);

}
