package net.obsalio.ext.ui.remote.view;

/**
 * One client-side library registered for a domain resource and an extension point, reachable
 * through its URL.
 */
public interface IClientSharedLibrary {

	/**
	 *
	 * Methode stellt den Namen (als e.g. Resource.ROOT) der Domain zur Verfuegung
	 * @return
	 */
	String getResource();

	/**
	 *
	 * Methode stellt den Extension Point als String zur Verfuegung
	 * @return
	 */
	String getExtensionPoint();

	/**
	 *
	 * Methode stellt den URL-String zum jeweiligen SharedLibrary zur Verfuegung
	 * @return
	 */
	String getUrl();

}
