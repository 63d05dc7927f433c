package net.obsalio.spi.rbta;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.rbta.IRule;
import net.obsalio.spi.types.IDeserializerSpi;

/**
 * Interface for RuleFactory SPI service.
 *
 */
public interface IRuleFactorySpiService extends IServiceType {

	/**
	 * This method retrieves the IResource class name associated with Rule Factory service. This will be
	 * used while registering and unregistering it.
	 * 
	 */
	public String getResourceClassName();

	/**
	 * This method returns the class name associated with the foreign Rule.
	 * 
	 * @return
	 */
	public String getForeignResourceClassName();

	/**
	 * Returns concrete deserializer for IConditionSpi.
	 * 
	 * @param iRule_p
	 * 
	 * @return IDeserializerSpi
	 */
	public IDeserializerSpi<IConditionSpi> getConditionDeserializer(IRule iRule_p);

	/**
	 * Returns concrete deserializer for IEventSpi.
	 * 
	 * @param iRule_p
	 * 
	 * @return IDeserializerSpi
	 */
	public IDeserializerSpi<IEventSpi> getEventDeserializer(IRule iRule_p);

	/**
	 * Returns concrete deserializer for IActionSpi.
	 * 
	 * @param iRule_p
	 * 
	 * @return IDeserializerSpi
	 */
	public IDeserializerSpi<IActionSpi> getActionDeserializer(IRule iRule_p);
}
