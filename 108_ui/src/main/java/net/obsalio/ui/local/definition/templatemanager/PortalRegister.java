/*
 * Declares paired setters and getters for the home, default window and status strings.
 */
package net.obsalio.ui.local.definition.templatemanager;

public interface PortalRegister {
	void setHome(String home);
	void setDefaultWindow(String homeWindow);
	void setStatus(String status);
	
	String getHome();
	String getDefaultWindow();
	String getStatus();
}
