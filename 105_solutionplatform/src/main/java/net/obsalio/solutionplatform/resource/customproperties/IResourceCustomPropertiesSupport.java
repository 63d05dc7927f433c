package net.obsalio.solutionplatform.resource.customproperties;

/**
 * Marks a resource whose values may be extended by custom properties, so exports look up columns
 * named after custom properties on it.
 */
public interface IResourceCustomPropertiesSupport {
}
