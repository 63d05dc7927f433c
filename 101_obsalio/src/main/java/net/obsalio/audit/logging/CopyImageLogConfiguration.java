/*
 * Final image-log configuration that adds no state; both arguments go straight to the checking
 * base constructor.
 */
package net.obsalio.audit.logging;

public final class CopyImageLogConfiguration extends ImageLogConfigurationBase {
    private static final long serialVersionUID = -5085359957975968272L;

    public CopyImageLogConfiguration(boolean enable_p, StoreMode storeMode_p) {
        super(enable_p, storeMode_p);
    }
}
