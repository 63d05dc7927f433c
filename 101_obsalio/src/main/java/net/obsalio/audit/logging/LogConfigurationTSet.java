/*
 * Wraps a collection of log configurations in a public final XOATSet; this is the type
 * getLogConfigurations returns.
 */
package net.obsalio.audit.logging;

import java.util.Collection;

import net.obsalio.types.collections.XOATSet;
import net.obsalio.types.support.StructuredDataType;

public class LogConfigurationTSet extends StructuredDataType {
    private static final long serialVersionUID = 4417864180302760514L;

    public final XOATSet<LogConfiguration> values;

    public LogConfigurationTSet(Collection<LogConfiguration> values_p) {
        // Enforced only when assertions are enabled; otherwise a null collection reaches the
        // XOATSet constructor.
        assert values_p != null : "values is not optional";

        this.values = new XOATSet<LogConfiguration>(values_p, 0, Integer.MAX_VALUE);
    }
}
