/*
 * Iterates lazily over objects stored in a UTF-8 XStream object-stream file, reading one object
 * per step instead of loading the whole file. hasNext reads ahead and caches one item, and next
 * hands it out and clears the cache. An EOFException marks the end of the data. The object stream
 * opened by the constructor stays open until close is called.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XppReader;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.NoSuchElementException;

import net.obsalio.solutionplatform.reportgenerator.IReportDataModel;

import org.apache.commons.io.IOUtils;

public class XStreamReportContentEntryDataIterator<T>
   implements IReportDataModel.IReportContentEntryDataIterator<T>
{
   /**
    * Set to null by close.
    */
   private ObjectInputStream objectStream;

   /**
    * Read-ahead item; null means nothing is buffered, so a null object stored in the stream ends
    * the iteration.
    */
   private T currentItem;

   public XStreamReportContentEntryDataIterator(File inputFile)
      throws IOException
   {
	   InputStream inStrm = null;
		InputStreamReader inReader = null;
		BufferedReader buf = null;
		XppReader reader = null;
		try
		{
			inStrm = new FileInputStream(inputFile);
			inReader = new InputStreamReader(inStrm, "UTF-8");
			buf = new BufferedReader(inReader);

		 reader = new XppReader(buf);
		         XStream XMLSerialisation = new XStream();
		        
		         objectStream = XMLSerialisation.createObjectInputStream(reader);
		}
		finally
		{
			// Only when the object stream couldn't be created are the reader chain's parts
			// released here; after that, close() releases them through objectStream.
			if (objectStream == null)
			{
				if (reader != null)
				{
					reader.close();
				}
				IOUtils.closeQuietly(buf);
				IOUtils.closeQuietly(inReader);
				IOUtils.closeQuietly(inStrm);
			}
		}
   }

   @Override
   public boolean hasNext()
   {
      // The read item is cached, so repeated calls don't consume further input.
      if (currentItem != null)
      {
         return true;
      }
      currentItem = readNext();
      return currentItem != null;
   }

   @Override
   public T next()
   {
      if (!hasNext())
      {
         throw new NoSuchElementException();
      }
      T res = currentItem;
      currentItem = null;
      return res;
   }

   @Override
   public void remove()
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public void close()
      throws IOException
   {
      if (objectStream != null)
      {
         IOUtils.closeQuietly(objectStream);
         objectStream = null;
      }
   }

   @SuppressWarnings("unchecked")
   private T readNext()
   {
      Object res = null;
      try
      {
         res = objectStream.readObject();
      }
      catch (ClassNotFoundException e)
      {
         // Checked exceptions are wrapped as unchecked because hasNext and next cannot declare
         // them.
         throw new RuntimeException("Deserialization failed, error: "
            + e.getMessage(), e);
      }
      catch (EOFException e)
      {
         // end of stream, no more items
      }
      catch (IOException e)
      {
         throw new RuntimeException("IO failed, error: "
            + e.getMessage(), e);
      }
      return (T) res;
   }
}
