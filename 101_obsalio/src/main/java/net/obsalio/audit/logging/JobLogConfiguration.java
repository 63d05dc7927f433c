/*
 * Final configuration that carries only the inherited enable flag, with no store mode.
 */
package net.obsalio.audit.logging;

public final class JobLogConfiguration extends LogConfiguration {
    private static final long serialVersionUID = 437442726860096400L;

    public JobLogConfiguration(boolean enable_p) {
        super(enable_p);
    }
}
