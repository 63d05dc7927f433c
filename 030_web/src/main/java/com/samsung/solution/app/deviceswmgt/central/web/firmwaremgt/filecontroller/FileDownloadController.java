/*
 * Serves a stored firmware file as an HTTP download. handle reads the display file name, entry
 * name and version from request parameters and asks the configured repository's listing service
 * for the matching entry. It then sets a browser-specific Content-Disposition header and copies
 * the entry's file to the response in 8192-byte chunks. The repository service and repository name
 * are injected through setters and must be set before the first request. A missing piece anywhere
 * along the lookup chain ends the request with an empty response, not an error.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.filecontroller;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FileDownloadController extends AbstractCommandController {
	private static final String FILE_NAME = "fileName";
	private static final String FILE_VERSION = "fileVersion";
	private static final String FIRMWAREINFO_NAME = "name";
	private static final String REPOSITORY_ID = "repositoryId";
    /**
     * Size of the copy buffer: 8 * 1024 = 8192 bytes per read.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final String CHARSET = "utf-8";

	private IRepositoryService repositoryService;
	/**
	 * The repository is looked up by this name on every request.
	 */
	private String repositoryName;

    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {

        String fileName = request.getParameter(FILE_NAME);
        String name = request.getParameter(FIRMWAREINFO_NAME);
        String version = request.getParameter(FILE_VERSION);

        // If no repository has this name, the nested checks below are skipped and the client gets
        // an empty body.
        IRepository repository = repositoryService.getRepository(repositoryName);
        InputStream inputStream = null;
        ByteArrayInputStream arrayInputStream = null;
        if (null != repository) {
            IListingService<IRepositoryEntry> listingService = repository.getListingService();
            if (null != listingService) {
                IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
                if (null != restrictionFactory) {
                    try {
                        List<Object> criteria = new ArrayList<Object>();
                        // The entry is matched on two equalities: its name equals the "name"
                        // parameter and its fileVersion equals the "fileVersion" parameter.
                        criteria.add(restrictionFactory.eq(FIRMWAREINFO_NAME, name));
                        criteria.add(restrictionFactory.eq(FILE_VERSION, version));
                        IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);

                        List<IRepositoryEntry> resultList = listingService.getListing(filter);
                        // Only an exact single match is streamed. Zero or several matches fall
                        // through and leave the response empty.
                        if (resultList != null && resultList.size() == 1) {
                            // The entry URI is treated as a local file path and opened through a
                            // file URL.
                            URL url = new File(resultList.get(0).getUri()).toURL();
                            inputStream = url.openStream();
                            byte[] buffer = new byte[BUFFER_SIZE];

                            // Without a User-Agent header no Content-Disposition is set at all,
                            // but the file is still streamed.
                            String userAgent = request.getHeader("User-Agent");
                            if (null != userAgent) {
                                // The "MSIE 5.5" test must come before the generic "MSIE" test,
                                // because every 5.5 agent string also contains "MSIE".
                                if (userAgent.indexOf("MSIE 5.5") > -1) {
                                    response.setHeader("Content-Disposition",
                                            "filename=" + URLEncoder.encode(fileName, CHARSET) + ";");
                                } else if (userAgent.indexOf("MSIE") > -1) {

                                    response.setHeader("Content-Disposition",
                                            "attachment; filename=" + URLEncoder.encode(fileName, CHARSET) + ";");
                                } else { //Chrome, firefox
                                    // The sanitized name is encoded as UTF-8 and then read back as
                                    // Latin-1, so the raw UTF-8 bytes go into the header
                                    // unchanged.
                                    response.setHeader("Content-Disposition",
                                            "attachment; filename=" + new String(toHeaderFileName(fileName).getBytes(CHARSET), "latin1")
                                                    + ";");
                                }
                            }

                            // Content-Length is sent only for a positive size. Otherwise the
                            // container decides how to frame the body.
                            if (resultList.get(0).getSize() > 0) {
                                response.setHeader("Content-Length", "" + resultList.get(0).getSize());
                            }

                            //write stream to View Stream
                            BufferedInputStream fin = null;
                            BufferedOutputStream outs = null;
                            try {
                                fin = new BufferedInputStream(inputStream);
                                outs = new BufferedOutputStream(response.getOutputStream());
                                int read = 0;
                                // The loop ends when read returns -1 at end of stream, and each
                                // pass writes only the bytes actually read.
                                while ((read = fin.read(buffer)) != -1) {
                                    outs.write(buffer, 0, read);
                                }
                            } finally {
                                // The output is closed before the input. Each close has its own
                                // try, so a failure closing one does not skip closing the other.
                                try {
                                    if (outs != null)
                                        outs.close();
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }
                                try {
                                    if (fin != null)
                                        fin.close();
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                        }
                    } catch (ListingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A null ModelAndView tells Spring the response has already been written and no view
        // should be rendered.
        return null;
    }

	/**
	 * Strips control characters and replaces quotes, semicolons and backslashes with underscores,
	 * so the name cannot end the header value early. For example, a\"b;c becomes a_b_c.
	 */
	private static String toHeaderFileName(String fileName) {
		return fileName.replaceAll("\\p{Cntrl}", "").replaceAll("[\";\\\\]", "_");
	}

	/**
	 * Reads the stream to its end into memory and returns the collected bytes once read reports
	 * -1.
	 */
	private byte[] writeToBytes(InputStream inputStream) {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		int ONE_MB = 1024000;
		int bytes_read = 0;
		byte[] bytes = null;
		try {
			while (true) {
				// A fresh chunk array is allocated on every pass. Only the bytes read are copied
				// into the growing output buffer.
				bytes = new byte[ONE_MB];
				bytes_read = inputStream.read(bytes, 0, ONE_MB);
				if (bytes_read == -1) {
					bytes = arrayOutputStream.toByteArray();
					break;
				} else {
					arrayOutputStream.write(bytes, 0, bytes_read);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				arrayOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bytes;
	}

	public void setRepositoryService(IRepositoryService repositoryService) {
		this.repositoryService = repositoryService;
	}

	public IRepositoryService getRepositoryService() {
		return repositoryService;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	/**
	 * It takes effect on the next request, because handle looks the repository up anew each time.
	 */
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

}
