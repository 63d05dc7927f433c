/*
 * Interface to add, update and remove dashboard widgets and to fetch the widgets of the user given
 * by IXoaUserDetails; add returns a Long.
 */
package com.samsung.solution.app.base.central.publicapi.dashboard;

import java.util.Collection;
import net.obsalio.ext.aa.IXoaUserDetails;

public interface IDashboardWidgetManagerService {

    Long addDashboardWidget(IDashboardWidget widget);

    void updateDashboardWidget(IDashboardWidget widget);

    void removeDashboardWidget(IDashboardWidget widget);

    Collection<IDashboardWidget> getUserDashboardWidgets(IXoaUserDetails userDetails);
}
