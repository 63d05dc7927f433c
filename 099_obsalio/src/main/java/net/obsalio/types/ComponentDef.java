package net.obsalio.types;

import java.util.Map;

/**
 * The class equivalent of the 'component' model keyword.
 */
public abstract class ComponentDef {

	/**
	 * These keys match standard OSGi manifest header names, presumably for use in
	 * getComponentAttributes.
	 */
	public static final String ATTRIBUTE_BUNDLE_NAME = "Bundle-Name";
	public static final String ATTRIBUTE_BUNDLE_VERSION = "Bundle-Version";
	public static final String ATTRIBUTE_BUNDLE_SYMBOLIC_NAME = "Bundle-SymbolicName";

	/** Additional attributes of the component. If there are no
	 *  attributes then this method needs to return an empty map.
	 */
	public abstract Map<String,String> getComponentAttributes();

	/**
	 * @return The name of the component.
	 */
	public abstract String getComponentName();
}
