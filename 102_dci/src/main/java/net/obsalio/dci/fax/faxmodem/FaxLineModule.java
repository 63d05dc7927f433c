package net.obsalio.dci.fax.faxmodem;

import net.obsalio.mfptypes.FaxLine;
import net.obsalio.mfptypes.FaxLineSetReq;
import net.obsalio.types.CommonFailureEx;

/**
 * The Fax line access interface
 */
public interface FaxLineModule extends FaxModemDevModule {

    /**
     * @return the currently setup configuration values
     */
    FaxModemDevParameterValues settings();
    
    /**
     * @return capabilities settable by settings
     */
    FaxModemDevParameterValuesCapability capabilities();
    
    /**
     * @return the actual values of parameters when supported by the corresponding device
     */
    FaxModemDevParameterValues effectives();

    /**
     * Applies new settings for this device
     * 
     * @param toApply_p setup values to apply
     * @throws CommonFailureEx when an issue is met
     */
    void putSettings(FaxModemDevParameterValues toApply_p) throws CommonFailureEx;

    /**
     * Removes existing settings for this device
     * 
     * @param toRemove_p setup values to remove
     * @throws CommonFailureEx when an issue is met
     */
    void removeSettings(FaxModemDevParameterValuesTags toRemove_p) throws CommonFailureEx;

    /**
     * Provides {@link FaxLine} of this {@link FaxModemDevModule}
     * 
     * @return the fax line identifer for this {@link FaxModemDev}
     */
    FaxLine primaryIdentification();

    /**
     * Lists additionnal names associated to the current line
     * 
     * @return the aliases for current fax line
     */
    FaxLineSetReq knownAs();
    
    /**
     * Returns the order of this fax line
     * @return the order
     */
    int faxLineOrder();
    
    /**
     * Enacts an off hook program in order to allow call sequence (hence an offhook
     * session).
     * 
     * @param parameters_p values for additional parameters
     * @param handler_p a handler ensuring the continued functioning of the session
     *            once the line is off hook
     * @return the activated session
     * @throws CommonFailureEx when an issue is met
     */
    FaxSessionForDialing offHook(FaxConnectionParameterValues parameters_p, FaxConnectionHandler handler_p) throws CommonFailureEx;

    /**
     * Enacts a dialing session to fax to a remote station
     * number. The call sequence is then initiated and will be driven by the handler
     * when it takes control of the session
     * 
     * @param remoteStationDescription_p remote fax station description
     * @param parameters_p values for additional parameters
     * @param handler_p a handler ensuring the continued functioning of the session
     *            once the line is off hook
     * @throws CommonFailureEx when an issue is met
     */
    void dialFax(FaxRemoteStationDescription remoteStationDescription_p, FaxConnectionParameterValues parameters_p, FaxConnectionHandler handler_p) throws CommonFailureEx;
    
    /**
     * Sets the new order to this fax line.
     * @param order_p the new order
     * @throws CommonFailureEx when an issue is met
     */
    void setOrder(int order_p) throws CommonFailureEx;
}
