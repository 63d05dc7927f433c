package net.obsalio.snmpmib;

import java.util.List;

import net.obsalio.snmpmib.util.MoRegisterListener;
import net.obsalio.snmpmib.util.SnmpException;
import net.obsalio.snmpmib.util.SubAgentDetails;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOQuery;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.MOFactory;
import org.snmp4j.agent.mo.MOTableModelListener;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Contract for the agent that owns registered managed objects, table rows and sub-agents. Row
 * changes carry a bundle key; a row can only be updated or deleted with the key it was added
 * under, as the table model enforces.
 */
public interface SnmpAgent {

	/**
	 * Register the MOGroup
	 * 
	 * @param parMOGroup
	 * @throws SnmpException
	 */
	void registerMOGroup(MOGroup parMOGroup) throws SnmpException;

	/**
	 * UnRegister the MOGroup
	 * 
	 * @param parMOGroup
	 * @throws SnmpException
	 */
	void unRegisterMOGroup(MOGroup parMOGroup) throws SnmpException;

	/**
	 * Register the MO
	 * 
	 * @param pManagedObject
	 * @throws SnmpException
	 */
	void registerMO(ManagedObject pManagedObject) throws SnmpException;

	/**
	 * UnRegister the MO
	 * 
	 * @param pManagedObject
	 * @throws SnmpException
	 */
	void unRegisterMO(ManagedObject pManagedObject) throws SnmpException;

	/**
	 * returns the Collection of registered MoGroups
	 * 
	 * @return
	 */
	List<MOGroup> getAllRegisteredMOGroup();

	/**
	 * Add a row in the MOTable
	 * 
	 * @param parMOQuery
	 * @param parColumns
	 * @param parIndex
	 * @param tableModelListener
	 * @param pBundleKey
	 * @return
	 * @throws SnmpException
	 */
	OID addRow(final MOQuery parMOQuery, Variable[] parColumns, OID parIndex, MOTableModelListener tableModelListener, final String pBundleKey)
			throws SnmpException;

	/**
	 * Add the MoRegister Listener
	 * 
	 * @param pOID
	 * @param parListener
	 * @throws SnmpException
	 */
	void addMoRegisterListener(OID pOID, MoRegisterListener parListener) throws SnmpException;

	/**
	 * Remove the MoRegister Listener
	 * 
	 * @param pOID
	 * @param parListener
	 * @throws SnmpException
	 */
	void removeMoRegisterListener(OID pOID, MoRegisterListener parListener) throws SnmpException;

	/**
	 * Change the variables for the particular row
	 * 
	 * @param parQuery
	 * @param index
	 * @param columns
	 * @param tableModelListener
	 * @param bundleKey
	 * @throws SnmpException
	 */
	void updateRow(MOQuery parQuery, OID index, Variable[] columns, MOTableModelListener tableModelListener, final String bundleKey)
			throws SnmpException;

	/**
	 * Remove the perticular Row from the Table
	 * 
	 * @param parQuery
	 * @param index
	 * @param bundleKey
	 * @throws SnmpException
	 */
	void deleteRow(MOQuery parQuery, OID index, final String bundleKey) throws SnmpException;

	/**
	 * Create the MOTable with the given list of Oids
	 * 
	 * @param parMotableOID_p
	 * @param parEntryOID_p
	 * @return
	 * @throws SnmpException
	 */
	ManagedObject getMOTable(OID parMotableOID_p, OID parEntryOID_p) throws SnmpException;
	
	/**
	 * Create the MOTable with the given list of Oids
	 * 
	 * @param parQuery	: The Query used to create the table.
	 * @return
	 * @throws SnmpException
	 */
	ManagedObject getMOTable(MOQuery parQuery) throws SnmpException;

	/**
	 * Create the Scalar MO with the given Oid
	 * 
	 * @param parQuery	: The query used to create the MO
	 * @return
	 * @throws SnmpException
	 */
	ManagedObject getScalarMO(MOQuery parQuery) throws SnmpException;

	/**
	 * @return the default MO factory
	 */
	MOFactory getDefaultMOFactory();

	/**
	 * Register the sub agent in the running Snmp Agent
	 * 
	 * @param parSubAgentDetails
	 * @throws SnmpException
	 */
	void registerSubAgent(final SubAgentDetails parSubAgentDetails) throws SnmpException;

	/**
	 * Unregister the SubAgen
	 * 
	 * @param parRootOid_p
	 * @throws SnmpException
	 */
	void unRegisterSubAgent(final OID parRootOid_p) throws SnmpException;
	
	/**
	 * Gets the system up time for the snmp agent.
	 * @return
	 */
	String getSysUpTime();
	
	/**
	 * 	Used to send the trap.
	 * @param parPDU
	 * @param parTarget
	 * @throws SnmpException
	 */
	void sendTrap(PDU parPDU, CommunityTarget parTarget) throws SnmpException;
	

}
