/*
 * Three severity levels, declared in order informational, warning, error.
 */
package net.obsalio.dci.statusbasics;

public enum StatusSeverity
{
    SS_INFORMATIONAL,
    SS_WARNING,
    SS_ERROR
}
