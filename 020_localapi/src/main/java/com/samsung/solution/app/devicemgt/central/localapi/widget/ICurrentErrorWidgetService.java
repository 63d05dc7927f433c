package com.samsung.solution.app.devicemgt.central.localapi.widget;

/**
 * The dashboard widget of devices with current errors.
 */
public interface ICurrentErrorWidgetService extends net.obsalio.solutionplatform.widget.IWidgetService {
}
