/*
 * Stores and serves large payloads as files in a directory named by the largeDataStorage init
 * parameter, keyed by the id request parameter. A POST writes the request body into the file for
 * that id, and a GET streams the file back and then deletes it, so each upload can be fetched
 * once. Both go through getLocalFile, which refuses ids that resolve outside the storage
 * directory.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Servlet responsible for large data transfer.
 */
public class LargeDataHandlingServlet extends HttpServlet {

  private static final long serialVersionUID = -4900418420635870761L;

  @Override
  protected final void doPost(HttpServletRequest req, HttpServletResponse resp)
          throws ServletException, IOException {

    File file = getLocalFile(req.getParameter("id"));
    FileOutputStream fileOutputStream = null;

    try {
      // openOutputStream creates missing parent directories and overwrites any existing file for
      // the same id.
      fileOutputStream = FileUtils.openOutputStream(file);

      InputStream inputStream = req.getInputStream();

      if (inputStream == null) {
        throw new ServletException("Request input stream is null");
      }

      IOUtils.copy(inputStream, fileOutputStream);

    } finally {
      IOUtils.closeQuietly(fileOutputStream);
    }
  }

  @Override
  protected final void doGet(final HttpServletRequest req, final HttpServletResponse resp)
          throws ServletException, IOException {

    File file = getLocalFile(req.getParameter("id"));

    FileInputStream fileInputStream = null;

    try {
      fileInputStream = FileUtils.openInputStream(file);

      OutputStream outputStream = resp.getOutputStream();

      if (outputStream == null) {
        throw new ServletException("Response output stream is null");
      }

      // Deletion below runs only after this copy finishes; if opening or copying throws, the file
      // is kept.
      IOUtils.copy(fileInputStream, outputStream);

    } finally {
      IOUtils.closeQuietly(fileInputStream);
    }

    // Delete file when sent.
    FileUtils.forceDelete(file);
  }

  private File getLocalFile(final String id) throws IOException {
    String storeName = getServletConfig().getInitParameter("largeDataStorage");

    if (storeName == null) {
      throw new IllegalArgumentException("No large data storage defined");
    }

    String fileName = FilenameUtils.concat(storeName, id);
    // Canonical paths resolve .. and links, and Path.startsWith compares whole components: with
    // store /data/store, id ../x gives /data/x and id ../store2/f gives /data/store2/f, and both
    // are rejected.
    File file = new File(fileName);
    // Reject ids resolving outside the storage directory.
    if (!file.getCanonicalFile().toPath().startsWith(new File(storeName).getCanonicalFile().toPath())) {
      throw new IllegalArgumentException("Invalid large data id");
    }
    return file;
  }

}
