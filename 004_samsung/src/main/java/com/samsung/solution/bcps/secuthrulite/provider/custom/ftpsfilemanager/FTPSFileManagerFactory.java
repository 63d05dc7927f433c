/*
 * Plugs an FTPS file manager factory into a file connector registry under the scheme "ftps". start
 * builds the plugin context and the registry selector on the calling thread. A separate thread
 * then waits for the registry and registers this factory, so start returns without waiting.
 * ftpRegistry is written by that thread and read by stop, hence volatile. create returns a new
 * FTPSFileManager on each call, and stop removes the registration by scheme before destroying the
 * plugin context.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.ftpsfilemanager;

import net.obsalio.ce.logging.Logging;
import net.obsalio.fileconnector.FileConnectorException;
import net.obsalio.fileconnector.FileConnectorRegistry;
import net.obsalio.fileconnector.FileManager;
import net.obsalio.fileconnector.FileManagerFactory;
import net.obsalio.plugincontext.XOAPluginContext;
import net.obsalio.types.ServiceSelector;
import net.obsalio.types.ServiceUsage;

import org.osgi.framework.BundleContext;

public class FTPSFileManagerFactory implements
		FileManagerFactory {
	
	private ServiceSelector<FileConnectorRegistry> fileConnectorRegSelector;
	private XOAPluginContext pluginContext;
	private Thread startupThread;
	/**
	 * Null until the startup thread has obtained a registry; it stays null if the lookup fails.
	 */
	private volatile FileConnectorRegistry ftpRegistry;

	public void start(BundleContext Context) throws Exception {

		XOAPluginContext ctx = new XOAPluginContext(Context);
		pluginContext = ctx;
		setTrackers();
		// setTrackers must run first because getFileConnector passes the selector it creates to
		// the plugin context.
		startupThread = new Thread(new Runnable() {
			
			@Override
			public void run() 
			{
				ftpRegistry = getFileConnector();
				init();
			}
		}, "FTPS start thread");
		startupThread.start();		
	}
	
	public FileManager create() throws FileConnectorException {		
		return (new FTPSFileManager());
		
	}
	public String getScheme() {
		return ("ftps");
	}
	private void setTrackers()
	{		
		try {
			fileConnectorRegSelector = new ServiceSelector<FileConnectorRegistry>(FileConnectorRegistry.class);
			Logging.printv(30000, "[+++++++++++++++++ QXTRC setTrackers ++++++++++++++++]", new Object[0]); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public FileConnectorRegistry getFileConnector()
	{
		FileConnectorRegistry fileConnectorReg=null;
		Logging.printv(30000, "[+++++++++++++++++ QXTRC getFileConnector ++++++++++++++++]", new Object[0]); 
		try {
			try{
			long timeout = 5000;
			// Any usage already held for this selector is released before waiting, so the wait
			// below obtains a fresh one.
			ServiceUsage<FileConnectorRegistry> fileConnectorRegistryUsage= pluginContext.getServiceUsage(fileConnectorRegSelector); 
			if (fileConnectorRegistryUsage != null) {
				fileConnectorRegistryUsage.releaseServices();
			}
			// Blocks the startup thread for at most 5000 ms; the usage is released once the first
			// service has been read from it.
			fileConnectorRegistryUsage = pluginContext.waitForServiceUsage(fileConnectorRegSelector, timeout);
			// An empty service array throws here and is caught below, leaving the result null.
			fileConnectorReg = fileConnectorRegistryUsage.getServices()[0];
			fileConnectorRegistryUsage.releaseServices();
			return fileConnectorReg;
			}
			catch (Exception e) {
			e.printStackTrace();
			return fileConnectorReg;
			}
		} catch (Throwable e) {
			// Non-exception throwables are also swallowed. Whatever was assigned before the
			// failure is returned, which is null unless the registry was already read.
			return fileConnectorReg;
		}
		
		
	}
	public void init()
	{
		try {
			Logging.printv(30000, "[+++++++++++++++++ QXTRC init ++++++++++++++++]", new Object[0]);
			// With no registry the factory is never registered, so create is not reached through
			// the registry.
			if (ftpRegistry == null) {
				Logging.printv(30000,  "%s", new Object[]{"Exception in init"});
				return;
			}
			ftpRegistry.addFileManagerFactory(this);
			Logging.printv(30000,  "%s", new Object[]{"ftps registered"});
		} catch (FileConnectorException e1) {			
			Logging.printv(30000,  "%s", new Object[]{"Exception in init"});
		}
	}
	/**
	 * Unregisters this factory and releases the plugin context.
	 */
	public void stop(BundleContext Context) throws Exception {
		// Read once into a local so the null check and the removal use the same reference. If the
		// startup thread has not stored a registry yet, nothing is removed.
		FileConnectorRegistry registry = ftpRegistry;
		if (registry != null) {
			registry.removeFileManagerFactory(getScheme());
		}
		pluginContext.destroyPluginContext();			
	}
}
