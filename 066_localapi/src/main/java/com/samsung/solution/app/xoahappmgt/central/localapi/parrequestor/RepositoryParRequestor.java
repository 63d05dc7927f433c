/*
 * Turns an application identifier into an open stream on the application's PAR file held in a
 * repository. getParInputStream first fetches the stored app info, then uses its repo name, file
 * name and version to fetch a repository entry. It then opens a FileInputStream on that entry's
 * URI. Failures from either lookup come back wrapped in ParRequestorException, a missing file gets
 * its own message code, and the File overload is not supported.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.parrequestor;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.IPluginVrmManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.vrmutils.PluginVrmManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.IParRequestor;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.ParRequestorException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.software.repository.IRepositoryEntry;

public class RepositoryParRequestor implements IParRequestor
{
	private IPluginVrmManager				pluginVrmManager;
	private ISolutionAppParManager			solutionAppParManager;
	private IMessageCodeManagerService		messageCodeManagerService;	

	public RepositoryParRequestor(IPluginVrmManager pluginVrmManager_p
			, ISolutionAppParManager solutionAppParManager_p
			, IMessageCodeManagerService messageCodeManagerService_p)
	{
		super();
		this.pluginVrmManager = pluginVrmManager_p;
		this.solutionAppParManager = solutionAppParManager_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
	}
	
	@Override
	public InputStream getParInputStream(ApplicationIdentificator appId) throws ParRequestorException
	{
		// Stays null when the app info or the repository entry is not found, so an unknown
		// application yields null rather than an exception; any stream returned is left open for
		// the caller to close.
		InputStream result = null;

		// From the SolutionAppParManager get the CentralManagerAppInfoEntity for the identificator
		// Once we have it , get the RepoName , RepoFileName, RepoFileVersion
		// With this information get the IRepositoryEntry , from the pluginVrmManager
		// if obtained, open an inputstream on its file; otherwise null is returned

		
		try
		{
			CentralManagerAppInfoEntity centralManagerAppInfoEntity = this.solutionAppParManager.getApplicationInfo(appId);

			if(null != centralManagerAppInfoEntity)
			{
				IRepositoryEntry repositoryEntry = this.pluginVrmManager.getRepositoryEntry(centralManagerAppInfoEntity.getRepoName()
						, centralManagerAppInfoEntity.getRepoFileName()
						, centralManagerAppInfoEntity.getRepoFileVersion());

				if(null != repositoryEntry)
				{
					// Opening fails with FileNotFoundException when the entry's file is missing or
					// cannot be read, and that case is mapped to its own error below.
					result = new FileInputStream(repositoryEntry.getUri());
				}
			}
		}
		catch(SolutionAppParManagerException e)
		{
			throw new ParRequestorException(e);
		}
		catch(PluginVrmManagerException e)
		{
			throw new ParRequestorException(e);
		}
		catch (FileNotFoundException fnfEx) {
			
			// A high-severity code of its own, with the original exception kept as cause, lets
			// callers tell a missing file apart from a failed lookup.
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error
					, SeverityLevelEnum.High
					, "xoahappmgt.par.requestor.file.not.found");

			throw new ParRequestorException(messageCode.getMessageFormat()
					.format(null)
					, messageCode
					, fnfEx);
		}

		return result;
	}

	@Override
	public InputStream getParInputStream(File file) throws ParRequestorException
	{
		// Only identifier lookup is offered; any call with a File throws the unchecked
		// UnsupportedOperationException, not a ParRequestorException.
		throw new UnsupportedOperationException();
	}

}
