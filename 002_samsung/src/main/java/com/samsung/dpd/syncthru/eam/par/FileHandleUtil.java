/*
 * Static file-system helpers for creating, copying, moving and deleting files and directories,
 * extracting zip archives from a path or a stream, resolving names case-insensitively, and loading
 * properties. Most methods report failure through a boolean result rather than exceptions, and
 * they log or swallow IOExceptions while closing their streams in finally blocks. Before writing,
 * both unzip variants resolve each entry's target path and pass it to isInsideDirectory together
 * with the destination. renameTo moves trees by combining deleteAllInternalFiles, File.renameTo,
 * copyFile and recursion into itself.
 */
package com.samsung.dpd.syncthru.eam.par;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

@SuppressWarnings("rawtypes")
public class FileHandleUtil {
	private static Logger logger = Logger.getLogger(FileHandleUtil.class);
	
	/**
	 * create a directory 
	 * (this method create parent-directory of given directory parameter)
	 */
	public static boolean createDir(String strPath) {
		// A null or empty path gives false. Any other path gives true whether or not mkdirs
		// managed to create it.
		if (null == strPath || 0 == strPath.length()) {
			return false;
		}
		
		File dstDir = new File(strPath);
		if (!dstDir.exists()) {
			// create parent directories
			dstDir.mkdirs();
		}
		
		return true;
	}
	
	/**
	 * @param source (file name ignoring case)
	 * @return the real entry name, or source if no entry matches
	 */
	public static String getIgnoreCaseFileName(JarFile jf, String source) {
		// Every entry is scanned, so if several names differ only by case, the last match in
		// enumeration order wins. For example, source "manifest.xml" with an entry "MANIFEST.XML"
		// returns "MANIFEST.XML".
		String target = source;
		Enumeration entries = jf.entries();
		while (entries.hasMoreElements()) {
			JarEntry jeTemp = (JarEntry) entries.nextElement();
			if (jeTemp.getName().equalsIgnoreCase(source)) {
				target = jeTemp.getName();
			}
		} // ~while
		return target;
	}
	
	public static String getIgnoreCaseFileName(String sourcePath, String source) {
		String target = source;
		File directory = new File(sourcePath);
		// listFiles returns null when sourcePath is not a readable directory, and iterating it
		// then throws NullPointerException.
		for (File curFile : directory.listFiles()) {
			if (curFile.getName().equalsIgnoreCase(source)) {
				target = curFile.getName();
			}
		}
		return target;
	}
	
	public static boolean inputStreamToFile(InputStream is, File dst) {
		boolean bIsSuccess = true;
		OutputStream os = null;
		try {
			os = new FileOutputStream(dst);
			byte[] buffer = new byte[4096];
			int nRead = 0;
			// read returns -1 only at end of stream, so zero-byte reads keep the loop going. The
			// caller's stream is closed afterwards along with the file.
			while ((nRead = is.read(buffer)) >= 0) {
				os.write(buffer, 0, nRead);
			}
			os.flush();
		}
		catch (Exception ex) {
			logger.error("[IPC] Stream to File Error..");
			bIsSuccess = false;
		} 
		finally {
			try {
				if(is != null) is.close();
			}
			catch(IOException e) {
				bIsSuccess = false;
			}
			
			try {
				if(os != null) os.close();
			}
			catch(IOException e) {
				bIsSuccess = false;
			}
		}// ~try
		return bIsSuccess;
	}
	
	/**
	 * this method does not have `mkdirs` feature.
	 */
	public static boolean copyFile(String strSrc, String strDst) {
		boolean bIsSuccess = true;
		File srcFile = new File(strSrc);
		File dstFile = new File(strDst);
		
		// check source file and destination file
		if (!srcFile.exists() || dstFile.exists()) {
			return false;
		}
		
		// copy
		FileInputStream fin = null;
		FileOutputStream fos = null;
		try {
			fin = new FileInputStream(srcFile);
			fos = new FileOutputStream(strDst);
	         int nRead = 0;
	         byte[] buf = new byte[4096];
	         // The loop ends on a read of 0 as well as on -1. With a non-empty buffer,
	         // FileInputStream.read returns 0 only in no normal case, so this amounts to reading
	         // until end of file.
	         while ((nRead = fin.read(buf)) > 0) {
	             fos.write(buf, 0, nRead);
	         }
	         fos.flush();
	     } 
	     catch (IOException e) {
	    	 bIsSuccess = false;
	     }
	     finally{
	    	 try{
	    		 if(fin != null) fin.close();
	    	 }
	    	 catch(IOException e) {
	    		 bIsSuccess = false;
	    	 }
	    	 
	    	 try{
	    		 if(fos != null) fos.close();
	    	 }
	    	 catch(IOException e) {
	    		 bIsSuccess = false;
	    	 }
	     }
		
	     return bIsSuccess;
	}
	
	/**
	 * Each entry of the archive at FileName is extracted under uploadDir. A rejected or failed
	 * entry sets the result to false, but the remaining entries are still processed. mkdir creates
	 * only the last path level, and a failure to open the archive propagates as IOException.
	 */
	public static boolean unzip(String FileName, String uploadDir) throws IOException  {
		boolean bIsSuccess = true;

		// create target directory (ex: /root/parfile/test1)
		if (!new File(uploadDir).exists()) {
			new File(uploadDir).mkdir();
		} // ~if
		
		// unzip
		FileOutputStream os = null;
		InputStream is = null;
		BufferedOutputStream bos = null;
		ZipFile z = null;
		try {
			z = new ZipFile(FileName);
			Enumeration entries = z.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					String strDir = entry.getName();
					File fileDir = new File(uploadDir + "/" + strDir);
					// Directory entries that resolve outside uploadDir are skipped without a log.
					// File entries outside it are logged and mark the result as failed.
					if (isInsideDirectory(new File(uploadDir), fileDir)) {
						fileDir.mkdirs();
					}
				} else {
					if (!isInsideDirectory(new File(uploadDir), new File(uploadDir + "/" + entry.getName()))) {
						bIsSuccess = false;
						logger.error("[IPC] invalid entry name : " + entry.getName());
						continue;
					}
					try {
						// The separator is appended on the first file entry and uploadDir keeps it
						// for the rest of the loop, so each later concatenation with an entry name
						// forms a valid path.
						if(!uploadDir.endsWith("/") && !uploadDir.endsWith("\\")) {
							uploadDir = uploadDir + "/";
						}
						
						// open zip stream
						os = new FileOutputStream(uploadDir + entry.getName());
						bos = new BufferedOutputStream(os);
						is = z.getInputStream(entry);

						// write to file
						if (!copyInputStream(is, bos)) {
							bIsSuccess = false;
						}
					} catch (FileNotFoundException e) {
						// Opening the file fails when no earlier directory entry created its
						// parents. The parents are created here, the open is retried, and a fresh
						// entry stream is read from the archive.
						try {
							// create directory
							new File(uploadDir + entry.getName()).getParentFile().mkdirs();
							
							// open zip stream
							os = new FileOutputStream(uploadDir + entry.getName());
							bos = new BufferedOutputStream(os);
							// write to file
							if (!copyInputStream(z.getInputStream(entry), bos)) {
								bIsSuccess = false;
							}
						} catch (Exception e1) {
							bIsSuccess = false;
							logger.error("[IPC] " + e1);
						}
					}
					finally{
						// copyInputStream already closes the streams it receives. These closes
						// cover streams that were opened before the copy was reached, and errors
						// from them are ignored.
						try{
							if(os != null) os.close();
						}
						catch(IOException e) {
						}
					
						try{
							if(is != null) is.close();
						}
						catch(IOException e) {
						}
									
						try{
							if(bos != null) bos.close();
						}
						catch(IOException e) {
						}
					}// ~try
				} // ~if
			} // ~while
		} // ~try
		finally{
			try{
				if(z != null) z.close();
			}
			catch(IOException e){
				bIsSuccess = false;
				logger.error("[IPC] " + e.getMessage());
		   }
		}
					
		return bIsSuccess;
	}

	/**
	 * Canonical paths resolve ".." segments and symbolic links. For example, entry "../x" under
	 * base /data/out resolves to /data/x and fails the check. The trailing separator on the prefix
	 * keeps /data/outside from counting as a child of /data/out, and the base itself counts as
	 * inside.
	 */
	private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
		String base = baseDir.getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Copies until end of stream, then closes both streams in every case, so callers must not
	 * reuse them. Any read, write or close failure gives false.
	 */
	public final static boolean copyInputStream(InputStream is, OutputStream os) {
		boolean bIsSuccess = true;
		
		try {
			byte buffer[] = new byte[2048];
			int nRead = 0;

			while ((nRead = is.read(buffer)) >= 0) {
				os.write(buffer, 0, nRead);
			}
		}
		catch (Exception ex) { 
			bIsSuccess = false;
		}
		finally {
			try {
				is.close();
			}
			catch(Exception e) {
				bIsSuccess = false;
				logger.error("[IPC] " + e.getMessage());
			}
			
			try {
				os.close();
			}
			catch(Exception e2) {
				bIsSuccess = false;
				logger.error("[IPC] " + e2.getMessage());
			}
		}
		
		return bIsSuccess;
	}

	/**
	 * make an absolute path relative to the current working directory.
	 */
	public static String makeAbsolutePathDirectoryName(String strDir) {
		
		// The canonical working directory is prepended and exactly one trailing slash is ensured.
		// For example, with working directory /opt/app, both "par" and "/par" become
		// /opt/app/par/. If the canonical lookup throws, strNewDir stays empty and the result is
		// just "/".
		if (null == strDir || 0 == strDir.length()) {
			throw new IllegalArgumentException("directory string is null or empty");
		}
		
		String strNewDir = "";
		try {
			strNewDir = new File(".").getCanonicalPath();
			
			if (!strDir.startsWith("/")) {
				strNewDir = strNewDir + "/";
			}
			strNewDir = strNewDir + strDir;
		} 
		catch (IOException e) {
			logger.error("[IPC] " + e.getMessage());
		}
		
		if (!strNewDir.endsWith("/")) {
			strNewDir = strNewDir + "/";
		}
		
		return strNewDir;
	}

	public static String completeDirectoryName(String options) {
		if (null == options || 0 == options.length()) {
			return null;
		}
		
		// An existing path that is not a directory is returned unchanged. Anything else, including
		// paths that do not exist yet, gets a "/" unless it already ends with / or \, so "out"
		// becomes "out/".
		File file = new File(options);
		if(file.exists() && !file.isDirectory()) {
			System.out.println("not directory");
			return options;
		}

		String ret = options;
		// check whether the word is terminated with a specific character
		if (!options.endsWith("/") && !options.endsWith("\\")) {
			ret = ret + "/";
		}
		
		return ret;
	}

	public static boolean deleteDir(File dir) {
		boolean bIsSuccess = false;
		
		// Deletion runs depth-first. The final delete of dir overwrites the children's results, so
		// the return value only says whether dir itself was removed, which fails while any child
		// remains. A null dir gives false.
		if (null != dir) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				if (null != children) {
					for (int i = 0; i < children.length; i++) {
						boolean success = deleteDir(new File(dir, children[i]));
						if (success) {
							bIsSuccess = true;
						}
					}
				}
				bIsSuccess = dir.delete();
			} else {
				bIsSuccess = dir.delete();
			}
		}
		
		return bIsSuccess;
	}
	
	/**
	 * Entries are read sequentially from the zip stream. The / in each entry name is converted to
	 * the platform separator, and entries resolving outside dest are logged, marked as failures
	 * and skipped. Both the ZipInputStream and src are closed at the end.
	 */
	public static boolean unzip(InputStream src, File dest) {
		boolean bIsSuccess = true;
		ZipInputStream zis = new ZipInputStream(src);
		ZipEntry ze = null;
		try {
			while ((ze = zis.getNextEntry()) != null) {
				String entryName = ze.getName().replace('/', File.separatorChar);
				File file = new File(dest.getAbsolutePath() + File.separator + entryName);
				if (!isInsideDirectory(dest, file)) {
					bIsSuccess = false;
					logger.error("[IPC] invalid entry name : " + ze.getName());
					continue;
				}
				// The parent directory is created before each entry is written, because entries
				// can appear without a preceding directory entry.
				createDir(file.toString().substring(0, file.toString().lastIndexOf(File.separator)));
				if (ze.isDirectory()) {
					file.mkdir();
				} 
				else {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file.toString());
						// getSize is -1 when the entry header carries no size. In that case a
						// 4096-byte buffer is reused at offset 0 until the entry ends. With a
						// known size, the whole entry is read into one array and each chunk goes
						// to its own offset; for example, size 10000 may arrive as reads of 4096,
						// 4096 and 1808. Size 0 writes an empty file.
						int size = (int) ze.getSize();
						byte b[] = new byte[size < 0 ? 4096 : size]; // declare a array that have a
												   // size equal to ZipEntry data (or a buffer if unknown).
						int rb = 0;
						int chunk = 0;
						while (size < 0 || size - rb > 0) {
							int off = size < 0 ? 0 : rb;
							chunk = zis.read(b, off, size < 0 ? b.length : size - rb); // zis read data.
							if (chunk == -1) {
								// A premature end is a failure only when the size was known. With
								// an unknown size, -1 is the normal end of the entry.
								if (size >= 0) {
									bIsSuccess = false;
								}
								break;
							}
							fos.write(b, off, chunk);
							rb += chunk;
						}
					} 
					catch (Exception ex) {
						bIsSuccess = false;
					} 
					finally {
						if (fos != null) {
							 // An IOException from this close escapes the inner try and reaches
							 // the outer catch, which stops extraction of the remaining entries.
							 fos.close();
						}
					}// ~try
				} // ~if
			} // ~while
		} // ~try 
		catch (Exception ex) {
			bIsSuccess = false;
		} // ~try 
		finally {
			try {
				zis.close();
			} catch (IOException e) {
				bIsSuccess = false;
				logger.error("[IPC] " + e.getMessage());
			}
			
			try{
				src.close();
			}
			catch(IOException e){
				bIsSuccess = false;
				logger.error("[IPC] " + e.getMessage());
			}
		}

		return bIsSuccess;
	}

	/**
	 * Returns empty Properties when the file cannot be opened or parsed. Errors are only printed,
	 * so callers cannot tell a missing file from an empty one.
	 */
	public static Properties loadProperties(String strFileName) {
		Properties props = new Properties();
		InputStream is;
		try {
			is = new FileInputStream(strFileName);
		}
		catch (IOException e) {
			is = null;
			e.printStackTrace();
		}
		
		if (is != null) {
			try {
				props.load(is);
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				try{
					if(is != null) is.close();
				}
				catch (IOException e){
					e.printStackTrace();
				}
			}
		}//~ try

		return props;
	}
	
	/**
	 * Moves srcDir to dstDir after emptying dstDir's current contents. Each child is first tried
	 * with File.renameTo; if that fails, it is copied and then deleted, and subdirectories
	 * recurse. An empty source directory returns false and is not deleted, although dstDir has
	 * already been created.
	 */
	public static boolean renameTo(File srcDir, File dstDir) {
		// invalid parameter check
		if (null == srcDir || null == dstDir) {
			return false;
		}
		
		// source directory existence check
		if (!srcDir.exists()) {
			return false;
		}
		
		// delete contents of destination directory
		boolean bResult = deleteAllInternalFiles(dstDir);
		
		// move
		if (srcDir.isDirectory()) {
			dstDir.mkdirs();
			
			File[] files = srcDir.listFiles();
			if (null == files || 0 == files.length) {
				return false;
			}
			
			boolean bAllMoved = true;
			for (File file : files) {
				File newFile = new File(dstDir, file.getName());
				if (file.isDirectory()) {
					bResult = renameTo(file, newFile);
					// A successful recursive move has already deleted the subdirectory, so this
					// delete returns false and the || keeps the recursion's result. An empty
					// subdirectory, whose recursive move returns false, is removed here and
					// counted as moved.
					bResult = file.delete() || bResult;
					bAllMoved &= bResult;
				}
				else if(file.renameTo(newFile)) {
					continue;
				}
				else {
					bResult = copyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
					bResult = bResult && file.delete();
					bAllMoved &= bResult;
				}
			} // ~for
			
			// delete
			bResult = srcDir.delete() && bAllMoved;
		} // ~if
		else {
			// create parent directory of destination
			File dstParent = dstDir.getParentFile();
			if (null != dstParent && !dstParent.exists()) {
				bResult = dstParent.mkdirs();
			}
			
			// When the direct rename succeeds, the value returned is whatever
			// deleteAllInternalFiles or parent creation last stored in bResult.
			if(!srcDir.renameTo(dstDir)) {
				bResult = copyFile(srcDir.getAbsolutePath(), dstDir.getAbsolutePath());
				
				// delete
				bResult = bResult && srcDir.delete();
			}
		}
		
		return bResult;
	}
	
	/**
	 * Empties dir but keeps dir itself. The result is the delete outcome of only the last
	 * top-level child, and it is false for an empty directory or a non-directory.
	 */
	public static boolean deleteAllInternalFiles(File dir) {
		boolean bResult = false;
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					deleteAllInternalFiles(file);
				}
				bResult = file.delete();
			}
		}
		
		return bResult;
	}
}
