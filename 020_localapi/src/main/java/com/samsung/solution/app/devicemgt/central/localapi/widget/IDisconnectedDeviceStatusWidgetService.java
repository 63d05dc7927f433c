package com.samsung.solution.app.devicemgt.central.localapi.widget;

import net.obsalio.solutionplatform.widget.IMobileWidgetService;
import net.obsalio.solutionplatform.widget.IWidgetService;

/**
 * Disconnected Device Status Widget Service Remote interface.
 */
public interface IDisconnectedDeviceStatusWidgetService extends IWidgetService, IMobileWidgetService {
}
