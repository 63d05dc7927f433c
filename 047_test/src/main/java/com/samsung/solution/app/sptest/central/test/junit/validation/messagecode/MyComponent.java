/*
 * Implements the message-code factory by passing each call unchanged to the manager service's
 * instance method. The overload used follows the argument list: three arguments, a leading String
 * application id, or a leading Bundle.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.messagecode;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Bean to create IMessageCode instance.
 */
public class MyComponent implements IMyComponent {

    private static LogService logService;

    /**
     * Static, so constructing another MyComponent replaces the service used by every existing
     * instance; a call made before any construction finds null here.
     */
    private static IMessageCodeManagerService msgcodeMgrService;

    public MyComponent(final LogService logService, final IMessageCodeManagerService msgcodeMgrService) {
        MyComponent.logService = logService;
        MyComponent.msgcodeMgrService = msgcodeMgrService;
    }

    public IMessageCode createMessageCodeWithId(final MessageTypeEnum msgType, final SeverityLevelEnum msgSeverity, final String msgId) {
        return msgcodeMgrService.instance(msgType, msgSeverity, msgId);
    }

    public IMessageCode createMessageCodeWithAppId(final String applicationId, final MessageTypeEnum msgType, final SeverityLevelEnum msgSeverity,
            final String msgId) {
        return msgcodeMgrService.instance(applicationId, msgType, msgSeverity, msgId);
    }

    public IMessageCode createMessageCodeWithBundle(final Bundle bundle, final MessageTypeEnum msgType, final SeverityLevelEnum msgSeverity, final String msgId) {
        return msgcodeMgrService.instance(bundle, msgType, msgSeverity, msgId);
    }

}
