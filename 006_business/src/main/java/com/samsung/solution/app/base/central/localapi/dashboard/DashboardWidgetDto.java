/*
 * Mutable widget state that IDashboardDao saves, updates and lists; the copy constructor turns any
 * IDashboardWidget into this concrete type, field by field.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

import com.samsung.solution.app.base.central.publicapi.dashboard.IDashboardWidget;

/**
 * Stored state of a dashboard widget.
 */
public class DashboardWidgetDto implements IDashboardWidget {

    private Long id;
    private String userId;
    private String widgetId;
    private Long managedDomainResourceId;
    /**
     * Boxed, so null when never set; code that sorts widgets by it must handle null.
     */
    private Integer widgetOrder;

    /**
     * Empty instance, filled through the setters; every field starts null.
     */
    public DashboardWidgetDto() {
    }

    /**
     * Copies the five values as given, so a null widget throws NullPointerException and null
     * fields stay null.
     */
    public DashboardWidgetDto(IDashboardWidget widget) {
        this.id = widget.getId();
        this.userId = widget.getUserId();
        this.widgetId = widget.getWidgetId();
        this.managedDomainResourceId = widget.getManagedDomainResourceId();
        this.widgetOrder = widget.getWidgetOrder();
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Integer getWidgetOrder() {
        return widgetOrder;
    }

    public void setWidgetOrder(Integer widgetOrder) {
        this.widgetOrder = widgetOrder;
    }
}
