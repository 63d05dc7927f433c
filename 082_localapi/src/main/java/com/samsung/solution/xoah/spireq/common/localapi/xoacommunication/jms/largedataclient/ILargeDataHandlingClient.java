/*
 * Contract for sending a stream of file content to a store, and reading it back, by file id.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient;

import java.io.IOException;
import java.io.InputStream;

public interface ILargeDataHandlingClient {

    InputStream downloadFile(String fileId) throws IOException;

    void uploadFile(String fileId, InputStream stream) throws IOException;

}
