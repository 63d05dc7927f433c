package com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport;

/**
 * OSGi service that converts the custom properties of a resource class for import and export. It
 * is registered with the service properties resourceClassName and foreignResourceClassName, by
 * which it is looked up.
 */
public interface IPropertiesExtensionConverter
{
}
