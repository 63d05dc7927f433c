/*
 * Declares a single factory method that returns a TemplateMapper instance.
 */
package net.obsalio.ui.local.definition.templatemanager;

public interface TemplateMapperFactory {
	
	TemplateMapper createInstance();
	
}
