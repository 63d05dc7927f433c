package com.samsung.solution.app.xoaeappmgt.central.web.uploadcustomization;

import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.IParInfoManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions.PackageInfoManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.CustomActionException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.ICustomAction;

import net.obsalio.software.repository.IRepositoryEntry;

/**
 * Client implementation of the Upload Customization Hook. Will handle the registration
 * of uploaded package info to the PackageInfoManager
 */
public class EamUploadCustomizer implements ICustomAction {

    private IParInfoManager parInfoManager;


    /**
     * Constructor
     *
     * @param parInfoManager Implementation of IParInfoManager
     */
    public EamUploadCustomizer(IParInfoManager parInfoManager) {
        this.parInfoManager = parInfoManager;
    }


    /**
     * (non-Javadoc)
     *
     * @param repositoryEntry The newly uploaded file.
     * @see ICustomAction#onUpload(net.obsalio.software.repository.IRepositoryEntry)
     */
    @Override
    public void onUpload(IRepositoryEntry repositoryEntry) throws CustomActionException {
        try {
            // Every uploaded entry is handed to the package info manager for registration.
            parInfoManager.add(repositoryEntry);
        } catch (PackageInfoManagerException e) {
            // Rethrown as the declared CustomActionException so the hook's caller sees a
            // registration failure as an upload action failure; the original exception stays
            // attached as the cause and its message code is passed along.
            throw new CustomActionException(e, e.getMessageCode());
        }
    }

}
