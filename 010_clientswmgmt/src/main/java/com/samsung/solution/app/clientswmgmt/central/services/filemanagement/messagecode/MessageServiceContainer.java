/*
 * Holds one process-wide message code manager in a static field. initServices stores it, and
 * getMessageCodeManagerService returns it; the result is null until the first initServices call
 * and reflects the latest call after that.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode;

import net.obsalio.messagecode.IMessageCodeManagerService;

public abstract class MessageServiceContainer {
	private static IMessageCodeManagerService	messageCodeManagerService;

	public static void initServices(IMessageCodeManagerService arg_messageCodeManagerService) {
		MessageServiceContainer.messageCodeManagerService = arg_messageCodeManagerService;
	}

	public static IMessageCodeManagerService getMessageCodeManagerService() {
		return MessageServiceContainer.messageCodeManagerService;
	}

}
