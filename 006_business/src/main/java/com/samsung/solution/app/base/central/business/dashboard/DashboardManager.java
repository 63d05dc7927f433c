/*
 * Stores and reads each user's dashboard data (widget states, view mode and settings) through the
 * dashboard DAO. Most methods pass straight through to the DAO. changeIndex swaps two widgets'
 * order values, and saveViewMode and saveSettings first look up the existing record to choose
 * between insert and update.
 */
package com.samsung.solution.app.base.central.business.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardViewModeDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardDao;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardManager;

import java.util.List;

import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;

final class DashboardManager implements IDashboardManager {

	private final IDashboardDao dashboarDao;
	@SuppressWarnings("unused")
	private IRemoteUiPortalService uiportalService;

	public DashboardManager(IDashboardDao dashboarDao, IRemoteUiPortalService uiportalService) {
		this.dashboarDao = dashboarDao;
		this.uiportalService = uiportalService;
	}

	@Override
	public Long saveState(DashboardWidgetDto dto) {
		return dashboarDao.saveState(dto);
	}

	@Override
	public void updateState(DashboardWidgetDto dto) {
		dashboarDao.updateState(dto);
	}

	@Override
	public List<DashboardWidgetDto> getStates(Long managedDomainResourceId, String userId) {
		return dashboarDao.getStates(managedDomainResourceId, userId);
	}

	@Override
	public void changeIndex(String userId, Long prevId, Integer prevIdx, Long targetId, Integer targetIdx) {
		// Both widgets are loaded by id, and if either is missing nothing is written. Otherwise
		// their order values are swapped: with prevIdx 2 and targetIdx 5, the prevId widget gets 5
		// and the targetId widget gets 2, and each is then updated with its own DAO call.
		DashboardWidgetDto prevData = dashboarDao.getWidgetDataById(prevId);
		DashboardWidgetDto targetData = dashboarDao.getWidgetDataById(targetId);
		if (prevData != null && targetData != null) {
			prevData.setWidgetOrder(targetIdx);
			targetData.setWidgetOrder(prevIdx);
			dashboarDao.updateState(prevData);
			dashboarDao.updateState(targetData);
		}
	}

	@Override
	public void deleteState(DashboardWidgetDto dto) {
		dashboarDao.deleteState(dto);
	}

	@Override
	public DashboardViewModeDto getViewMode(String userId) {
		return dashboarDao.getViewMode(userId);
	}

	@Override
	public void saveViewMode(String userId, Integer viewMode) {
		// This is insert-or-update keyed on user id. If the user has no view mode record, a new
		// DTO holding the user id and mode is saved; otherwise the existing record is updated in
		// place.
		DashboardViewModeDto dto = dashboarDao.getViewMode(userId);
		if (dto == null) {
			DashboardViewModeDto saveDto = new DashboardViewModeDto();
			saveDto.setUserId(userId);
			saveDto.setViewMode(viewMode);
			dashboarDao.saveViewMode(saveDto);
		} else {
			dashboarDao.updateViewMode(userId, viewMode);
		}
	}

	@Override
	public DashboardSettingsDto getSettings(String userId) {
		return dashboarDao.getSettings(userId);
	}

	@Override
	public Long saveSettings(DashboardSettingsDto dto) {
		// Returns 0 when dto is null, and then nothing is stored. Otherwise it returns whatever
		// the DAO's save or update call returns, chosen by whether settings already exist for the
		// DTO's user id.
		Long rtn = Long.valueOf(0);
		if (dto != null) {
			DashboardSettingsDto existing = this.getSettings(dto.getUserId());
			if (existing == null) {
				rtn = dashboarDao.saveSettings(dto);
			} else {
				rtn = dashboarDao.updateSettings(dto);
			}
		}
		return rtn;
	}

	@Override
	public void deleteUnusedWidgets(String userId, List<String> usedWidgtTypes) {
		// The type list is copied into an array for the DAO call. A null or empty list leaves ids
		// null, so the DAO delete is skipped entirely.
		String[] ids = null;
		if (usedWidgtTypes != null && usedWidgtTypes.size() > 0) {
			ids = new String[usedWidgtTypes.size()];
			int count = 0;
			for (String child : usedWidgtTypes) {
				ids[count++] = child;
			}
		}
		if (ids != null && ids.length > 0) {
			dashboarDao.deleteState(userId, ids);
		}
	}

}
