/*
 * Stores Par files as entries in named repositories, and looks up or creates the repository
 * whenever an operation needs it. The public add methods check the file's length against the
 * repository's entry size limit, open the file and pass the stream to private addPar overloads,
 * which create an entry of type PLUGIN_TYPE. When no name is given, a random UUID name and version
 * 1.0.0 are used. Add-or-update removes any entry with the same name and version before adding,
 * and lookups query the repository's listing service by name and fileVersion. Each failure is
 * reported as a PluginVrmManagerException built from a message code.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.vrmutils;

import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.Version;

/**
 *	Manages Par files stored in repositories, creating repositories on demand
 */
public class PluginVrmManager implements IPluginVrmManager {

	// Type given to repository entries created for Par files
	private static final String PLUGIN_TYPE = "PluginType"; 
	
	/**
	 * Version given to entries added through the overload that takes no name or version.
	 */
	private static final String DEFAULT_VERSION = "1.0.0";

	private IRepositoryService repositoryService;
	private IMessageCodeManagerService messageCodeManagerService;
	/**
	 * These limits and the extension list are used only to build settings for a repository that
	 * getRepository has to create; an existing repository keeps its own settings.
	 */
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	private List<String> allowedExtensionList;
	
	public PluginVrmManager(IMessageCodeManagerService messageCodeManagerService, 
			IRepositoryService repositoryService, Long maxRepositorySizeMb, 
			Long maxRepositoryEntrySizeMb, List<String> allowedExtensionList) {		
		this.messageCodeManagerService = messageCodeManagerService;
		this.repositoryService = repositoryService;
		this.maxRepositorySizeMb = maxRepositorySizeMb;
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
		this.allowedExtensionList = allowedExtensionList;
	}
	
	@Override
	public IRepositoryEntry addPar(String repoName, File file) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		InputStream inputStream = null;
		
		// The size check runs before the file is opened, so an oversized file is rejected without
		// being read; it also resolves the repository and creates it if absent.
		this.checkParFileSize(repoName, file);
		
		try {
			inputStream = new FileInputStream(file);
			repositoryEntry = this.addPar(repoName, inputStream);
		} catch (FileNotFoundException exception) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, 
					SeverityLevelEnum.High, 
					"xoahappmgt.plugin.vrm.manager.add.file.not.found");
			// A file that cannot be opened surfaces as PluginVrmManagerException, with the
			// FileNotFoundException attached as its cause.
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode, exception);
		} finally {
			// The stream is closed here on success and on failure, after the private addPar has
			// finished reading it; the private overloads do not close it.
			IOUtils.closeQuietly(inputStream);
		} 
		return repositoryEntry;
	}
	
	@Override
	public IRepositoryEntry addPar(String repoName, 
			String repoFileName, 
			String repoFileVersion, 
			File file) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		InputStream inputStream = null;
		
		this.checkParFileSize(repoName, file);
		
		try {
			inputStream = new FileInputStream(file);
			repositoryEntry = this.addPar(repoName, repoFileName, repoFileVersion, inputStream);
		} catch (FileNotFoundException exception) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, 
					SeverityLevelEnum.High, 
					"xoahappmgt.plugin.vrm.manager.add.file.not.found");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode, exception);
		} finally {
			IOUtils.closeQuietly(inputStream);
		} 
		
		return repositoryEntry;
	}

	@Override
	public IRepositoryEntry addOrUpdatePar(String repoName, 
			String repoFileName, 
			String repoFileVersion, 
			File file) throws PluginVrmManagerException {
		
		// Checking the size before removePar means an oversized file fails while the existing
		// entry with this name and version is still in place; addPar then checks again.
		this.checkParFileSize(repoName, file);						
		// Removing an entry that does not exist does nothing, so this method also works as a plain
		// add.
		this.removePar(repoName, repoFileName, repoFileVersion);
		return this.addPar(repoName, repoFileName, repoFileVersion, file);
	}

	@Override
	public void removePar(String repoName, String name, String version) throws PluginVrmManagerException {
		// Resolving the repository here may create an empty one even when there is nothing to
		// remove.
		IRepository repository = this.getRepository(repoName);
		IRepositoryEntry repositoryEntry = this.getRepositoryEntry(repository, name, version);
		
		try {
			 // Delete if exist
			if (repositoryEntry != null) {
				 repository.remove(repositoryEntry);
			}
		} catch (RepositoryException exception) {
			 IMessageCode messageCode = this.messageCodeManagerService.instance(
					 MessageTypeEnum.Error, 
					 SeverityLevelEnum.High, 
					 "xoahappmgt.plugin.vrm.manager.remove.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
	}
	
	@Override
	public IRepositoryEntry getRepositoryEntry(String repoName, String name, String version) throws PluginVrmManagerException {
		// Returns null when no entry matches; see the private overload for how the match is found.
		return this.getRepositoryEntry(this.getRepository(repoName), name, version);
	}

	private IRepositoryEntry addPar(String repoName, InputStream inputStream) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		// A fresh UUID gives each call a distinct name, so adding the same file twice creates two
		// separate entries rather than a clash.
		String name = UUID.randomUUID().toString();
		repositoryEntry = this.addPar(repoName, name, DEFAULT_VERSION, inputStream);
		return repositoryEntry;
	}
	
	private IRepositoryEntry addPar(String repoName, 
			String repoFileName, 
			String repoFileVersion, 
			InputStream inputStream) throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		IRepository repository = null;
		
		repository = this.getRepository(repoName);
		
		// The OSGi Version constructor throws IllegalArgumentException for a malformed string such
		// as "1.x". That is not a RepositoryException, so it passes out of this method unwrapped.
		try {
			// Add the new Par file to the repository.
			repositoryEntry = repository.createRepositoryEntry(repoFileName, new Version(repoFileVersion), inputStream, PLUGIN_TYPE);
		} catch (RepositoryException exception) {			
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, 
					SeverityLevelEnum.High, 
					"xoahappmgt.plugin.vrm.manager.create.entry.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		
		// A null entry from the repository is treated as a failure, so callers of the public add
		// methods never receive null.
		if (repositoryEntry == null) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, 
					SeverityLevelEnum.High, 
					"xoahappmgt.plugin.vrm.manager.add.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		}
		
		return repositoryEntry;
	}
	
	private void checkParFileSize(String repoName, File file) throws PluginVrmManagerException {
		IRepository repository = this.getRepository(repoName);
		// Converts the limit from MB to bytes. With a 10 MB limit the result is 10 × 1024 × 1024 =
		// 10,485,760, so a file of exactly that size passes, and one byte more fails because the
		// test is strictly greater-than. The limit comes from the repository's own settings, not
		// from the constructor field.
		Long maxRepositoryEntrySize = (repository.getRepositorySettings().getMaxRepositoryEntrySizeMb()) * 1024L * 1024L;
		// File.length returns 0 for a file that does not exist, so a missing file passes this
		// check and fails later, when it is opened.
		Long actualRepositoryEntrySize = file.length();
		if (actualRepositoryEntrySize > maxRepositoryEntrySize) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, 
					SeverityLevelEnum.High, 
					"xoahappmgt.repository.file.size.exceed.error");
			throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
		} 
	}
	
	private IRepository getRepository(String repoName) throws PluginVrmManagerException {		
		IRepository repository = null;
		
		repository = this.repositoryService.getRepository(repoName);
		
		// A null lookup means the repository does not exist yet, so it is created with the
		// configured size limits and extension list.
		if (repository == null) {
			try {
				RepositorySettings repositorySettings = new RepositorySettings(true,
						this.maxRepositorySizeMb,
						this.maxRepositoryEntrySizeMb,
						this.allowedExtensionList);
				repository = this.repositoryService.create(repoName, repositorySettings);
			} catch (RepositoryException exception) {	
				IMessageCode messageCode = this.messageCodeManagerService.instance(
						MessageTypeEnum.Error, 
						SeverityLevelEnum.High, 
						"xoahappmgt.plugin.vrm.manager.create.repo.error");
				throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}
			
			// A create call that returns null without throwing is reported with the same message
			// code as one that throws.
			if (repository == null) {
				IMessageCode messageCode = this.messageCodeManagerService.instance(
						MessageTypeEnum.Error, 
						SeverityLevelEnum.High, 
						"xoahappmgt.plugin.vrm.manager.create.repo.error");
				throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
			}			
		}
		
		return repository;
	}
	
	private IRepositoryEntry getRepositoryEntry(IRepository repository, String name, String version)
			throws PluginVrmManagerException {
		IRepositoryEntry repositoryEntry = null;
		
		// If the listing service or its restriction factory is absent, the lookup returns null
		// instead of failing.
		IListingService listingService = repository.getListingService();
		
		if (listingService != null) {			
			IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
			
			if (restrictionFactory != null) {
				try {
					// Look up the entry with the given name and version
					List criteria = new ArrayList<>();
					criteria.add(
							restrictionFactory.eq("name", name));
					criteria.add(
							restrictionFactory.eq("fileVersion", version));
					// The query asks for at most one result, starting at index 0. If several
					// entries share a name and version, only one is seen, and which one depends on
					// the listing order.
					IQueryFilter filter = listingService.instanceQueryFilter(
							0, 		// Fist result index 
							1, 		// Max results
							null, 	// Projections
							criteria); 	// Criteria
	
					List filteredRepository = 
							listingService.getListing(filter);
					
					// A null or empty result leaves the entry null, which removePar treats as
					// nothing to delete.
					if (filteredRepository != null && filteredRepository.size() == 1) {
						repositoryEntry = (IRepositoryEntry) filteredRepository.get(0);
					}					
				} catch (ListingException exception) {
					// Listing failures are rethrown with the get-error message code.
					IMessageCode messageCode = this.messageCodeManagerService.instance(
							MessageTypeEnum.Error, 
							SeverityLevelEnum.High, 
							"xoahappmgt.plugin.vrm.manager.get.error");
					throw new PluginVrmManagerException(messageCode.getMessageFormat().format(null), messageCode);
				}
			}
		}
		
		return repositoryEntry;
	}

}
