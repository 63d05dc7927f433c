package net.obsalio.ui.local.definition.templatemanager;

/**
 * TemplateMapper is the public interface for the storing Key Name=Value that is used as Template File
 */

public interface TemplateMapper {

	/**
	 * Fills the key/value store used for template files; may throw on failure.
	 */
	void init() throws Exception;
	
}
