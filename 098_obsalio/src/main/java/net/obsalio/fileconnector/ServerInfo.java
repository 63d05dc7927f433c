package net.obsalio.fileconnector;

import java.net.URI;

/**
 * Interface to give connectors access to server information. This can be
 * interpreted progressively by each FB, therefore no trailing or
 * tailing slashes are defined.
 *
 */

public interface ServerInfo {
	
	/**
	 * @param uri the server URI
	 */
	public void setURI (URI uri);
	
	/**
	 * @return Current URI
	 */
	public URI getURI();
}
