package net.obsalio.xoacommunication;

/**
 * In charge of transmitting a specific message over the network.
 * 
 * @param <M>
 */
public interface ISender<M> {

	int getTimeout();

	/**
	 * Timeout is in milliseconds.
	 */
	void setTimeout(int timeoutMs);

	/**
	 * One-way send; no reply is returned.
	 */
	void send(IXoaSiteConnectionSetting connectionSetting, M message) throws CommunicationException;

}
