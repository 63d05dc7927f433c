/*
 * Final configuration carrying only the inherited enable flag, without a store mode.
 */
package net.obsalio.audit.logging;

public final class ImageLogConfiguration extends LogConfiguration {
    private static final long serialVersionUID = -5138999703486870182L;

    public ImageLogConfiguration(boolean enable_p) {
        super(enable_p);
    }
}
