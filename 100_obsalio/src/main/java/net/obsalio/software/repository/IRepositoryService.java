package net.obsalio.software.repository;

import java.util.List;

import net.obsalio.ext.types.IServiceType;

/**
 * The <code>IRepositoryService</code> offers fetures for managing all available
 * repositories
 * 
 */
public interface IRepositoryService extends IServiceType {

	/**
	 * add a new repository
	 * 
	 * @param repositoryName_p
	 *            the name of the <code>IRepository</code> to add
	 * @param repositorySettings_p
	 *            the settings of the new repository
	 * @return {@link IRepository}
	 * @throws RepositoryException
	 */
	public IRepository create(String repositoryName_p,
			RepositorySettings repositorySettings_p) throws RepositoryException;

	/**
	 * remove a repository
	 * 
	 * @param repositoryName_p
	 *            the name of the <code>IRepository</code> to remove
	 * @return {@link IRepository}
	 * @throws RepositoryException
	 */
	public IRepository remove(String repositoryName_p) throws RepositoryException;

	/**
	 * rename repository name
	 * 
	 * @param oldName
	 * @param newName
	 * @return {@link IRepository}
	 * @throws RepositoryException
	 */
	public IRepository rename(String oldName, String newName) throws RepositoryException;
	 
	/**
	 * @param repositoryName_p
	 *            the name of the repository to retrieve
	 * @return an <code>IRepository</code> or null if the repository was not
	 *         found.
	 */
	public IRepository getRepository(String repositoryName_p);

	/**
	 * @return list of available repositories
	 */
	public List<IRepository> getRepositories();
}
