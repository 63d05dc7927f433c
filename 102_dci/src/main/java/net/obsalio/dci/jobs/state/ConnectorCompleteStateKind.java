/*
 * Ways a connector finished: normally, canceled, with errors or with warnings.
 */
package net.obsalio.dci.jobs.state;

public enum ConnectorCompleteStateKind
{
    CCK_NORMAL,
    CCK_CANCELED,
    CCK_ERRORS,
    CCK_WARNINGS;

}
