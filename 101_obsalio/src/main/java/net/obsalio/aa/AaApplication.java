/*
 * Application contract giving a name and whether it is secured.
 */
package net.obsalio.aa;

public interface AaApplication {

    String getName();

    boolean isSecured();
}
