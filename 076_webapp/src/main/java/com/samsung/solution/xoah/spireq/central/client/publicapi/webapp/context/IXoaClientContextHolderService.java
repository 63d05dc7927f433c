package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context;

/**
 * Builds the client's context for the current caller and accepts the context to hold for it.
 */
public interface IXoaClientContextHolderService
{
    public XoaContextDto getXoaContext();

    public void setXoaContext(final XoaContextDto xoaContextDto_p);
}
