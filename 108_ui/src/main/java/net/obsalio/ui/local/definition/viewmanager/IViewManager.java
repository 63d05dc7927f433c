package net.obsalio.ui.local.definition.viewmanager;

/**
 * Get the results of template rendering and parse it into the view of current portal which will be displayed.
 */
public interface IViewManager {
	/**
	 * Get the results of template rendering
	 * @param url View name
	 * @param layout xml layout
	 */
	public void includeView(String url, String layout);

	/**
	 * Get the results of template rendering
	 * @param url View name
	 */
	public void includeView(String url);

	/**
	 * Get the results of template rendering for a popup
	 * @param contextName Context name
	 * @param viewName View name
	 */
	public void includeView_popup(String contextName, String viewName);
}
