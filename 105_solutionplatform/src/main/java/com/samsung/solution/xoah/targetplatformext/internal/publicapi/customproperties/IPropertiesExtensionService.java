package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties;

/**
 * OSGi service that adds custom properties of type T to a resource class. It is registered with
 * the service properties resourceClassName and foreignResourceClassName, by which it is looked up.
 */
public interface IPropertiesExtensionService<T>
{
}
