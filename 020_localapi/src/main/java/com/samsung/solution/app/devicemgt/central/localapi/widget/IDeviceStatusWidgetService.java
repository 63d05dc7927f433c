package com.samsung.solution.app.devicemgt.central.localapi.widget;

import net.obsalio.solutionplatform.widget.IMobileWidgetService;
import net.obsalio.solutionplatform.widget.IWidgetService;

/**
 * Device Status Widget Service Remote Interface.
 */
public interface IDeviceStatusWidgetService extends IWidgetService, IMobileWidgetService {
}
