package net.obsalio.software.repository;

import java.io.InputStream;

import net.obsalio.listing.IListingService;

import org.osgi.framework.Version;

/**
 * This interface represent a repository. A repository holds entries such as
 * files, jars, xads and versionxads.
 * 
 */
public interface IRepository {

	/**
	 * @param name
	 *            the file name
	 * @param version
	 *            version of the file. Can be null
	 * @param content
	 *            binary content of the file. E.g. a file input stream.
	 * @param indexName
	 *            the name which should be used to index the file. Can be null.
	 *            Null means that the <b>name</b> will be used as indexName.
	 * @return the newly created repository entry
	 * @throws RepositoryException
	 */
	public IRepositoryEntry createRepositoryEntry(String name, Version version,
			InputStream content, String indexName) throws RepositoryException;

	/**
	 * @return the <code>IListingService</code> of the repository
	 */
	public IListingService<IRepositoryEntry> getListingService();

	/**
	 * @return name of repository
	 */
	public String getName();

	/**
	 * renames repository
	 * 
	 * @param oldName
	 * @param newName
	 */
	public IRepository rename(String oldName, String newName) throws RepositoryException;

	/**
	 * remove repository entry
	 * 
	 * @param existingRepositoryEntry_p
	 *            - {@link IRepositoryEntry}
	 * @return {@link IRepository}
	 */
	public IRepository remove(IRepositoryEntry existingRepositoryEntry_p)
			throws RepositoryException;

	/**
	 * @return the settings of the repository
	 */
	public RepositorySettings getRepositorySettings();

	/**
	 * change repository settings
	 * 
	 * @param repositorySettings_p
	 * @return {@link IRepository}
	 * @throws RepositoryException
	 */
	public IRepository configure(RepositorySettings repositorySettings_p)
			throws RepositoryException;
}
