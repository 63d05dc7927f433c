/*
 * Ways a job finished: normally, canceled, with errors or with warnings.
 */
package net.obsalio.dci.jobs.state;

public enum JobCompleteStateKind
{
    JCK_NORMAL,
    JCK_CANCELED,
    JCK_ERRORS,
    JCK_WARNINGS;

}
