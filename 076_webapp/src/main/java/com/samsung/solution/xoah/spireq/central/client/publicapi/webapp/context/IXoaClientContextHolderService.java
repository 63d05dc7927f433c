/*
 * Declares the one operation through which an XoaContextDto is handed over to be set as the
 * client's context.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context;

public interface IXoaClientContextHolderService
{
    public void setXoaContext(final XoaContextDto xoaContextDto_p);
}
