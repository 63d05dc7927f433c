package net.obsalio.software.repository;

import java.io.InputStream;
import org.osgi.framework.Version;

/**
* This interface represents an entry in a repository. Every repository entry has
* a unique uri within the scope of a repository.
* 
*/
public interface IRepositoryEntry {

	/**
	 * @return the name of the repository entry
	 */
	public String getName();
	
	/**
	 * file extension of repository entry
	 * @return
	 */
	public String getType();

	/**
	 * @return the unique (within the scope of a repository) uri for the
	 *         repository entry
	 */
	public String getUri();

	/**
	 * @return the version of the repository entry of <code>null</code> if no
	 *         version was set
	 */
	public Version getVersion();

	/**
	 * @return the name of the repository
	 */
	public String getRepositoryName();

	/**
	 * size of entry
	 * @return
	 */
	public long getSize();

	public InputStream getInputStream();
}
