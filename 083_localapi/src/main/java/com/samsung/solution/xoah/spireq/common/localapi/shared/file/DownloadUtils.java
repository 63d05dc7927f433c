package com.samsung.solution.xoah.spireq.common.localapi.shared.file;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.activemq.util.URISupport;

/**
 * Utility methods for downloading files via URL.
 */
public final class DownloadUtils {

  private DownloadUtils() {
    // hide constructor
  }

  /**
   * Creates a URL using {@code largeDataUrl} as template adding the {@code id} query param.
   * 
   * @param largeDataUrl url of large data servlet
   * @param fileId id of the file
   * @return the resolved url
   * @throws MalformedURLException if 'largeDataUrl' is not a valid url
   */
  public static URL createUrl(String largeDataUrl, String fileId) throws MalformedURLException {
    // The file id is sent under the query parameter "id" and is added to any parameters the
    // template already has.
    Map<String, String> params = new HashMap<String, String>();
    params.put("id", fileId);
    try {
      // A URI syntax error is rethrown as MalformedURLException, so callers only need to handle
      // the checked exception declared here.
      return URISupport.applyParameters(new URI(largeDataUrl), params).toURL();
    } catch (URISyntaxException e) {
      throw new MalformedURLException(e.getMessage());
    }
  }

  /**
   * Obtains a stream of the file specified by {@code fileId} using the large data URL
   * {@code largeDataUrl} as template.
   * 
   * @param largeDataUrl url of large data servlet
   * @param fileId id of the file
   * @return an {@link InputStream} of the file specified by fileId
   * @throws IOException if 'largeDataUrl' is not a valid url or the data could not be obtained
   */
  public static InputStream downloadFile(String largeDataUrl, String fileId) throws IOException {
    URL url = createUrl(largeDataUrl, fileId);
    // Leaves the connection type and timeouts at their defaults. The caller owns the returned
    // stream and has to close it.
    return url.openConnection().
            getInputStream();
  }

}
