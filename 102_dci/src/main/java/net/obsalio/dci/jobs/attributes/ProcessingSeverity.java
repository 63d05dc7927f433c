package net.obsalio.dci.jobs.attributes;

/**
 * A set of supported severities used when reporting joblet processing status
 */
public enum ProcessingSeverity {
    // informational processing status
    PS_INFORMATIONAL,
    // warning processing status
    PS_WARNING,
    // error processing status
    PS_ERROR
}
