package net.obsalio.spi.rbta;

import java.util.Map;

import net.obsalio.rbta.IEvent;
import net.obsalio.spi.types.ISerializableSpi;

/**
 * Event class interface.
 *
 */
public interface IEventSpi extends IEvent, ISerializableSpi {

	/**
	 * This method is to use to get resource id from the IEventSpi.
	 * 
	 * @return Long
	 */
	public Long getRuleResourceId();

	/**
	 * This method is used to get the serialized data form IEventSpi and sub classes. It will contain
	 * the information used to execute the actual IEventSpi.
	 * 
	 * @return ISerializableSpi
	 */
	public ISerializableSpi getSerializableData();

	/**
	 * Returns the topic of this Event type.
	 * 
	 * @return
	 */
	public String getTopic();

	/**
	 * Returns the filters of this Event type as name to value pairs; what the names and values
	 * mean is decided by the implementing event.
	 */
	public Map<String, String> getFilters();
}
