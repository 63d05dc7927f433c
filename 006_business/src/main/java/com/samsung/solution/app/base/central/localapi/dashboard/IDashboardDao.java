/*
 * Storage contract for three kinds of per-user dashboard data: widget states, view mode and
 * settings. Saving a widget or settings returns a Long, and updateSettings also returns one;
 * deleteState works either on one widget or on a user's array of ids.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

import java.util.List;

public interface IDashboardDao {

    Long saveState(DashboardWidgetDto widgetData);

    void deleteState(DashboardWidgetDto widgetData);

    void deleteState(String userId, String[] extensionPointIds);

    void updateState(DashboardWidgetDto widgetData);

    List<DashboardWidgetDto> getStates(Long managedDomainResourceId, String userId);

    DashboardWidgetDto getWidgetDataById(Long id);

    DashboardViewModeDto getViewMode(String userId);

    void saveViewMode(DashboardViewModeDto dto);

    void updateViewMode(String userId, Integer viewMode);

    DashboardSettingsDto getSettings(String userId);

    Long saveSettings(DashboardSettingsDto dto);

    Long updateSettings(DashboardSettingsDto dto);
}
