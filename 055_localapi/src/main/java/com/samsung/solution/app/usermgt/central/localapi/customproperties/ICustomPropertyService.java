/*
 * Declares reading and writing a string-to-string property map on a resource of type R, and is
 * itself an IServiceType.
 */
package com.samsung.solution.app.usermgt.central.localapi.customproperties;

import java.util.Map;

import net.obsalio.ext.types.IServiceType;

public interface ICustomPropertyService<R> extends IServiceType
{

    Map<String, String> getPropertyValues(R resource);

    void setPropertyValues(R resource, Map<String, String> propertyMap);

}
