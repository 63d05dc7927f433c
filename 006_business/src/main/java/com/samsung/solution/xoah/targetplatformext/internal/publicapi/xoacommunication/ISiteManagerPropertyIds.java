package com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.xoacommunication.IXoaSite;

/**
 * Property ids of a site manager resource, beyond those of every {@link IXoaSite}.
 */
public interface ISiteManagerPropertyIds extends IXoaSite.IXoaSitePropertyIds {

    IProperty<String> TYPE = new PropertyImpl<String>("type");

    IProperty<Boolean> CONNECTED = new PropertyImpl<Boolean>("connected");

    IProperty<String> DISPLAY_NAME = new PropertyImpl<String>("displayName");
}
