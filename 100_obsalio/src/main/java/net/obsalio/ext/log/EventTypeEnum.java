/*
 * Kinds of event log entries, including success and failure audit events.
 */
package net.obsalio.ext.log;

public enum EventTypeEnum
{
    Information,
    Warning,
    Error,
    SuccessAudit,
    FailureAudit
}
