package com.samsung.solution.app.base.central.publicapi.dashboard;

/**
 * A widget placed on a user's dashboard: which widget, for which user and managed domain, and its
 * position.
 */
public interface IDashboardWidget {

    Long getId();

    String getUserId();

    String getWidgetId();

    Long getManagedDomainResourceId();

    Integer getWidgetOrder();
}
