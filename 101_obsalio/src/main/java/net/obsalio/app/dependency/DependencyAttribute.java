/*
 * Empty marker type grouping dependency attribute kinds such as a product model.
 */
package net.obsalio.app.dependency;

public interface DependencyAttribute {
}
