package com.samsung.solution.xoah.targetplatformext.internal.publicapi.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Input stream of a temporary file that deletes the file when the stream is closed.
 */
public class DeleteOnCloseFileInputStream extends FileInputStream {

    private final File file;

    public DeleteOnCloseFileInputStream(File file) throws FileNotFoundException {
        super(file);
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            file.delete();
        }
    }
}
