package com.samsung.solution.app.devicemgt.central.localapi.widget;

import net.obsalio.solutionplatform.widget.IMobileWidgetService;
import net.obsalio.solutionplatform.widget.IWidgetService;

/**
 * Usage Top/Low Widget Service Remote Interface.
 */
public interface IUsageTopLowWidgetService extends IWidgetService, IMobileWidgetService {
}
