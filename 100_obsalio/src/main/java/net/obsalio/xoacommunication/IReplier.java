package net.obsalio.xoacommunication;

/**
 * Reply processor for prior sent requests.
 * 
 * @param <Rqt>
 * @param <Rpl>
 */
public interface IReplier<Rqt, Rpl> {
	/**
	 * The returned value is sent back to the requester as the reply.
	 */
	Rpl onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, Rqt request);
}
