/*
 * Declares storage of one user's dashboard: widget states read per managed domain and user,
 * repositioning widgets by id and index pairs, a view mode and settings, and removal of widgets
 * checked against a list of used widget types.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

import java.util.List;

public interface IDashboardManager {

    Long saveState(DashboardWidgetDto dto);

    void updateState(DashboardWidgetDto dto);

    List<DashboardWidgetDto> getStates(Long managedDomainResourceId, String userId);

    void changeIndex(String userId, Long prevId, Integer prevIdx, Long targetId, Integer targetIdx);

    void deleteState(DashboardWidgetDto dto);

    DashboardViewModeDto getViewMode(String userId);

    void saveViewMode(String userId, Integer viewMode);

    DashboardSettingsDto getSettings(String userId);

    Long saveSettings(DashboardSettingsDto dto);

    void deleteUnusedWidgets(String userId, List<String> usedWidgtTypes);
}
