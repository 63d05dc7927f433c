/*
 * Reads and writes report data as XML with XStream, and each call builds its own XStream bound to
 * the caller's class loader. The file-based load and save methods wrap a UTF-8 reader or writer
 * around the file and close it in a finally block. They turn missing files, encoding problems and
 * any serialization Throwable into UnsupportedReportManagementParams. The paged loader scans a
 * file line by line for map blocks and unmarshals only a window of them. marshalData appends
 * elements to a caller's Writer without opening or closing it, so several calls can build one
 * document.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.model.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XppReader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;

import org.apache.commons.io.IOUtils;

public class XStreamHelper
{

	@SuppressWarnings("unchecked")
	public static <T> T loadDataFromXmlFile(File inputFile, ClassLoader classLoader) throws UnsupportedReportParamEx
	{
		InputStream inStrm;
		try
		{
			inStrm = new FileInputStream(inputFile);
		}
		catch (FileNotFoundException e)
		{
			throw new UnsupportedReportManagementParams("No file with name: " + inputFile.getPath(), e);
		}

		XStream XMLSerialisation = new XStream();
		XMLSerialisation.setClassLoader(classLoader);

		InputStreamReader inReader = null;
		try
		{
			inReader = new InputStreamReader(inStrm, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UnsupportedReportManagementParams("UnsupportedEncodingException", e);
		}

		try
		{
			// The cast is unchecked, so a wrong type is not caught here; it surfaces as a
			// ClassCastException where the caller assigns the result.
			return (T)XMLSerialisation.fromXML(inReader);
		}
		catch (Throwable e)
		{
			throw new UnsupportedReportManagementParams("Deserialization failed", e);
		}
		finally
		{
			// The reader is closed before the stream it wraps; closeQuietly ignores nulls and
			// close errors, so closing the same stream twice is harmless.
			IOUtils.closeQuietly(inReader);
			IOUtils.closeQuietly(inStrm);
		}
	}

	/**
	 * startIndex and rowsCount are unboxed in doLoad, so both must be non-null; startIndex is
	 * 1-based, and a rowsCount of zero or less never matches, so every block from startIndex to
	 * the end is loaded.
	 */
	public static <T> void loadDataFromXmlFile(Collection<T> col, File inputFile, ClassLoader classLoader, Integer startIndex, Integer rowsCount) throws UnsupportedReportParamEx
	{

		InputStream inStrm = null;
		InputStreamReader inReader = null;
		BufferedReader buf = null;

		try
		{
			inStrm = new FileInputStream(inputFile);
			inReader = new InputStreamReader(inStrm, "UTF-8");
			buf = new BufferedReader(inReader);

			doLoad(col, buf, classLoader, startIndex, rowsCount);
		}
		catch (FileNotFoundException e)
		{
			throw new UnsupportedReportManagementParams("No file with name: " + inputFile.getPath(), e);
		}
		catch (IOException e)
		{
			throw new UnsupportedReportManagementParams("No file with name: " + inputFile.getPath(), e);
		}
		catch (UnsupportedReportParamEx e)
		{
			// Exceptions already of the report-parameter type pass through unwrapped; every other
			// failure is reported as Deserialization failed.
			throw e;
		}
		catch (Throwable e)
		{
			throw new UnsupportedReportManagementParams("Deserialization failed", e);
		}
		finally
		{
			IOUtils.closeQuietly(buf);
			IOUtils.closeQuietly(inReader);
			IOUtils.closeQuietly(inStrm);
		}
	}

	// Reads the file line by line, collects each <map>...</map> block and unmarshals
	// the blocks from the 1-based startIndex on, stopping after rowsCount of them.
	@SuppressWarnings("unchecked")
	private static <T> void doLoad(Collection<T> col, BufferedReader buf, ClassLoader classLoader, Integer startIndex, Integer rowsCount) throws IOException, UnsupportedReportManagementParams
	{

		String line;
		StringBuilder sb = new StringBuilder();
		boolean beginFound = false;
		boolean endFound = false;
		int countIndex = 1;
		int rowIndex = 0;

		while ((line = buf.readLine()) != null)
		{
			// A tag counts only when it stands alone on its line after trimming; a <map> sharing a
			// line with other text is treated as ordinary content.
			if (line.trim().equals("<map>"))
			{
				if (beginFound)
				{
					// A second opening tag before a closing one aborts the whole load, because
					// each block must end before the next one starts.
					throw new UnsupportedReportManagementParams("Dual start tag");
				}
				else
				{
					beginFound = true;
					line = line.trim();
				}
			}
			else if (line.trim().equals("</map>"))
			{
				if (!beginFound)
				{
					throw new UnsupportedReportManagementParams("No start tag");
				}
				else
				{
					endFound = true;
					line = line.trim();
				}
			}

			// Lines outside a block, such as the XML declaration or the outer list element, are
			// dropped.
			if (!beginFound)
			{
				continue;
			}

			sb.append(line);
			sb.append("\n");

			if (!endFound)
			{
				continue;
			}

			// Both flags are reset so that the next <map> line starts a fresh block.
			beginFound = false;
			endFound = false;

			// Skipped blocks are still counted: with startIndex 3, blocks 1 and 2 are discarded
			// and block 3 is the first one unmarshalled.
			if (countIndex < startIndex)
			{
				sb.setLength(0);
				countIndex++;
				continue;
			}

			// Each block is parsed on its own, as a standalone document, with a fresh XStream.
			HierarchicalStreamReader reader = new XppReader(new StringReader(sb.toString()));
			XStream XMLSerialisation = new XStream();
			XMLSerialisation.setClassLoader(classLoader);
			col.add((T)XMLSerialisation.unmarshal(reader));
			sb.setLength(0);
			countIndex++;
			rowIndex++;

			// With startIndex 3 and rowsCount 2, blocks 3 and 4 are added and the loop stops
			// before block 5 is read.
			if (rowIndex == rowsCount)
			{
				break;
			}
		}
	}
	
	/**
	 * Writes data as a single UTF-8 XML document through a buffered stream; the buffer reaches the
	 * file when the writer is closed in finally.
	 */
	public static <T> void saveDataToXmlFile(T data, File outputFile, ClassLoader classLoader) throws UnsupportedReportParamEx
	{		
		Writer outputWriter;
		try
		{
			outputWriter = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(outputFile)), "UTF-8");
		}
		catch (FileNotFoundException e)
		{
			throw new UnsupportedReportManagementParams("No file with name: " + outputFile.getPath(), e);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new UnsupportedReportManagementParams("Unsupported encoding", e);
		}

		XStream XMLSerialisation = new XStream();
		XMLSerialisation.setClassLoader(classLoader);
		try
		{
		
			XMLSerialisation.toXML(data, outputWriter);
		}
		catch (Throwable e)
		{
			throw new UnsupportedReportManagementParams("Serialization failed", e);
		}
		finally
		{
			IOUtils.closeQuietly(outputWriter);
		}
	}
	

	@SuppressWarnings("unchecked")
	public static <T> T loadDataFromXmlStream(InputStream inputStream, ClassLoader classLoader) throws UnsupportedReportParamEx
	{

		XStream XMLSerialisation = new XStream();
		XMLSerialisation.setClassLoader(classLoader);
		try
		{
			// The stream is never closed here; the caller keeps ownership of it.
			return (T)XMLSerialisation.fromXML(inputStream);
		}
		catch (Throwable e)
		{
			throw new UnsupportedReportManagementParams("Deserialization failed, error: " + e.getMessage(), e);
		}
	}

	public static <T> void saveDataToXmlStream(T data, OutputStream outputStream, ClassLoader classLoader) throws UnsupportedReportParamEx
	{
		XStream XMLSerialisation = new XStream();
		XMLSerialisation.setClassLoader(classLoader);
		try
		{
			// The stream is written to but never flushed or closed here; the caller owns it.
			XMLSerialisation.toXML(data, outputStream);
		}
		catch (Throwable e)
		{
			throw new UnsupportedReportManagementParams("Serialization failed", e);
		}
	}
	
	/**
	 * Writes each element as a sibling XML element with no root element or declaration, so the
	 * caller must write those; an empty collection writes nothing except the flush.
	 */
	public static <T> void marshalData(Collection<T> data, String elementName, ClassLoader classLoader, Writer out) throws IOException
	{

		HierarchicalStreamWriter writer = new PrettyPrintWriter(out);
		XStream XMLSerialisation = new XStream();
		XMLSerialisation.setClassLoader(classLoader);

		boolean initer = false;
		
		Iterator<T> i = data.iterator();
		while (i.hasNext())
		{
			T dict = i.next();
			if (!initer)
			{
				initer = true;
				// The alias comes from the first element's runtime class only; later elements of
				// another class keep XStream's default element name.
				XMLSerialisation.alias(elementName, dict.getClass());
			}
			XMLSerialisation.marshal(dict, writer);

		}
		// The flush pushes the pretty-printed output into out but leaves it open, so further pages
		// can follow.
		writer.flush();
	
	}
}
