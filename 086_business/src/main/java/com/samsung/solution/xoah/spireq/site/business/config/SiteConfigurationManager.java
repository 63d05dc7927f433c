/*
 * Keeps each site configuration set as a properties file named after its storage id, inside a
 * private storage directory given by the persistence manager, and announces each change through
 * EventAdmin. Writing a set stores the file and then sends an UPDATE event carrying the
 * properties; deleting removes the file and sends a DELETE event. The event topic is the base
 * topic, then the storage id, then "/UPDATE" or "/DELETE". The no-argument methods act on the
 * "sitemanager" id.
 */
package com.samsung.solution.xoah.spireq.site.business.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

import net.obsalio.ce.jiow.SecurePartitions;
import net.obsalio.persistence.PersistenceManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOExceptionWithCause;
import org.apache.commons.io.IOUtils;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public class SiteConfigurationManager implements ISiteConfigurationManager {

	private final PersistenceManager persistenceManager;
	private final EventAdmin eventAdmin; 

	private static final String FILE_EXTENSION = ".properties";

	private static final String DEFAULT_STORAGE_ID = "sitemanager";

	public SiteConfigurationManager(
			PersistenceManager persistenceManager, EventAdmin eventAdmin) {
		super();
		this.persistenceManager = persistenceManager;
		this.eventAdmin = eventAdmin;
	}

	public void update(Properties properties) throws IOException {
		update(properties, DEFAULT_STORAGE_ID);
	}

	@Override
	public void update(Properties properties, String storageId) throws IOException {

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(getStorageFile(storageId));
			// The event is sent only after store succeeds, so a failed write never announces an
			// update.
			properties.store(fos, null);
			
			// Communicate properties change to other bundles
			this.eventAdmin.sendEvent(new Event(EVENT_TOPIC + storageId + '/' + EVENT_TOPIC_UPDATE, properties));

		} catch (URISyntaxException e) {
			// Wrapping lets callers handle one checked exception type.
			throw new IOExceptionWithCause(e);
		} finally {
			IOUtils.closeQuietly(fos);
		}
	}

	public Properties getProperties() {
		return getProperties(DEFAULT_STORAGE_ID);
	}


	@Override
	public Properties getProperties(String storageId) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(getStorageFile(storageId));
			Properties properties = new Properties();
			// A missing or unreadable file gives null rather than empty properties, so callers
			// must check for null.
			properties.load(fis);
			return properties;
		} catch (IOException e) {
			// ignore exception here
			return null;
		} catch (URISyntaxException e) {
			// ignore exception here
			return null;
		} finally {
			IOUtils.closeQuietly(fis);
		}
	}

	public void delete() {
		delete(DEFAULT_STORAGE_ID);
	}

	@Override
	public void delete(String storageId) {

		try {
			// The DELETE event below is sent even when there was no file or its path could not be
			// resolved.
			FileUtils.deleteQuietly(getStorageFile(storageId));
		} catch (URISyntaxException e) {
			// ignore exception here
		}

		// Communicate properties deletion to other bundles
		this.eventAdmin.sendEvent(new Event(EVENT_TOPIC + storageId + '/' + EVENT_TOPIC_DELETE, null));

	}	

	protected File getStorageFile(String fileId) throws URISyntaxException {
		URL storage = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);
		// For example, id "proxy" resolves to proxy.properties in that directory.
		return new File(new File(storage.toURI()), fileId + FILE_EXTENSION);    	
	}
}
