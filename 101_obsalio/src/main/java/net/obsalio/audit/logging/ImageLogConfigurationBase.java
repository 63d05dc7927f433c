/*
 * Abstract parent of the image-log configurations, adding an immutable store mode to the inherited
 * enable flag.
 */
package net.obsalio.audit.logging;

public abstract class ImageLogConfigurationBase extends LogConfiguration {
    private static final long serialVersionUID = -9105254586715768836L;

    /**
     * mandatory in case {@link #enable} is true
     */
    public final StoreMode storeMode;

    protected ImageLogConfigurationBase(boolean enable_p, StoreMode storeMode_p) {
        super(enable_p);
        // Checked only when assertions are enabled; a disabled log may pass a null store mode.
        assert enable_p == false || storeMode_p != null : "storeMode_p is not optional if log is enabled";

        this.storeMode = storeMode_p;
    }
}
