/*
 * Streams the records of one XML data file written by XStream, reading one object per readObject
 * call without loading the whole file. hasNext reads ahead into currentItem and next hands that
 * item over and clears it, so hasNext may be called any number of times between next calls. The
 * caller owns the open file and must call close when finished.
 */
package net.obsalio.solutionplatform.reportgenerator.model.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XppReader;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.NoSuchElementException;

import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;

import org.apache.commons.io.IOUtils;

public class XStreamReportContentEntryDataIterator<T> implements IReportDataModel.IReportContentEntryDataIterator<T> {

    private ObjectInputStream objectStream;
    /**
     * Holds the read-ahead item; null means nothing is buffered.
     */
    private T currentItem;

    public XStreamReportContentEntryDataIterator(File file) throws IOException {

        InputStream input = null;
        InputStreamReader reader = null;
        BufferedReader bufReader = null;
        XppReader xreader = null;
        try {
            input = new FileInputStream(file); // NOSONAR need external resource close here
            reader = new InputStreamReader(input, "UTF-8"); // NOSONAR need external resource close here
            bufReader = new BufferedReader(reader); // NOSONAR need external resource close here
            xreader = new XppReader(bufReader); // NOSONAR need external resource close here
            objectStream = newXStream().createObjectInputStream(xreader); // NOSONAR need external resource close here
        } finally {
            if (objectStream == null) {
                if (xreader != null) {
                    xreader.close();
                }
                IOUtils.closeQuietly(bufReader);
                IOUtils.closeQuietly(reader);
                IOUtils.closeQuietly(input);
            }
        }
    }

    private static XStream newXStream() {
        XStream xstream = new XStream();
        // Denies every type first, then allows null, primitives, String and any Map
        // implementation; any other type in the file makes XStream reject the read.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypes(new Class[] {String.class});
        xstream.allowTypeHierarchy(Map.class);
        return xstream;
    }

    @Override
    public boolean hasNext() {
        if (currentItem != null) {
            return true;
        } else {
            currentItem = readNext();
            // A null result, whether from end of file or a stored null, ends iteration.
            return currentItem != null;
        }
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T res = currentItem;
        currentItem = null;
        return res;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() throws IOException {
        if (objectStream != null) {
            IOUtils.closeQuietly(objectStream);
            // Nulling the field makes a second close a no-op.
            objectStream = null;
        }
    }

    /**
     * Returns null at end of file, which the XStream object stream reports as EOFException; other
     * read failures become unchecked exceptions.
     */
    @SuppressWarnings("unchecked")
	private T readNext() {
        Object res = null;
        try {
            res = objectStream.readObject();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Deserialization failed, error: " + e.getMessage(), e);
        } catch (EOFException e) {
            // End of file here
        } catch (IOException e) {
            throw new RuntimeException("IO failed, error: " + e.getMessage(), e);
        }
        return (T) res;
    }
}
