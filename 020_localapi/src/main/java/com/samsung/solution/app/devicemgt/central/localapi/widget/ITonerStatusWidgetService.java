package com.samsung.solution.app.devicemgt.central.localapi.widget;

/**
 * The dashboard widget of devices by toner status.
 */
public interface ITonerStatusWidgetService extends net.obsalio.solutionplatform.widget.IWidgetService {
}
