package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import net.obsalio.software.repository.IRepositoryEntry;

/**
 * An action done on a file after it was uploaded into its repository; if it fails, the upload
 * fails and the entry is removed again.
 */
public interface ICustomAction {

    void onUpload(IRepositoryEntry repositoryEntry) throws CustomActionException;
}
