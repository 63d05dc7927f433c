/*
 * Handles a remote request for one repository file, chosen by repository name, file name and file
 * version, and returns it as a binary stream. The request goes from the repository service to the
 * named repository, then to that repository's listing service, which runs a query for matching
 * entries. The stored file of the first matching entry is opened as a FileInputStream. If any step
 * finds nothing or fails, the reply still carries a message, but with a null stream.
 */
package com.samsung.solution.app.base.central.business.remoterequest.repliers;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class DownloadRepositoryFileReplier implements IReplier<ICentralRepositoryFileInfo, BinaryTransferMessage> {

    private IRepositoryService repositoryService;

    public DownloadRepositoryFileReplier(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /**
     * Each null check on the way stops the lookup quietly and leaves the stream null. Listing and
     * file-open failures are printed rather than thrown, so this method never throws for them and
     * the caller cannot tell a missing file from a failed lookup.
     */
    public BinaryTransferMessage onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, ICentralRepositoryFileInfo request) {
        IRepository repository;
        InputStream is = null;

        try {
            repository = repositoryService.getRepository(request.getRepositoryName());
            if (null != repository) {
                IListingService<IRepositoryEntry> listingService = repository.getListingService();
                if (null != listingService) {
                    // The listing is ordered on "id", so when several entries match, the entry
                    // read is always the first one in that order.
                    ListingOrder order = new ListingOrder("id", true);
                    List<ListingOrder> orderList = new ArrayList<ListingOrder>(1);
                    orderList.add(order);

                    IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
                    List<Object> criteria = new ArrayList<Object>();
                    // Both equality criteria must match: an entry with the right name but another
                    // version is not returned.
                    criteria.add(restrictionFactory.eq("name", request.getFileName()));
                    criteria.add(restrictionFactory.eq("fileVersion", request.getFileVersion()));

                    // The filter is built with 0 and 1, and only files.get(0) is read below, so
                    // any further matches are ignored.
                    IQueryFilter filter = listingService.instanceQueryFilter(0, 1, orderList, criteria);
                    List<IRepositoryEntry> files = listingService.getListing(filter);
                    // A null or empty listing means no matching file, and the stream stays null.
                    if (null != files && files.size() > 0) {
                        IRepositoryEntry file = files.get(0);
                        is = new FileInputStream(file.getUri());
                    }
                }
            }
        } catch (ListingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A message is built on every path, so the return value is never null. The opened stream
        // is not closed here and stays open inside the message.
        BinaryTransferMessage message = new BinaryTransferMessage();
        message.setBinaryInputStream(is);
        return message;
    }

    /** Describes the requested file (repository, name, version) for log messages. */
    static String stringFrom(ICentralRepositoryFileInfo request) {
        // For repository "r", file "a.bin" and version "2", this gives "repository: r, file:
        // a.bin, version: 2".
        return "repository: " + request.getRepositoryName() + ", file: " + request.getFileName()
                + ", version: " + request.getFileVersion();
    }
}
