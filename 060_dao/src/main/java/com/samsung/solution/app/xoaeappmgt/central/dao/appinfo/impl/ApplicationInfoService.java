/*
 * Fetches application information from a device by building a request that carries the device's IP
 * address and its TCP/IP user name, password and port. The request goes through an injected
 * requester over the device's site connection, and the caller blocks on the reply. The
 * single-application lookup swallows communication, interruption and timeout failures and returns
 * null. The device-wide lookup turns each of those failures, and a reply whose list is null, into
 * an ApplicationInfoServiceException built from a message code. Both lookups get the device's site
 * connection, IP address and connection settings from the same retriever.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.appinfo.impl;

import com.samsung.solution.app.xoaeappmgt.central.dao.concommons.DeviceConUtils;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.GetApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.List;
import java.util.concurrent.TimeoutException;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Keeps its four collaborators as given to the constructor, and each lookup builds its own request
 * and reply locals, so calls share no state beyond these references.
 */
public class ApplicationInfoService implements IApplicationInfoService {

    private IDeviceInfoRetreiver deviceInfoRetreiver;
    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Carries single-application requests, and its reply payload is cast directly to
     * ApplicationInfoMessage.
     */
    private IRequester<GetApplicationInfoMessage, ApplicationInfoMessage> appInfoRequestor;
    /**
     * Its reply is read as a list of two elements: the application list at index 0 and an error
     * text at index 1.
     */
    private IRequester<HttpDeviceIntendedMessage, List<Object>> appInfoListRequestor;

    public ApplicationInfoService(IDeviceInfoRetreiver deviceInfoRetreiver,
            IMessageCodeManagerService messageCodeManagerService,
            IRequester<GetApplicationInfoMessage, ApplicationInfoMessage> appInfoRequestor,
            IRequester<HttpDeviceIntendedMessage, List<Object>> appInfoListRequestor) {
        
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.messageCodeManagerService = messageCodeManagerService;
        this.appInfoRequestor = appInfoRequestor;
        this.appInfoListRequestor = appInfoListRequestor;
    }

    /**
     * The application id is placed in the request unchanged, and the method returns null instead
     * of throwing when the exchange fails.
     */
    @Override
    public ApplicationInfoMessage getApplicationInfo(final IDevice device, final String appId) {

        IXoaSiteConnectionSetting siteConn = deviceInfoRetreiver.getIXoaSiteConnectionSetting(device);
        IReply reply = null;
        ApplicationInfoMessage message = null;

        GetApplicationInfoMessage getMessage = new GetApplicationInfoMessage();
        getMessage.setApplicationId(appId);
        getMessage.setDeviceIpAddress(deviceInfoRetreiver.getDeviceIpAddress(device));
        // Credentials and port come from the settings that DeviceConUtils resolves for this
        // device.
        ITcpIpConnectionSetting devConn = DeviceConUtils.getConSettings(deviceInfoRetreiver, device);
        getMessage.setPassword(devConn.getPassword());
        getMessage.setUserName(devConn.getUserName());
        getMessage.setPort(devConn.getPort());
        
        try {
            reply = appInfoRequestor.sendRequest(siteConn, getMessage);
            // The get call waits for the reply, and a timeout or interruption while waiting lands
            // in the matching catch.
            message = (ApplicationInfoMessage) reply.get();
        } catch (CommunicationException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again because the exception is consumed here, so code
            // further up can still see that the thread was interrupted.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        // Stays null if any of the three caught exceptions occurred.
        return message;
    }

    /**
     * Unlike the single lookup, every failure is reported to the caller as an
     * ApplicationInfoServiceException that wraps the cause.
     */
    @Override
    public List<ApplicationInfoMessage> getDeviceApplicationsInfo(
            final IDevice device) throws ApplicationInfoServiceException {
        
        IXoaSiteConnectionSetting siteConn = deviceInfoRetreiver.getIXoaSiteConnectionSetting(device);
        IReply reply = null;
        List replyMessage = null;
        List list = null;
        String errorMessage = null;
        
        HttpDeviceIntendedMessage getMessage = new HttpDeviceIntendedMessage();
        getMessage.setDeviceIpAddress(deviceInfoRetreiver.getDeviceIpAddress(device));
        ITcpIpConnectionSetting devConn = DeviceConUtils.getConSettings(deviceInfoRetreiver, device);
        getMessage.setPassword(devConn.getPassword());
        getMessage.setUserName(devConn.getUserName());
        getMessage.setPort(devConn.getPort());
        try {
            reply = appInfoListRequestor.sendRequest(siteConn, getMessage);
            replyMessage = (List) reply.get();
            // The positions are fixed. For example, a reply of [null, "text"] gives a null list
            // and the error text "text", which the check below turns into a client-error
            // exception.
            list = (List)replyMessage.get(0);
            errorMessage = (String)replyMessage.get(1);
            // A null list signals a failure on the far side, and the error text from the reply
            // becomes the message of the wrapped cause.
            if(list == null) {
                IMessageCode msgCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                        "xoaeappmgt.dao.era.client.error");
                throw new ApplicationInfoServiceException(msgCode,
                        ApplicationInfoServiceException.ApplicationInfoServiceExceptionCode.EraClientError, msgCode
                        .getMessageFormat().format(null), new Exception(errorMessage));
            }
        } catch (CommunicationException e) {
            // Each catch uses its own message code key and exception code, and keeps the original
            // exception as the cause.
            IMessageCode msgCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoaeappmgt.dao.site.communication.error");
            throw new ApplicationInfoServiceException(msgCode,
                    ApplicationInfoServiceException.ApplicationInfoServiceExceptionCode.CommunicationException, msgCode
                    .getMessageFormat().format(null), e);

        } catch (InterruptedException e) {
            IMessageCode msgCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoaeappmgt.dao.site.interrupted.error");
            throw new ApplicationInfoServiceException(msgCode,
                    ApplicationInfoServiceException.ApplicationInfoServiceExceptionCode.InterruptedException, msgCode
                    .getMessageFormat().format(null), e);
        } catch (TimeoutException e) {
            IMessageCode msgCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoaeappmgt.dao.site.timeout.error");
            throw new ApplicationInfoServiceException(msgCode,
                    ApplicationInfoServiceException.ApplicationInfoServiceExceptionCode.TimeoutException, msgCode
                    .getMessageFormat().format(null), e);
        }
        
        // The list from the reply is returned as received, with no check of its element types.
        return list;
    }
    
}
