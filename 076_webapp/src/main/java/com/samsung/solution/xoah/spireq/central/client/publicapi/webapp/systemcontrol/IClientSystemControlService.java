package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.systemcontrol;

import java.util.Collection;

/**
 * System control methods exposed to the client.
 */
public interface IClientSystemControlService {

	Collection<String> getWebContextList();

	Boolean isWebUiAvailable();

	Boolean isWebUiAvailable(String webContextPath);
}
