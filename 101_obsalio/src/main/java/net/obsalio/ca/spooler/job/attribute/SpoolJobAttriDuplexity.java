package net.obsalio.ca.spooler.job.attribute;

import net.obsalio.ca.spooler.job.SpoolJobAttribute;

/**
 * Whether the job prints on one or both sides.
 */
public final class SpoolJobAttriDuplexity extends SpoolJobAttribute<SpoolJobAttriDuplexity.Type> {

    /** The sides printed. */
    public enum Type {
    }

    public SpoolJobAttriDuplexity(Type value) {
        super(value);
    }
}
