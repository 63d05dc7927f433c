/*
 * Declares one registration call that takes a bundle id and a name.
 */
package net.obsalio.ui.local.definition.templatemanager;

public interface KeyboardPreloader {
	void register(String bundleId, String name);
}
