/*
 * Forwards dashboard widget-state, view-mode and settings requests to the IDashboardManager given
 * at construction, one manager call per method except deleteState, which first lists the user's
 * widgets. Methods that take a DTO set its user id in place, so the caller's object is changed
 * before it reaches the manager.
 */
package com.samsung.solution.app.base.central.web.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardViewModeDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardManager;

import java.util.List;

import net.obsalio.solutionplatform.aa.SecurityUtils;

/**
 * Each call stamps or filters by the current user's id from SecurityUtils, so
 * callers cannot act for another user.
 */
public class DashboardServiceImpl implements IDashboardService {

    private IDashboardManager manager;

    public DashboardServiceImpl(IDashboardManager dashboardManager) {
        manager = dashboardManager;
    }

    public Long saveState(DashboardWidgetDto dto) {
        String userId = SecurityUtils.getUserId();

        dto.setUserId(userId);

        return manager.saveState(dto);
    }

    public void updateState(DashboardWidgetDto dto) {
        String userId = SecurityUtils.getUserId();

        dto.setUserId(userId);

        manager.updateState(dto);
    }

    public List<DashboardWidgetDto> getStates(Long managedDomainResourceId) {
        String userId = SecurityUtils.getUserId();

        return manager.getStates(managedDomainResourceId, userId);
    }

    public void changeIndex(Long prevId, Integer prevIdx, Long targetId, Integer targetIdx) {
        String userId = SecurityUtils.getUserId();

        manager.changeIndex(userId, prevId, prevIdx, targetId, targetIdx);
    }

    /**
     * Only a widget of the current user, found among that user's widgets of the dto's domain, is
     * deleted.
     */
    public void deleteState(DashboardWidgetDto dto) {
        String userId = SecurityUtils.getUserId();

        // The stored widget own, not the caller's dto, is passed to the manager, so only the dto's
        // id and domain id matter here.
        for (DashboardWidgetDto own : manager.getStates(dto.getManagedDomainResourceId(), userId)) {
            // An id not among the user's widgets deletes nothing; a stored widget with a null id
            // would throw NullPointerException at equals.
            if (own.getId().equals(dto.getId())) {
                manager.deleteState(own);
            }
        }
    }

    public Integer getViewMode() {
        String userId = SecurityUtils.getUserId();

        DashboardViewModeDto dto = manager.getViewMode(userId);

        // With no stored view mode, 8 is returned as the default without being saved.
        if (dto != null) {
            return dto.getViewMode();

        } else {
            return new Integer(8);
        }
    }

    public void saveViewMode(Integer viewMode) {
        String userId = SecurityUtils.getUserId();

        manager.saveViewMode(userId, viewMode);
    }

    public DashboardSettingsDto getSettings() {
    	return manager.getSettings(SecurityUtils.getUserId());
    }

    public Long saveSettings(DashboardSettingsDto dto) {
    	// Any user id the caller put in the dto is overwritten before saving.
    	dto.setUserId(SecurityUtils.getUserId());

    	return manager.saveSettings(dto);
    }

    public void deleteUnusedWidgets(List<String> usedWidgtTypes) {
        String userId = SecurityUtils.getUserId();

        // Which widgets count as unused is decided by the manager from this list of types.
        manager.deleteUnusedWidgets(userId, usedWidgtTypes);
    }
}
