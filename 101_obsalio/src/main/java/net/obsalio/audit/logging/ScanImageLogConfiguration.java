/*
 * Final image-log configuration adding no fields; both arguments pass unchanged to the base
 * constructor's checks.
 */
package net.obsalio.audit.logging;

public final class ScanImageLogConfiguration extends ImageLogConfigurationBase {
    private static final long serialVersionUID = 2587423126255722266L;

    public ScanImageLogConfiguration(boolean enable_p, StoreMode storeMode_p) {
        super(enable_p, storeMode_p);
    }

}
