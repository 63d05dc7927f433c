/*
 * Manages non-proxy host entries by delegating persistence to an INonProxyManagerDao. Add, update
 * and single remove also write an Information entry to the Application event log, tagged with the
 * current user id from SecurityUtils. Add and update log only when the DAO reports success, and
 * they return that outcome. Single remove logs after the DAO call returns, whatever it did. A
 * LogException while logging is printed and swallowed, so it never changes a method's result. The
 * DAO is injected by setter and must be present before any data method runs.
 */
package com.samsung.solution.app.base.central.business.commonsettings.proxyserver.components.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerDao;

import java.util.List;

import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

public class NonProxyManagerBcImpl implements INonProxyManagerBc {

	private LogService logService;
	private IEventLogService eventLogService;
	private INonProxyManagerDao nonProxyManagerDao;

	public NonProxyManagerBcImpl(LogService logService,IEventLogService eventLogService) {
		this.logService = logService;
		this.eventLogService=eventLogService;
	}
	
	public void setNonProxyManagerDao(INonProxyManagerDao nonProxyManagerDao) {
		this.nonProxyManagerDao = nonProxyManagerDao;
	}
	
	public void initialized() {
		System.out.println("NonProxyManagerBcImpl : Initialized.");
		logService.log(LogService.LOG_INFO, "NonProxyManagerBcImpl : Initialized.");
	}
	
	/**
	 * Returns false without logging when the DAO rejects the entry. The event text appends
	 * getNonProxy(), for example "Non Proxy is added : localhost".
	 */
	public boolean addNonProxy(INonProxy nonProxy) {
		
		if(nonProxyManagerDao.addNonProxy(nonProxy)) {
			IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
					"CommonSettings", 
					EventTypeEnum.Information,
					"Non Proxy is added : "+nonProxy.getNonProxy(), 
					"PROXY",
					SecurityUtils.getUserId());
			// The entry is already stored at this point, so a logging failure is only printed and
			// true is still returned.
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	public List<INonProxy> getAllNonProxies(){
		return nonProxyManagerDao.getAllNonProxies();
	}

	@Override
	public INonProxy getNonProxyById(int nonProxyId) {
		return nonProxyManagerDao.getNonProxyById(nonProxyId);
	}
	
	/**
	 * Bulk removals here and in removeNonProxies write no event log entry, unlike removeNonProxy.
	 */
	public void removeAll() {
		nonProxyManagerDao.removeAll();
	}

	@Override
	public void removeNonProxies(List<INonProxy> commonSettingsNonproxy) {
		
		nonProxyManagerDao.removeNonProxies(commonSettingsNonproxy);
	}

	@Override
	public boolean updateNonProxy(INonProxy nonProxy) {
		
		if(nonProxyManagerDao.updateNonProxy(nonProxy)){
			IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
					"CommonSettings", 
					EventTypeEnum.Information,
					"Non Proxy is updated : "+nonProxy.getNonProxy(), 
					"PROXY",
					SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	/**
	 * If the DAO call throws, no event is written. Otherwise the entry is logged using the value
	 * still held by the passed object.
	 */
	@Override
	public void removeNonProxy(INonProxy nproxy) {
		
		nonProxyManagerDao.removeNonProxy(nproxy);
		IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
				"CommonSettings", 
				EventTypeEnum.Information,
				"Non Proxy is removed : "+nproxy.getNonProxy(), 
				"PROXY",
				SecurityUtils.getUserId());
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<INonProxy> getNonProxyList(HostListSettings hostListSettings) {
		
		return nonProxyManagerDao.getNonProxyList(hostListSettings);
	}
}
