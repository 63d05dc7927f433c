package net.obsalio.spi.xoacommunication;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IHandlerContainer;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IReplierContainer;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

/**
 * Create different objects based on a given configuration.
 */
public interface IConnectionFactorySpiService extends IServiceType {
	/**
	 * Create a message handler to a given local address.
	 * 
	 * @param moduleId
	 * @param handler
	 * @param capacity
	 * @return handler container
	 */
	<M> IHandlerContainer createHandlerContainer(String moduleId, IHandler<M> handler, int capacity);

	/**
	 * Create a message sender to a given message handler address.
	 * 
	 * @param address
	 * @param handler
	 * @return sender
	 */
	<M> ISender<M> createSender(String address, IHandler<M> handler);

	/**
	 * Create a request sender.
	 * 
	 * @param address
	 * @param deserializerFactoryId
	 * @return reply sender
	 */
	<Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String address, String deserializerFactoryId);

	/**
	 * Create a request sender.
	 * 
	 * @param address
	 * @param deserializerFactoryId
	 * @param classloader
	 * @return reply sender
	 */
	<Rqt, Rpl> IRequester<Rqt, Rpl> createRequester(String address, String deserializerFactoryId, ClassLoader classloader);

	/**
	 * Create a reply handler to a given reply processor address.
	 * 
	 * @param siteConnectionSettingFactoryProviderId
	 * @param deserializerFactoryId
	 * @param replier
	 * @return reply handler container
	 */
	<Rqt, Rpl> IReplierContainer createReplierContainer(String siteConnectionSettingFactoryProviderId, String deserializerFactoryId, IReplier<Rqt, Rpl> replier);

	/**
	 * Create a reply handler to a given reply processor address.
	 * 
	 * @param siteConnectionSettingFactoryProviderId
	 * @param deserializerFactoryId
	 * @param replier
	 * @param capacity
	 * @return reply handler container
	 */
	<Rqt, Rpl> IReplierContainer createReplierContainer(String siteConnectionSettingFactoryProviderId, String deserializerFactoryId, IReplier<Rqt, Rpl> replier, int capacity);

}
