/*
 * Stream transfer by identifier: uploadFile returns a String, and downloadFile takes a file id.
 */
package net.obsalio.solutionplatform.xoacommunication;

import java.io.IOException;
import java.io.InputStream;

public interface ILargeDataHandlingClient {

    InputStream downloadFile(String fileId) throws IOException;

    String uploadFile(InputStream inputStream) throws IOException;

}
