/*
 * Declares listing operations over device files: a paged listing with total, the ids matching a
 * listing setting, and `isPermanantSafe` for one id against a set of file ids. Every method may
 * throw `FileStorageMessageException`, and the listing also throws `ListingException`.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface IFileStorageListService {

    public ListWithTotal<FileStorageDTO> getDeviceFiles(ListSettings settings) throws ListingException,FileStorageMessageException;
    public List<Long> loadIds(ListSettings settings)  throws FileStorageMessageException;
    /**
     * The file ids must be passed as a concrete `java.util.ArrayList`, not any `List`.
     */
    public boolean isPermanantSafe(Long id, ArrayList<Integer> listofFileIds) throws FileStorageMessageException ;
}
