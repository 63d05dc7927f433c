package net.obsalio.dci.print.printer;

import net.obsalio.dci.devices.DeviceObject;
import net.obsalio.types.CommonFailureEx;

/**
 * Generic printing device object derived from base device object.<br>
 * 
 * <b>Attributes:</b><br>
 * 
 * settings():<br>
 * The control settings of the printing device object derived from the device object.<br>
 * An optional part or all of the elements of this composite type can be active and available 
 * at any given time depending on the printing device type and the printing device options.<br>
 * @return 
 * set of printing device object derived from the device object parameters or null.
 * 
 * capabilities():<br>
 * The control capabilities of the printing device object derived from the device object.<br>
 * An optional part or all of the elements of this composite type can be active and available 
 * at any given time depending on the printing device type and the printing device options.<br>
 * @return 
 *  set of printing device object derived from the device object capabilities or null.
 *  
 * effectives():<br>
 * The effective values of the control settings of the printing device object derived from the device object.<br>
 * An optional part or all of the elements of this composite type can be active and available 
 * at any given time depending on the printing device type and the printing device options.<br>
 * @return 
 * set of printing device object derived from the device object parameters or null.
 * 
 * printDevState():<br>
 * @return a PrintDevObject state. 
 *                 
 * <b>Methods:</b><br>
 * 
 * putSettings(PrintDevParameterValues printDevParameters):<br>
 * <pre>
 * Set or reset some or all printing device object settings in atomic operation.<br>
 * new and old settings for attributes (atomic json objects andjson obj arrays
 * are always replaced as a whole).<br>
 * It is not allowable to set contained attributes that represent differing properties 
 * of the same device. Pure add or remove of e.g. device supported feeder modules are 
 * always-allowed cases. Setting (add or replace) values for listing or table content
 * is also possible in certain cases, but detailed semantics need to be inspected 
 * carefully. Administrative queue controls for the local printing system queue may
 * only allow control of the items associated with the parent queue object and of 
 * the current user - - otherwise it would not be possible to implement
 * industry-wide standaridized strict  software privilage model <br>
 * where the co-operating legacy housekeeping services could safely 
 * run with "system"-level authority.
 * </pre>
 *                    
 * removeSettings(PrintDevParameterValuesTags attrTags):<br>
 * <pre>
 * Removes selected printing device object derived from the device object settings.<br>
 * It is not allowable to set contained attributes that represent differing properties 
 * of the same device. Pure add or remove of e.g. device supported feeder modules are 
 * always-allowed cases. Setting (add or replace) values for listing or table content
 * is also possible in certain cases, but detailed semantics need to be inspected 
 * carefully. Administrative queue controls for the local printing system queue may
 * only allow control of the items associated with the parent queue object and of 
 * the current user - - otherwise it would not be possible to implement
 * industry-wide standaridized strict  software privilage model <br>
 * where the co-operating legacy housekeeping services could safely 
 * run with "system"-level authority.
 * </pre>
 * 
 * pausePrinting():<br>
 * <pre>
 * Requests to pause or temporarily suspends the printing device from 
 * processing jobs by the printing device.
 * </pre> 
 * 
 */
public interface PrintDev extends DeviceObject {

	
	/**
	 * Printing device object derived from the device object settings.
	 */
	PrintDevParameterValues settings();
	
	
	/**
	 * Printing device object derived from the device object capabilities.
	 */
	PrintDevParameterValuesCapability capabilities();
	
	
	/**
	 * The effective value of the control settings of the printing device object derived from the device object.<br>
	 * An optional part or all of the elements of this composite type can be active and available 
	 * at any given time depending on the printing device type and the printing device options.<br>
	 */
	PrintDevParameterValues effectives();


	/**
	 * Set or reset some or all printing device object derived from the device object control settings.<br>
	 * @param printDevParameters 
	 * @throws CommonFailureEx	CFC_XOA_NOT_SUPPORTED: the implementation doesn't allow client control of this value;<br>
	 * 							FCC_INVALID_PARAMETER: a value is outside valid boundaries (for example, <br>
	 * 							directly a valid key is outside allowed the enumeration valid key set); <br>
	 * 							FCC_PARAMETER_CONFLICT: one or more values are in individual valid boundaries<br> 
	 * 							but cannot be complied together in the context of other defined relations for parameter values <br>
	 * 							of multiple fields (for example: even if the high and low limits for quality range are  <br>
	 * 							independently individually valid, the range they represent is not valid when  <br>
	 * 							considered together and against the same ranges for a related entity defined by the attribute definition); <br>
	 * 							FCC_STATE_CONFLICT: indicating that both the administrative context imposed<br>
	 * 							status context and the operational context imposed status context <br> 
	 *                          are nominally preventing the asked operation.
	 */
	void putSettings(PrintDevParameterValues printDevParameters) throws CommonFailureEx;


	/**
	 * Removes selected printing device object derived from the device object settings.
	 * @param attrTags 
	 * @throws CommonFailureEx	CFC_XOA_NOT_SUPPORTED: the implementation doesn't allow client control of this value;<br>
	 * 							FCC_INVALID_PARAMETER: a value is outside valid boundaries (for example, <br>
	 * 							directly a valid key is outside allowed the enumeration valid key set); <br>
	 * 							FCC_PARAMETER_CONFLICT: one or more values are in individual valid boundaries<br> 
	 * 							but cannot be complied together in the context of other defined relations for parameter values of <br>
	 * 							multiple fields (for example: even if the high and low limits for quality <br>
	 * 							range are individually valid, the range they represent is not valid when  <br>
	 * 							considered together and against the same ranges for a related entity defined by the attribute definition); <br>
	 * 							FCC_STATE_CONFLICT: indicating that  the removal operation leads to a state contradicting the nominal <br>
	 *  						model definitions of the entity (for example, removal of possible media tray types list and media quality types list <br>
	 *                          may lead to condition where the remaining implied media stock types which can be described with the printer model <br>
	 *                          are to be considered to belong to two areas of the entity model which must remain separate to conform to the printer model).
	 */
	void removeSettings(PrintDevParameterValuesTags attrTags) throws CommonFailureEx;
	

	/**
	 * @return printing device object state.
	 */
	PrintDevState printDevState();

	
	/**
     * Requests to pause or temporarily suspends the printing devie from 
     * processing jobs by the printing device local printing system queue.
     * The printing devie may be continued after this call.
	 * @throws CommonFailureEx	CFC_XOA_NOT_SUPPORTED: the implementation doesn't allow client control of this value.
	 */
	
	void pausePrinting() throws CommonFailureEx;

	
}
