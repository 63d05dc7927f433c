/*
 * Named group paired with one AaRole, returned by getAaRole.
 */
package net.obsalio.aa;

public interface Group {
    String getName();

    AaRole getAaRole();
}
