/*
 * Declares enable and disable calls, each taking one UIKeyType value.
 */
package net.obsalio.ui.local.definition.uidevicehandler;

public interface KeyHandler {
	void enable(UIKeyType keyType);
	
	void disable(UIKeyType keyType);
}
