/*
 * Wraps XStream to read and write objects as XML from strings, files and streams, resolving
 * classes through the caller's class loader. Every method builds its own XStream instance, so
 * aliases and settings never carry over between calls. Failures in opening, encoding or
 * (de)serializing are rethrown as UnsupportedReportManagementParams. marshalData and the
 * collection overload of loadDataFromXmlFile work as a pair. The first writes a sequence of
 * entries with no root element, and the second reads such a file back entry by entry, paged by a
 * start index and a limit.
 */
package net.obsalio.solutionplatform.reportgenerator.helper;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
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
import java.util.Map;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;
import net.obsalio.solutionplatform.reportgenerator.UnsupportedReportManagementParams;

import org.apache.commons.io.IOUtils;

public class XStreamHelper {

   private static final String UTF_8 = "UTF-8";
   private static final String DESERIALIZATION_FAILED_ERROR = "Deserialization failed, error: ";
   private static final String NO_FILE_WITH_NAME = "No file with name: ";
   private static final String SERIALIZATION_FAILED = "Serialization failed";
   private static final String UNSUPPORTED_ENCODING = "Unsupported encoding";

 
   public static <T> T loadDataFromXmlString(String xml,
                                             ClassLoader classLoader) throws UnsupportedReportParamEx {
      try {
         // The string becomes a UTF-8 byte stream parsed by loadDataFromXmlStream, and the
         // IOException branch covers only that conversion.
         return loadDataFromXmlStream(IOUtils.toInputStream(xml, UTF_8), classLoader);
      } catch (IOException e) {
         throw new UnsupportedReportManagementParams(DESERIALIZATION_FAILED_ERROR + e.getMessage(), e);
      }
   }

   public static <T> T loadDataFromXmlFile(File file,
                                           ClassLoader classLoader) throws UnsupportedReportParamEx {
      InputStream input;
      try {
         input = new FileInputStream(file);
      } catch (FileNotFoundException e) {
         // The file is opened before anything else, so a missing file is reported with its path.
         throw new UnsupportedReportManagementParams(NO_FILE_WITH_NAME + file.getPath(), e);
      }

      XStream xstream = new XStream();
      xstream.setClassLoader(classLoader);

      Object result;
      InputStreamReader reader = null;
      try {
         try {
            reader = new InputStreamReader(input, UTF_8);
         } catch (UnsupportedEncodingException e) {
            throw new UnsupportedReportManagementParams(UNSUPPORTED_ENCODING, e);
         }

         try {
            // Catching Throwable turns any XStream error, including class-loading errors, into the
            // report exception.
            result = xstream.fromXML(reader);
         } catch (Throwable e) {
            throw new UnsupportedReportManagementParams(DESERIALIZATION_FAILED_ERROR + e.getMessage(), e);
         }
      } finally {
         // The reader is closed before the stream it wraps; closeQuietly ignores nulls and close
         // errors, so this is harmless when the reader was never created.
         IOUtils.closeQuietly(reader);
         IOUtils.closeQuietly(input);
      }

      // The cast is unchecked, so a wrong T shows up later as a ClassCastException at the caller.
      @SuppressWarnings("unchecked")
      T retval = (T)result;
      return retval;
   }

   public static <T> void loadDataFromXmlFile(Collection<T> col,
                                              File file,
                                              ClassLoader classLoader,
                                              Integer start,
                                              Integer limit) throws UnsupportedReportParamEx {
      InputStream input = null;
      InputStreamReader reader = null;
      BufferedReader bufReader = null;
      try {
         input = new FileInputStream(file);
         reader = new InputStreamReader(input, UTF_8);
         bufReader = new BufferedReader(reader);
         // Entries are appended to col, and any entries added before a failure stay in it.
         doLoad(col, bufReader, classLoader, start, limit);
      } catch (IOException e) {
         // Any IOException, including a read error partway through, is reported with the
         // missing-file message.
         throw new UnsupportedReportManagementParams(NO_FILE_WITH_NAME + file.getPath(), e);
      } catch (UnsupportedReportParamEx e) {
         // Rethrown as is, so the Throwable branch below does not wrap it a second time.
         throw e;
      } catch (Throwable e) {
         throw new UnsupportedReportManagementParams(DESERIALIZATION_FAILED_ERROR + e.getMessage(), e);
      } finally {
         IOUtils.closeQuietly(bufReader);
         IOUtils.closeQuietly(reader);
         IOUtils.closeQuietly(input);
      }
   }

   public static <T> String saveDataToXml(T data,
                                          ClassLoader classLoader) throws UnsupportedReportManagementParams {
      XStream xstream = new XStream();
      xstream.setClassLoader(classLoader);
      try {
         // The whole document is built in memory and returned as one String.
         return xstream.toXML(data);
      } catch (Throwable e) {
         throw new UnsupportedReportManagementParams(SERIALIZATION_FAILED, e);
      }
   }

   public static <T> void saveDataToXmlFile(T data,
                                            File file,
                                            ClassLoader classLoader) throws UnsupportedReportParamEx {
      OutputStream outputStream = null;
      Writer outputWriter = null;
      try {
         try {
            // FileOutputStream creates the file, or truncates an existing one.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            outputWriter = new OutputStreamWriter(outputStream, UTF_8);
         } catch (FileNotFoundException e) {
            throw new UnsupportedReportManagementParams(NO_FILE_WITH_NAME + file.getPath(), e);
         } catch (UnsupportedEncodingException e) {
            throw new UnsupportedReportManagementParams(UNSUPPORTED_ENCODING, e);
         }

         XStream xstream = new XStream();
         xstream.setClassLoader(classLoader);
         try {
            xstream.toXML(data, outputWriter);
         } catch (Throwable e) {
            throw new UnsupportedReportManagementParams(SERIALIZATION_FAILED, e);
         }
      } finally {
         // The writer is closed first, so its buffered characters are flushed into the buffered
         // stream before that stream closes.
         IOUtils.closeQuietly(outputWriter);
         IOUtils.closeQuietly(outputStream);
      }
   }

   public static <T> T loadDataFromXmlStream(InputStream input,
                                             ClassLoader classLoader) throws UnsupportedReportParamEx {
      XStream xstream = new XStream();
      xstream.setClassLoader(classLoader);
      try {
         // The input stream is not closed here; the caller owns it.
         return (T)xstream.fromXML(input);
      } catch (Throwable e) {
         throw new UnsupportedReportManagementParams(DESERIALIZATION_FAILED_ERROR + e.getMessage(), e);
      }
   }

   public static <T> void saveDataToXmlStream(T data,
                                              OutputStream stream,
                                              ClassLoader classLoader) throws UnsupportedReportParamEx {
      XStream xstream = new XStream();
      xstream.setClassLoader(classLoader);
      try {
         // The output stream is written but left open for the caller.
         xstream.toXML(data, stream);
      } catch (Throwable e) {
         throw new UnsupportedReportManagementParams(SERIALIZATION_FAILED, e);
      }
   }

   /**
    * Uses PrettyPrintWriter.
    */
   public static <T> void marshalData(Collection<T> data,
                                      String alias,
                                      ClassLoader classLoader,
                                      Writer writer) throws IOException {
      PrettyPrintWriter prettyWriter = new PrettyPrintWriter(writer);
      XStream xstream = new XStream();
      xstream.setClassLoader(classLoader);
      // The alias is set once, from the first entry's class, so entries of other classes get
      // XStream's default names. Map entries always get the tag "map", which is the tag doLoad
      // splits on.
      boolean initer = false;
      for (T entry : data) {
         if (!initer) {
            initer = true;
            if (entry instanceof Map) {
               xstream.alias("map", entry.getClass());
            } else {
               xstream.alias(alias, entry.getClass());
            }
         }

         // Each entry is written as its own top-level element with no enclosing root, and the
         // final flush pushes the text to the caller's writer without closing it.
         xstream.marshal(entry, prettyWriter);
      }
      prettyWriter.flush();
   }


   /**
    * Reads line by line and collects each block that runs from a line that is just <map> to a line
    * that is just </map>, comparing after trimming; lines outside a block are ignored. Blocks are
    * numbered from 1. Those below start are discarded, and later ones are unmarshalled into col
    * until limit have been added. For example, start 3 and limit 2 skips blocks 1 and 2, adds
    * blocks 3 and 4, and then stops reading.
    */
   private static <T> void doLoad(Collection<T> col,
                                  BufferedReader bufReader,
                                  ClassLoader classLoader,
                                  Integer start,
                                  Integer limit) throws IOException, UnsupportedReportManagementParams {
      StringBuilder entry = new StringBuilder();
      boolean beginFound = false;
      boolean endFound = false;
      int index = 1;
      int count = 0;
      String line;
      while ( (line = bufReader.readLine()) != null) {
         if (line.trim().equals("<map>")) {
            // A nested map, whose own <map> line would open a second block, is rejected here.
            if (beginFound) {
               throw new UnsupportedReportManagementParams("Dual start tag");
            }
            beginFound = true;
            line = line.trim();
         } else if (line.trim().equals("</map>")) {
            if (!beginFound) {
               throw new UnsupportedReportManagementParams("No start tag");
            }
            endFound = true;
            line = line.trim();
         }

         if (beginFound) {
            entry.append(line);
            entry.append("\n");

            if (endFound) {
               // The flags are reset so the next <map> line starts a fresh block.
               beginFound = false;
               endFound = false;
               if (index < start) {
                  // Forget this entry
                  entry.setLength(0);
                  index++;
                  continue;
               }

               else {
                  // Each kept block is parsed on its own by a new XStream that uses the caller's
                  // class loader.
                  HierarchicalStreamReader xreader = new XppReader(new StringReader(entry.toString()));
                  XStream xstream = new XStream();
                  xstream.setClassLoader(classLoader);
                  col.add((T)xstream.unmarshal(xreader));
                  entry.setLength(0);
                  index++;
                  count++;
                  if (count == limit) {
                     break;
                  }
               }
            }

         }
      }
   }

}
