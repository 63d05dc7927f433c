/*
 * Base for actions that work on one device message: it keeps the message, the client id, the
 * completion listener and the shared services, and builds an HTTP base address for the target
 * device. The constructor wraps the client id in a connection setting and computes baseUri once,
 * so later changes to the message's address or port do not reach it. getCredentials reads the same
 * message again on each call.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.common;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.UsernamePasswordCredentials;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public abstract class EamAction<M extends HttpDeviceIntendedMessage> {
    protected static final String NET_SCHEME_PART = "http://";
    protected M message;
    protected IXoaSiteConnectionSetting siteConnectionSetting;
    protected IActionCompleteListener<M> completeListener;
    protected EraClient eraClient;
    protected ISender<ResultMessage> resultSender;
    protected LogService logger;
    protected IMessageCodeServiceHelper messageCodeServiceHelper;

    protected String baseUri;

    public EamAction(final M msg, final String clientId,
                     final IActionCompleteListener<M> listener,
                     EraClient eraClient,
                     ISender<ResultMessage> resultSender,
                     LogService logger,
                     IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.message = msg;
        // The host id this setting reports is the clientId argument, captured when the action is
        // constructed.
        this.siteConnectionSetting = new IXoaSiteConnectionSetting() {

            @Override
            @Loggable
            public String getHostId() {
                return clientId;
            }
        };

        this.eraClient = eraClient;
        this.resultSender = resultSender;
        this.logger = logger;
        this.completeListener = listener;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
        // getBaseUri reads this.message, so the message must be assigned above first; a subclass
        // override runs here, before the subclass's own fields are set.
        this.baseUri = this.getBaseUri();
    }

    /**
     * Returns null unless both user name and password of the message are non-empty.
     */
    @Loggable
    protected UsernamePasswordCredentials getCredentials() {
        // Whitespace-only values count as non-empty, while login admin with an empty password
        // gives null, so callers must handle a null result.
        UsernamePasswordCredentials cred = null;

        String login = this.message.getUserName();
        String password = this.message.getPassword();

        if (login != null && !login.equals("")) {
            if (password != null && !password.equals("")) {
                cred = new UsernamePasswordCredentials(login, password);
            }
        }

        return cred;
    }

    @Loggable
    protected String getBaseUri() {
        return NET_SCHEME_PART + this.message.getDeviceIpAddress() +
                ":" + Integer.toString(this.message.getPort());
    }
}
