/*
 * Defines one shared Long-typed property key, DisconnectedTime, built once when the class loads so
 * every caller uses the same instance.
 */
package com.samsung.solution.app.devicemgt.central.localapi;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class LifecycleProperties {
    public final static IProperty<Long> DisconnectedTime = new PropertyImpl<Long>("DisconnectedTime");

}
