package net.obsalio.xoacommunication;

/**
 * In charge of transmitting a request to a request handler.
 * 
 * @param <Rqt>
 * @param <Rpl>
 */
public interface IRequester<Rqt, Rpl> {

    int getTimeout();

    /**
     * Timeout is in milliseconds.
     */
    void setTimeout(int timeoutMs);

    /**
     * Returns at once with a handle; the reply is obtained from IReply.get.
     */
    IReply<Rpl> sendRequest(IXoaSiteConnectionSetting connectionSetting, Rqt message) throws CommunicationException;
}
