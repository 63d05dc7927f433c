/*
 * Answers a remote request for a repository file. It finds the entry whose name and file version
 * match the request, copies its content into a local temporary file, and uploads that copy to the
 * shared file repository; the string the upload returns becomes the reply. onRequest drives the
 * lookup and the upload, while stream2Stream does the copy and hands back a stream over the
 * temporary file. A missing repository, listing service or file, and any caught exception, are
 * logged and produce a null reply.
 */
package com.samsung.solution.app.base.central.business.remoterequest.repliers;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.repository.DeleteOnCloseFileInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
import net.obsalio.solutionplatform.shared.file.ISharedFileRepository;
import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Replier that download a file in a repository and get the reference in the shared files repository.
 *
 */
public class DownloadRepositoryFileUUIDReplier implements IReplier<ICentralRepositoryFileInfo, String> {

	public static final String PREFIX = "dl_repo_stream";
    public static final String SUFFIX = ".tmp";
	private static final Logger logger = Logger.getLogger(DownloadRepositoryFileUUIDReplier.class);


	private final IRepositoryService repositoryService;
	private final ISharedFileRepository largeDataHandlingClient;

	/**
	 * Constructor.
	 *
	 * @param repositoryService service used to look up the requested repository
	 * @param largeDataHandlingClient shared file repository the found file is uploaded to
	 */
	public DownloadRepositoryFileUUIDReplier(IRepositoryService repositoryService,
											 ISharedFileRepository largeDataHandlingClient) {
		this.repositoryService = repositoryService;
		this.largeDataHandlingClient = largeDataHandlingClient;
	}

	@Override
	public String onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, ICentralRepositoryFileInfo request) {
		InputStream is = null;
        // Stays null on every path that does not reach the upload, so null is the reply for any
        // failure.
        String fileInfo = null;
		try {
			IRepository repository = repositoryService.getRepository(request.getRepositoryName());
			if ( null != repository ){
				IListingService<IRepositoryEntry> listingService = repository.getListingService();
				
				if ( null != listingService ) {
					// Sorts on the id field with the flag true, so the entry taken below follows
					// id order when several entries match.
					ListingOrder order = new ListingOrder("id" , true);
					List<ListingOrder> orderList = new ArrayList<>(1);
					orderList.add(order);
					IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
					
					List<Object> criteria = new ArrayList<Object>();
					criteria.add( restrictionFactory.eq("name", request.getFileName()));
					criteria.add( restrictionFactory.eq("fileVersion", request.getFileVersion()));
					
					// Passes 0 and 1 with the order and both equality criteria; only the first
					// entry of whatever comes back is used.
					IQueryFilter filter = listingService.instanceQueryFilter(0, 1, orderList, criteria);
					List<IRepositoryEntry> files = listingService.getListing( filter );
					
					if(null != files && files.size() > 0) {

					    // Get repository file and store it locally.
						IRepositoryEntry file = files.get(0);
						is = stream2Stream(file.getInputStream(), request);

						// Store it in large data file repository and return the unique id.
						fileInfo = this.largeDataHandlingClient.uploadFile(is);

					}
					else
					{
						logger.error("File not found in the repository for " + DownloadRepositoryFileReplier.stringFrom( request ) );
					}
				}
				else
				{
					logger.error("Listing service not found when looking for " + DownloadRepositoryFileReplier.stringFrom( request ) );
				}
			}
			else
			{
				logger.error("Repository not found when looking for " + DownloadRepositoryFileReplier.stringFrom( request ) );
			}
		} catch (ListingException | IOException | RuntimeException e) {
			// An IllegalStateException from stream2Stream arrives here as a RuntimeException, so a
			// failed copy is also logged and returns null.
			logger.error("Can't get file for the request " + DownloadRepositoryFileReplier.stringFrom( request ), e);
		}
		return fileInfo;
	}
	

    private InputStream stream2Stream(InputStream in, ICentralRepositoryFileInfo request ) throws IOException {
		// Copying to a temp file lets the repository stream be closed in the finally block before
		// the upload starts reading.
		File tempFile = File.createTempFile(PREFIX, SUFFIX);
        FileOutputStream out = null;
        try {
			out = new FileOutputStream(tempFile);
			// A zero-byte copy only produces a warning; the empty file is still returned and
			// uploaded.
			if (IOUtils.copy(in, out) == 0) {
				logger.warn("No bytes copied for request: " + DownloadRepositoryFileReplier.stringFrom( request ));
			}
		} catch (IOException ex) { // NOSONAR: Stream and Logging purposes
			// On a copy failure the partial temp file is removed and the IOException is rethrown
			// as an unchecked exception.
			IOUtils.closeQuietly(out);
			tempFile.delete();
			throw new IllegalStateException("File I/O Exception for request: " + DownloadRepositoryFileReplier.stringFrom( request ));
		} finally {
            // Runs on both paths; closeQuietly ignores errors, so closing out again after the
            // catch block has closed it does not throw.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        // The caller gets a stream over the temp file rather than over the repository entry, and
        // onRequest passes it straight to uploadFile.
        return new DeleteOnCloseFileInputStream(tempFile);
    }
}
