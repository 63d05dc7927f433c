/*
 * When the application state is ENABLED, copies the nested archive stream to a temporary file,
 * hands that file and the master application to the handler, and then deletes the file. Any other
 * state succeeds without doing anything. A failed copy or a handler exception makes process return
 * false. The stream is closed by the first enabled call. Commit and rollback do nothing.
 */
package com.samsung.solution.app.xoahappmgt.central.business.resources;

import com.samsung.solution.app.xoahappmgt.central.business.startup.INestedParHandler;
import com.samsung.solution.app.xoahappmgt.central.business.startup.NestedParHandlerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.obsalio.app.application.Application;
import net.obsalio.app.application.EAppState;
import net.obsalio.spi.app.resourceprocessor.IResourceProcessor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class NestedParProcessor implements IResourceProcessor
{
    private INestedParHandler siteManagerParFileHandler;
    private Application masterApplication;
    /**
     * Owned by this processor after construction: createTempFile closes it, so only the first
     * ENABLED call can read its bytes.
     */
    private InputStream nestedParInputStream;

    private static final String TMP_FILE_PREFIX = "tmp";
    private static final String TMP_FILE_SUFFIX = ".tmp";

    public NestedParProcessor(
            Application masterApplication,
            InputStream nestedParInputStream,
            INestedParHandler siteManagerParFileHandler)
    {
        this.masterApplication = masterApplication;
        this.nestedParInputStream = nestedParInputStream;
        this.siteManagerParFileHandler = siteManagerParFileHandler;
    }

    @Override
    public boolean process(EAppState appState)
    {
        boolean processSuccess = false;
        // Any state other than ENABLED reports success without touching the stream or the handler.
        if(appState == EAppState.ENABLED)
        {
            File tmpFileFromInputStream = createTempFile(nestedParInputStream);

            // A null file means the copy failed, so process returns false without calling the
            // handler.
            if (tmpFileFromInputStream != null)
            {
                try
                {
                    this.siteManagerParFileHandler.onFileHandler(masterApplication, tmpFileFromInputStream);
                    // Set only when the handler returns normally; a NestedParHandlerException
                    // prints its trace and leaves this false.
                    processSuccess = true;
                }
                catch (NestedParHandlerException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Runs after both success and failure, so the handler cannot use the file once
                    // it returns.
                    FileUtils.deleteQuietly(tmpFileFromInputStream);
                }
            }
        }
        else
        {
            processSuccess = true;
        }

        return processSuccess;
    }

    @Override
    public void commit()
    {
        // Nothing to commit.
    }

    @Override
    public boolean rollback()
    {
        // Nothing to roll back.
        return true;
    }

    /**
     * Always closes the caller's stream, and returns null when the temporary file cannot be
     * created or fully written.
     */
    private File createTempFile(InputStream inputStream)
    {
        File tmpFile = null;
        OutputStream out = null;
        try
        {
            tmpFile = File.createTempFile(TMP_FILE_PREFIX, TMP_FILE_SUFFIX);
            out = new FileOutputStream(tmpFile);
            IOUtils.copy(inputStream, out);
        }
        catch(IOException e)
        {
            e.printStackTrace();
            IOUtils.closeQuietly(out);
            // tmpFile is still null if createTempFile itself threw; deleteQuietly accepts null.
            FileUtils.deleteQuietly(tmpFile);
            tmpFile = null;
        }
        finally
        {
            // Closing out again after the catch has closed it is harmless, because closeQuietly
            // ignores the repeat.
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(inputStream);
        }

        return tmpFile;
    }
}
