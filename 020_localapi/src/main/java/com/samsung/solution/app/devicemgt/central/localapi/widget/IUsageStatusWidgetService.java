package com.samsung.solution.app.devicemgt.central.localapi.widget;

import net.obsalio.solutionplatform.widget.IMobileWidgetService;
import net.obsalio.solutionplatform.widget.IWidgetService;

/**
 * Usage Status Widget Service Remote Interface.
 */
public interface IUsageStatusWidgetService extends IWidgetService, IMobileWidgetService {
}
