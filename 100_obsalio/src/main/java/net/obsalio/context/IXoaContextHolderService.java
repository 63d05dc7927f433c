/*
 * A service that supplies the current IXoaContext to its callers.
 */
package net.obsalio.context;

import net.obsalio.ext.types.IServiceType;

public interface IXoaContextHolderService extends IServiceType
{
    IXoaContext getXoaContext();
}
