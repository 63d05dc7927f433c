package net.obsalio.xoacommunication;

/**
 * Defines handler interface.
 * Instance of this class are used by other modules to setup their message processors on message
 * reception.
 * 
 * @param <M>
 */
public interface IHandler<M> {
	/**
	 * Receives the connection setting of the sending site along with the message.
	 */
	void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, M message);
}
