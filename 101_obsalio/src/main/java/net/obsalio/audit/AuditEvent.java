package net.obsalio.audit;

import net.obsalio.event.AbstractEvent;

/**
 *
 * The class <code>AuditEvent</code> represents an audit log event in the
 * application.
 *
 */
public abstract class AuditEvent extends AbstractEvent {

    /**
     * Topic header
     */
    public static final String TOPIC_ROOT = "system/systemaudit/AuditEvent/";

    /**
     * Audit event logs property key
     */
    public static final String PROP_KEY_AUDIT_EVENT_LOG = "AuditEventLog";

    /**
     * Audit event logs count percentage property key
     */
    public static final String PROP_KEY_AUDIT_EVENT_LOG_COUNT_PERCENTAGE = "AuditEventLogCountPercentage";

    /**
     * Audit Event Type
     */
    public enum AuditEventType {
        /**
         * Job Log created event
         */JobLogCreatedEv,
        /**
         * Operation log created event
         */OperationLogCreatedEv,
        /**
         * Security Event log created event
         */SecurityEventLogCreatedEv,
        /**
         * Input Output log created event
         */InputOutputLogCreatedEv,
        /**
         * Job log modified event
         */JobLogModifiedEv,
        /**
         * Operation log modified event
         */OperationLogModifiedEv,
        /**
         * Security event log modified event
         */SecurityEventLogModifiedEv,
        /**
         * Input Output log modified event
         */InputOutputLogModifiedEv,
        /**
         * Log full warning event
         */LogFullWarningEv,
        /**
         * Job log full warning event
         */JobLogFullWarningEv;
    }
}
