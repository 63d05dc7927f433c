/*
 * Stores transfer data as files under one base folder on the local disk and hands it back by id.
 * An upload or download first resolves the id to a path under that folder and rejects any path
 * whose canonical form lies outside it. Only then is the stream copied in or opened out. Downloads
 * are single use: closing the returned stream deletes the file, so the same id cannot be read
 * again afterwards.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.largedataclient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ProxyInputStream;

public class LargeDataHandlingClientLocal implements ILargeDataHandlingClient {

    private final File basePath;

    /**
     * Only the last folder level is created, because mkdir does not create missing parents, so a
     * base path with a missing parent makes the constructor throw.
     */
    public LargeDataHandlingClientLocal(String basePathString) throws IOException {
        basePath = new File(basePathString);
        if (!basePath.exists() && !basePath.mkdir()) {
            throw new IOException("Cannot create folder for file storage");
        }
    }


    public InputStream downloadFile(String fileId) throws IOException {
        File file = getLocalFile(fileId);
        checkInsideBasePath(file, fileId);

        return new DeleteFileOnCloseInputStream(new BufferedInputStream(FileUtils.openInputStream(file)), file);
    }

    public void uploadFile(String fileId, InputStream stream) throws IOException {

        File file = getLocalFile(fileId);
        checkInsideBasePath(file, fileId);

        OutputStream out = null;
        try {
            out = FileUtils.openOutputStream(file);
            // The caller's input stream is read to its end but is not closed here. Only the output
            // file is closed, even when the copy throws.
            IOUtils.copy(stream, out);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    private File getLocalFile(String fileId) {
        // The id is joined onto the base with normalisation applied. An absolute id replaces the
        // base entirely, and concat returns null when the id cannot be joined; the next check
        // turns that null into an IOException.
        String fileName = FilenameUtils.concat(basePath.getAbsolutePath(),fileId);
        if (fileName == null) {
            return null;
        }
        return new File(fileName);
    }

    /**
     * The trailing separator matters: with a base of /data/store, a file at /data/storeX/f would
     * otherwise pass the prefix test. An id of "../other" resolves to /data/other and is rejected.
     */
    private void checkInsideBasePath(File file, String fileId) throws IOException {
        if (file == null) {
            throw new IOException("Invalid file id: " + fileId);
        }
        String base = basePath.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file id: " + fileId);
        }
    }

    private static final class DeleteFileOnCloseInputStream extends ProxyInputStream {

        private final File file;

        private DeleteFileOnCloseInputStream(InputStream proxy, File file) {
            super(proxy);
            this.file = file;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // The wrapped stream is closed before the delete. forceDelete throws if the file
            // cannot be removed, so close then reports an IOException.
            FileUtils.forceDelete(file);
        }
    }
}
