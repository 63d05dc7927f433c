/*
 * Final image-log configuration with no fields of its own; the base constructor stores and checks
 * both arguments.
 */
package net.obsalio.audit.logging;

public final class FaxTXImageLogConfiguration extends ImageLogConfigurationBase {

    private static final long serialVersionUID = 4086007591202316204L;

    public FaxTXImageLogConfiguration(boolean enable_p, StoreMode storeMode_p) {
        super(enable_p, storeMode_p);

    }
}
