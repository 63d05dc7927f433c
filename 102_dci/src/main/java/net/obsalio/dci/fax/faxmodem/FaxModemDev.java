package net.obsalio.dci.fax.faxmodem;

import net.obsalio.dci.devices.DeviceObject;
import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.ServiceSelector;

/**
 * Remotely and physically manageable object representing the fax modem,
 * which is controlled by the {@link net.obsalio.dci.fax.faxmodem.FaxApplication}.
 * 
 * Implementors for this interface are expected to be derived from the Predefined type
 * {@link XOA:net.obsalio.dci.fax.faxmodem.FaxModemFactory}. 
 */
// GENERATED
public interface FaxModemDev extends DeviceObject {
    
    
    // --------------------------------------------------------------------------
    // SETTINGS HANDLING
    // --------------------------------------------------------------------------
    
    /**
     * Returns the effective settings requested during initialization,
     * post-initialization settings updates, or at connection startup.
     * The returned values shall only contain the parameters present in the allowedIn list.
     * 
     * @return The effective settings.
     * @see #capabilities()
     * @see #putSettings(FaxModemDevParameterValues)
     */
    // GENERATED
    public FaxModemDevParameterValues settings();
    
    
    /**
     * Returns the {@link FaxModemDevParameterValuesCapability} for all allowed settings.
     * 
     * @return the capabilities.
     * @see #settings()
     * @see #putSettings(FaxModemDevParameterValues)
     * @see #removeSettings(FaxModemDevParameterValuesTags)
     */
    // GENERATED
    public FaxModemDevParameterValuesCapability capabilities();
    
    
    /**
     * Returns currently effective settings of the {@link FaxModemDev}.<br/>
     * In a device compliant to the {@code FaxModemCapability}, this will contain at least the parameters
     * tagged {@code C1XRT} for the device baseline from the
     * {@code Fax Modem Device Config} worksheet of the {@code FaxModemCapability} table.
     * 
     * @return the effective settings.
     * @see #capabilities()
     * @see #settings()
     */
    // GENERATED
    public FaxModemDevParameterValues effectives();
    
    
    /**
     * Tentatively sets new settings for the fax modem.
     * The tentative settings are validated and either accepted or rejected based on
     * consistency. The tentative settings are applied during the next initialization phase.
     * 
     * @param faxModemSettings_p The settings, or changed settings to be set.
     *           Only those items contained in this list shall be changed.
     *           In a device compliant to the {@code FaxModemCapability}, it may only contain those that
     *           appear in the {@code Fax Modem Editable} column of the
     *           {@code Fax Modem Device Config} worksheet of the {@code FaxModemCapability} table as editable.
     * @throws IllegalArgumentException if settings are (partially) outside of the allowed range.
     * @throws CommonFailureEx 
     * @see #capabilities()
     * @see #settings()
     */
    // GENERATED
    public void putSettings(FaxModemDevParameterValues faxModemSettings_p) throws CommonFailureEx;
    
    
    /**
     * Tentatively removes settings items from the fax modem.
     * The tentative removal is validated and either accepted or rejected based on
     * consistency. The tentative removal is applied during the next initialization phase.
     * 
     * @param removedItems The items to be removed;
     * @throws IllegalArgumentException if a mandatory item was to be removed (i.e., not marked as optional)
     * @throws CommonFailureEx for invalid or complex remove requests
     * @see #capabilities()
     * @see #settings()
     */
    // GENERATED
    public void removeSettings(FaxModemDevParameterValuesTags removedItems) throws CommonFailureEx;
    
    
    // --------------------------------------------------------------------------
    // CALL HANDLING
    // --------------------------------------------------------------------------
    
    /**
     * Returns information about the handler.
     * When no assertion was active, it will contain the {@link FaxModemService}
     * capability's {@code internalFaxHandlerTypes}.
     */
    // GENERATED
    public FaxHandlerInfo handlers();
    
    
    /**
    * Registers as the fax connection handler which shall be used for handling all incoming fax.
     * If a {@link FaxConnectionHandler} is already registered and the handled capabilities differ,
     * the call is rejected and {@link FaxModemError#FME_UNCLEAR_CALL} shall be deposited with the
     * {@code callHandlerHandled} key and value {@code true}.
    * 
     * @param faxHandlerTypes_p The selector selecting the {@link FaxHandlerType}s which shall be handled.
     * @param faxConnectionHandler_p The selector selecting the {@link FaxConnectionHandler} to be registered.
     *         
     * @throws CommonFailureEx for invalid or complex call requests.
     */
    // GENERATED
    public void registerFaxHandler(FaxHandlerTypeSetReq faxHandlerTypes_p, 
                                   ServiceSelector<FaxConnectionHandler> faxConnectionHandler_p)
    throws CommonFailureEx;
    
    
    /**
     * Tries to initiate a manual fax call using stored settings and given fax connection parameters. If a
     * successful {@code dialFax} has been performed, the fax handler registered by {@link #registerFaxHandler(FaxHandlerTypeSetReq, ServiceSelector)}
     * is notified via its begin method.
     *
     * @param faxRemoteStation_p The remote station the dial request targets.
     * @param faxConnectionParameters_p Parameters which control how a call should be established.  
     * @param requester_p The handler which shall be used to pass the fax stream through.
     *         
     * @throws CommonFailureEx for invalid or complex call requests.
     */
    // GENERATED
    public void dialFax(FaxRemoteStationDescription faxRemoteStation_p,
                        FaxConnectionParameterValues faxConnectionParameters_p,
                        FaxConnectionHandler requester_p)
    throws CommonFailureEx;
    
    
    /**
     * Controls the volume of demo sounds made from the fax device.
     * The device shall validate the request according to the {@code isPermittedDuring}
     * tag for the {@code FaxModemDevCapability}.
     */
    // GENERATED
    public void demoVolume(FaxModemDevVolumeKind volumeKind_p, byte volume_p) throws CommonFailureEx;
}
