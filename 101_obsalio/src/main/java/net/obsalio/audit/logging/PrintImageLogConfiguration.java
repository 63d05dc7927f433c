/*
 * Final image-log configuration with no state of its own; the base constructor stores and checks
 * both arguments.
 */
package net.obsalio.audit.logging;

public final class PrintImageLogConfiguration extends ImageLogConfigurationBase {
    private static final long serialVersionUID = 6200014524458764679L;

    public PrintImageLogConfiguration(boolean enable_p, StoreMode storeMode_p) {
        super(enable_p, storeMode_p);
    }

}
