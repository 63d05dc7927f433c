/*
 * Gives access to the managed domain of the current context.
 */
package net.obsalio.context;

import net.obsalio.manageddomain.IManagedDomain;

public interface IXoaContext
{
    IManagedDomain getManagedDomain();
}
