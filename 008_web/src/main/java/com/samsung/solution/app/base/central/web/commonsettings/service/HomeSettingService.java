package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSetting;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOHeader;
import com.samsung.solution.app.base.central.web.commonsettings.vo.VOResult;

import java.util.List;

import net.obsalio.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * Each call works on the home setting of the current user from SecurityUtils.
 */
public class HomeSettingService {
	private LogService logService;
	private IHomeSettingManagerBc homeSettingManagerBc;
	private IHomeSettingGroupManagerBc homeSettingGroupManagerBc;
	
	public HomeSettingService(LogService logService) {
		this.logService = logService;
	}
	
	public void setHomeSettingManagerBc(IHomeSettingManagerBc homeSettingManagerBc) {
		this.homeSettingManagerBc = homeSettingManagerBc;
	}
	
	public void setHomeSettingGroupManagerBc(IHomeSettingGroupManagerBc homeSettingGroupManagerBc) {
		this.homeSettingGroupManagerBc = homeSettingGroupManagerBc;
	}
	
	public void initialized() {
		if (logService != null) {
			System.out.println("================================================ ¡Ú HomeSettingService Start");
			logService.log(LogService.LOG_INFO, "HomeSettingService : Initialized.");
		} else {
			System.out.println("================================================ Null");
		}
	}
	
	/**
	 * When no home setting exists, a default one for the current user is stored and then read
	 * back, so the first call also writes. If that store fails the error is printed, and when the
	 * returned data is still null the header reports failure.
	 */
	public VOResult getHomeSetting() {
		IHomeSetting homeSetting = homeSettingManagerBc.getHomeSetting();
		
		if (homeSetting == null) {
			IHomeSetting hs = new BeHomeSetting();
			hs.setUserId(SecurityUtils.getUserId());
			
			try {
				this.homeSettingManagerBc.setHomeSetting(hs);
			} catch (CommonSettingsException e) {
				e.printStackTrace();
			}
			
			homeSetting = this.homeSettingManagerBc.getHomeSetting();
		}
		
		VOHeader header = new VOHeader();
		VOResult result = new VOResult();
		
		header.setIsSuccess(homeSetting != null);
		header.setMethodName("getHomeSetting");
		result.setHeader(header);
		result.setData(homeSetting);
		
		return result;
	}
	
	/**
	 * The header always reports success; an empty or null group list is passed through unchanged.
	 */
	public VOResult getHomeSettingGroups() {
		List<IHomeSettingGroup> homeSettingGroups = this.homeSettingGroupManagerBc.getAllHomeSettingGroups();
				
		VOHeader header = new VOHeader();
		VOResult result = new VOResult();
		
		header.setIsSuccess(true);
		header.setMethodName("getHomeSettingGroups");
		result.setHeader(header);
		result.setData(homeSettingGroups);
		
		return result;
	}
	
	/**
	 * Save the current Home Setting.
	 * @return {boolean}
	 */
	public boolean saveHomeSetting(IHomeSetting homeSetting) {
		boolean resultValue = false;
		
		try {
			// The user id is overwritten with the current user, so any id sent by the caller is
			// ignored.
			homeSetting.setUserId(SecurityUtils.getUserId());
			this.homeSettingManagerBc.setHomeSetting(homeSetting);
			resultValue = true;
			
		} catch (CommonSettingsException e) {
			e.printStackTrace();
			resultValue = false;
		}
		
		return resultValue;
	}
	
	/**
	 * Save the Home Setting Groups.
	 * @return {boolean}
	 */
	public boolean saveHomeSettingGroup(List<IHomeSettingGroup> homeSettingGroups) {
		boolean resultValue = false;
		List<IHomeSettingGroup> earlierGroups = null;
		
		try {
			// The groups are replaced only when new ones are sent; an empty or null list returns
			// false and keeps them. When an add fails partway, the earlier groups are put back in
			// place of those added so far.
			if (homeSettingGroups != null && homeSettingGroups.size() > 0) {
				earlierGroups = this.homeSettingGroupManagerBc.getAllHomeSettingGroups();
				this.homeSettingGroupManagerBc.removeAll();
				
				for (IHomeSettingGroup homeSettingGroup : homeSettingGroups) {
					homeSettingGroup.setUserId(SecurityUtils.getUserId());
					this.homeSettingGroupManagerBc.addHomeSettingGroup(homeSettingGroup);
				}
				resultValue = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			if (earlierGroups != null) {
				this.homeSettingGroupManagerBc.removeAll();
				for (IHomeSettingGroup homeSettingGroup : earlierGroups) {
					this.homeSettingGroupManagerBc.addHomeSettingGroup(homeSettingGroup);
				}
			}
		}
		return resultValue;
	}
}
