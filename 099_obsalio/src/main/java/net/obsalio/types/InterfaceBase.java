package net.obsalio.types;

/**
 * EXECUTIVE defined interface for extension objects.
 */
public interface InterfaceBase {
	/**
	 * Return the implementation configuration class that created this interface instance.
	 */
	ComponentDef implementation();
	
	/**
	 * Returns a description of the interface, useful for debugging.
	 */
	public String debugDesc();
}
