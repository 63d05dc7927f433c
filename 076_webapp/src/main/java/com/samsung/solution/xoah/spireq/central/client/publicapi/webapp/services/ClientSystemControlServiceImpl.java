/*
 * Exposes the web context list and web UI availability checks to the client by passing each call
 * straight through to ISystemControlService and returning its results unchanged.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.systemcontrol.IClientSystemControlService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

import java.util.Collection;

public class ClientSystemControlServiceImpl implements IClientSystemControlService {

	/**
	 * This is the only dependency, and every method delegates to it without extra checks.
	 */
	private ISystemControlService systemControlService;
	
    public ClientSystemControlServiceImpl(final ISystemControlService systemControlService_p) {
    	systemControlService = systemControlService_p;
    }

	@Override
	public Collection<String> getWebContextList() {
		return systemControlService.getWebContextList();
	}

	@Override
	public Boolean isWebUiAvailable() {
		return systemControlService.isWebUiAvailable();
	}

	@Override
	public Boolean isWebUiAvailable(String webContextPath) {
		return systemControlService.isWebUiAvailable(webContextPath);
	}
}
