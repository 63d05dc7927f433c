package com.samsung.solution.app.xoahappmgt.central.localapi.messagecode.factory;

import net.obsalio.messagecode.IMessageCode;

/**
 * Chooses the message code that describes an exception.
 */
public interface IMessageCodeFactory<E> {

	IMessageCode get(E exception);
}
