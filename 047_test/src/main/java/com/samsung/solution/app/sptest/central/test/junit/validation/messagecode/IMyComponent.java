/*
 * Declares a factory for message codes: each of its three methods takes a type, a severity and an
 * id, and they differ only in what comes first: nothing, an application id, or an OSGi bundle.
 */
package com.samsung.solution.app.sptest.central.test.junit.validation.messagecode;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.osgi.framework.Bundle;

/**
 * Bean is for wrapper to get IMessageCode.
 */
public interface IMyComponent {

    IMessageCode createMessageCodeWithId(MessageTypeEnum msgType, SeverityLevelEnum msgSeverity, String msgId);

    IMessageCode createMessageCodeWithAppId(String applicationId, MessageTypeEnum msgType, SeverityLevelEnum msgSeverity, String msgId);

    IMessageCode createMessageCodeWithBundle(Bundle bundle, MessageTypeEnum msgType, SeverityLevelEnum msgSeverity, String msgId);
}
