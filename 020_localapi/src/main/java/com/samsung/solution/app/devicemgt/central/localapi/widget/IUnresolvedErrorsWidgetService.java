package com.samsung.solution.app.devicemgt.central.localapi.widget;

/**
 * The dashboard widget of devices with errors left unresolved.
 */
public interface IUnresolvedErrorsWidgetService extends net.obsalio.solutionplatform.widget.IWidgetService {
}
