/*
 * Declares dashboard operations: saving, updating, listing, reordering and deleting widget states
 * (listing is per managed domain); reading and saving a view mode and the dashboard settings; and
 * removing widgets, given the list of widget types in use.
 */
package com.samsung.solution.app.base.central.web.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import java.util.List;

public interface IDashboardService {

    Long saveState(DashboardWidgetDto dto);

    void updateState(DashboardWidgetDto dto);

    List<DashboardWidgetDto> getStates(Long managedDomainResourceId);

    void changeIndex(Long prevId, Integer prevIdx, Long targetId, Integer targetIdx);

    void deleteState(DashboardWidgetDto dto);

    Integer getViewMode();

    void saveViewMode(Integer viewMode);

    DashboardSettingsDto getSettings();

    Long saveSettings(DashboardSettingsDto dto);

    void deleteUnusedWidgets(List<String> usedWidgtTypes);
}
