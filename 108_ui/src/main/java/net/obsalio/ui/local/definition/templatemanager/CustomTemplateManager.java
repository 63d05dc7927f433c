/*
 * Declares one registration call pairing a tag name with a class name.
 */
package net.obsalio.ui.local.definition.templatemanager;

public interface CustomTemplateManager {
	void register(String tagName, String className);
}
