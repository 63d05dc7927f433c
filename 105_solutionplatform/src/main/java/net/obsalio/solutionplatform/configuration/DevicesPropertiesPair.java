/*
 * Serializable holder that pairs a collection of device IDs with the collection of properties
 * meant for those devices.
 */
package net.obsalio.solutionplatform.configuration;

import java.io.Serializable;
import java.util.Collection;

import net.obsalio.ext.types.IProperty;

public class DevicesPropertiesPair implements Serializable {

    private static final long serialVersionUID = -6207689716595266027L;
    public Collection<Long> deviceIds;
    public Collection<IProperty<?>> properties;
}
