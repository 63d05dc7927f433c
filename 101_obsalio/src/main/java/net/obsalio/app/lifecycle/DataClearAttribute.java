package net.obsalio.app.lifecycle;

/**
 * Marker interface for data clear attributes.
 */
public interface DataClearAttribute {
}
