/*
 * Adapts public dashboard widgets to the local dashboard manager. Add, update and remove each wrap
 * the widget in a new DashboardWidgetDto and pass it on, while the lookup fetches a user's widgets
 * by managed domain resource id and account id. Every public method rejects a null argument with
 * NullPointerException before touching the manager.
 */
package com.samsung.solution.app.base.central.business.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardManager;
import com.samsung.solution.app.base.central.publicapi.dashboard.IDashboardWidget;
import com.samsung.solution.app.base.central.publicapi.dashboard.IDashboardWidgetManagerService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.ext.aa.IXoaUserDetails;

final class DashboardWidgetManagerService implements IDashboardWidgetManagerService {

	private final IDashboardManager dashboardManager;

	DashboardWidgetManagerService(IDashboardManager dashboardManager) {
		this.dashboardManager = dashboardManager;
	}

	@Override
	public Long addDashboardWidget(IDashboardWidget widget) {
		if (widget == null) {
			throw new NullPointerException("widget cannot be null");
		}
		DashboardWidgetDto dashboardWidgetDto = new DashboardWidgetDto(widget);
		// Returns whatever id the manager gives back for the stored widget.
		return dashboardManager.saveState(dashboardWidgetDto);
	}

	@Override
	public void updateDashboardWidget(IDashboardWidget widget) {
		if (widget == null) {
			throw new NullPointerException("widget cannot be null");
		}
		DashboardWidgetDto dashboardWidgetDto = new DashboardWidgetDto(widget);
		dashboardManager.updateState(dashboardWidgetDto);
	}

	@Override
	public void removeDashboardWidget(IDashboardWidget widget) {
		if (widget == null) {
			throw new NullPointerException("widget cannot be null");
		}
		DashboardWidgetDto dashboardWidgetDto = new DashboardWidgetDto(widget);
		dashboardManager.deleteState(dashboardWidgetDto);
	}

	@Override
	public Collection<IDashboardWidget> getUserDashboardWidgets(IXoaUserDetails userDetails) {
		if (userDetails == null) {
			throw new NullPointerException("userDetails cannot be null");
		}
		List<DashboardWidgetDto> widgetDtos = dashboardManager.getStates(userDetails.getManagedDomainResourceId(), userDetails.getAccountId());
		// Copying into a collection typed by the public interface works because each
		// DashboardWidgetDto is an IDashboardWidget. A null list from the manager would make the
		// ArrayList constructor throw.
		Collection<IDashboardWidget> widgets = new ArrayList<>(widgetDtos);
		return widgets;
	}

}
