package net.obsalio.dci.fax.faxmodem;

import net.obsalio.types.CommonFailureEx;

/**
 * This adds dialing and answering methods that return a session, which lets callers keep control
 * of the call instead of passing it to dialFax.
 */
public interface FaxLineModule_01 extends FaxLineModule {
    
    /**
     * Enacts a dialing session to fax to a remote station
     * number. Unlike
     * {@link #dialFax(FaxRemoteStationDescription, FaxConnectionParameterValues, FaxConnectionHandler)}
     * this returns a session.
     * 
     * @param params
     *            connection parameters
     * @param handler
     *            a handler ensuring the continued functioning of the session once
     *            the line is off hook
     * @param transmit
     *            whether or not the fax line will be able to send a fax soon
     * @param receive
     *            whether or not the fax line will be able to receive a fax soon
     * @return the activated session
     * @throws CommonFailureEx
     *            in case of issue
     */
    FaxSessionForDialing_01 offHookDial(FaxConnectionParameterValues params, FaxConnectionHandler handler, boolean transmit, boolean receive) throws CommonFailureEx;
    
    /**
     * Enacts an answer session, used to connect to a remote station.
     * 
     * @param handler
     *            a handler ensuring the continued functioning of the session once
     *            the line is off hook
     * @param receive
     *            whether or not the fax line will be able to receive a fax soon
     * @return the activated session
     * @throws CommonFailureEx
     *            in case of issue
     */
    FaxSessionForDialing_01 offHookAnswer(FaxConnectionHandler handler, boolean receive) throws CommonFailureEx;
}
