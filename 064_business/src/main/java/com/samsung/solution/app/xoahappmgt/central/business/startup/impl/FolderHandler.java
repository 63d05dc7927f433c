package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.central.business.startup.FileHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.FolderHandlerException;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IFileHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.IFolderHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.apache.commons.io.FileUtils;

/*
 * Delegates to FileHandler for each file in folder
 * 
 * Removes files after FileHandler was able to process successfully
 */
public class FolderHandler implements IFolderHandler {

	private String folderPath;
	private IFileHandler fileHandler;
	
	private IMessageCodeManagerService messageCodeManagerService;

	
	/**
	 * folderPath is resolved against the process working directory (user.dir), not used as an
	 * absolute path.
	 */
	public FolderHandler(final IMessageCodeManagerService messageCodeManagerService, final String folderPath, final IFileHandler fileHandler) {
		super();
		this.messageCodeManagerService = messageCodeManagerService;
		this.folderPath = folderPath;
		this.fileHandler = fileHandler;
	}

	@Override
	public void handleFolderContent() throws FolderHandlerException {
		try {
			// Deletion is deferred until after the loop, so no file is removed while the directory
			// is still being iterated.
			final List<File> deleteCandidates = new ArrayList<File>();

			//throws IOException			
			final File targetDir = getTargetDir(System.getProperty("user.dir") + File.separator + folderPath);

			//iterate all files in targetDir, not recursive
			// no filter criteria is provided!
			@SuppressWarnings("unchecked")
			Iterator<File> folderContentIter = FileUtils.iterateFiles(targetDir, null, false);
			while (folderContentIter.hasNext()) {
				File folderFile = folderContentIter.next();
				try {
					fileHandler.onFileHandler(folderFile);
					// Reached only when the handler returned normally; a failed file stays and is
					// handed over again on the next call.
					deleteCandidates.add(folderFile);
				} catch (FileHandlerException e) {
					//TODO - log and raise event to the central monitoring system
					e.printStackTrace();
					//not added to deleteCandidates, so the file stays in the folder
				}
			}
			removeDeleteCandidates(deleteCandidates);

		} catch (IOException e) {
			// Only creating the missing directory throws IOException here, hence the mkdir message
			// key.
			final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, 
					"xoahappmgt.folder.handler.mkdir.error");
			final String messageTxt = messageCode.getMessageFormat().format(null);
			throw new FolderHandlerException(messageTxt, messageCode, e);
		}
	}

	private void removeDeleteCandidates(final List<File> deleteCandidates) {
		final Iterator<File> deleteCandIter = deleteCandidates.iterator();			
		while (deleteCandIter.hasNext()) {
			final File deleteFile = deleteCandIter.next();
			// Delete failures are ignored, so such a file will be passed to the file handler again
			// on a later call.
			FileUtils.deleteQuietly(deleteFile);
		}
	}

	/**
	 * Returns the directory, creating it if it does not exist yet.
	 */
	private File getTargetDir(final String directoryPath) throws IOException {
		final File candidateDir = new File(directoryPath);
		// A missing directory is created, so a first start with no folder is not an error and the
		// scan simply finds no files.
		if (!candidateDir.exists()) {
			FileUtils.forceMkdir(candidateDir);
		}
		return candidateDir;
	}

	/**
	 * @return the folderPath
	 */
	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * @param folderPath the folderPath to set
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	/**
	 * @return the fileHandler
	 */
	public IFileHandler getFileHandler() {
		return fileHandler;
	}

	/**
	 * @param fileHandler the fileHandler to set
	 */
	public void setFileHandler(IFileHandler fileHandler) {
		this.fileHandler = fileHandler;
	}	
	
}
