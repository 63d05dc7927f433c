package net.obsalio.spi.types;

import java.io.Serializable;

/**
 * Interface used by XoA Communication for making a class serializable.
 */
public interface ISerializableSpi extends Serializable {

	/**
	 * Version, factory provider id and factory service id travel with the binary value so the
	 * receiver can choose a deserializer.
	 */
	String getVersion();

	byte[] getBinaryValue();

	String getFactoryProviderId();

	String getFactoryServiceId();

}
