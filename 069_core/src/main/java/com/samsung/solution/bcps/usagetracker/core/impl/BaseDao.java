/*
 * Stores and reads UTF-8 text files in the private directory of the HDD_SYS partition, which comes
 * from the service manager's file storage. The path helpers build on each other: getFileStorage
 * feeds getBundleDir, which feeds getFilePath and getFile. When the storage is unavailable, each
 * helper yields null or an empty path, and the file operations then do nothing. Writes, reads and
 * deletes lock on the instance, so callers sharing one object are serialized. Bulk reads and
 * deletes pick files in that directory by a substring of the name and, optionally, by whether a
 * KeyFromFilename callback can derive an integer key.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import com.samsung.solution.bcps.usagetracker.core.api.utils.ServiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Map;
import java.util.TreeMap;

import net.obsalio.ce.logging.Logging;
import net.obsalio.persistence.EPartitionType;
import net.obsalio.persistence.FileStorage;

public class BaseDao {
	
	/**
	 * Looks the storage up on every call instead of caching it. A null result is logged and
	 * returned, and every caller below treats it as "no directory".
	 */
	protected FileStorage getFileStorage() {
		FileStorage fileStorage = ServiceManager.getInstance().getFileStorage();
		if (fileStorage == null)
		{
			Logging.printv(40000, "[UT-Core][getFileStorage] fileStorage is null");
		}
		
		return fileStorage;
	}
	
	public File getBundleDir() {
		File dir = null;
		
		FileStorage fileStorage = getFileStorage();
		if ( fileStorage != null ) {
			// The URI is turned into a File through File(URI), which accepts only an absolute
			// hierarchical file: URI.
			URI bundleURI = fileStorage.getPrivateStorage(EPartitionType.HDD_SYS);
			dir = new File(bundleURI);
		}
		
		return dir;
	}
    
    public String getFilePath(String filename) {
        // An empty string, not null, signals that the directory is unavailable. With directory
        // /data/bundle and name usage.json, the result is /data/bundle/usage.json.
        String filepath = "";
		File bundleDir = getBundleDir();
		if (bundleDir != null) {
	        filepath = bundleDir.getAbsolutePath() + "/" + filename;
		}

        return filepath;
    }
    
    public File getFile(String filename)
    {
		File file = null;
    	String filepath = getFilePath(filename);
    	// Both null and the empty path from getFilePath map to a null File.
    	if (filepath != null && filepath.length() != 0)
    	{
    		file = new File(filepath);
    	}
    	
    	return file;
    }

	/**
	 * Returns 1 if the file existed and was removed, otherwise 0.
	 */
	public int deleteFile(String filename) {
		int count = 0;

		synchronized (this) {
			final File file = getFile(filename);
			if (file != null) {
				try {
					// A missing file is reported as "NOT deleted", just like a delete that failed.
					if ( file.exists() && file.delete() ) {
						count = 1;
						Logging.printv(10000, "[UT-Core][getFileStorage] %s deleted (%d)", filename, count);
					}
					else {
						Logging.printv(40000, "[UT-Core][getFileStorage] %s NOT deleted", filename);
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		return count;
	}

	/*
	 * folder(디렉토리) 삭제 기능을 포함한 파일 삭제 함수
	 */
	public boolean recursiveDeleteFile(File filename) {
		// Starts true and is ANDed with every delete result, so one failure makes the result false
		// while the remaining entries are still attempted. A null argument returns true.
		boolean result = true;

		if (filename != null) {
			// Only the contents of a directory argument are removed: each child directory is
			// emptied by recursion and then deleted, but the directory passed in stays in place.
			if (filename.isDirectory()) {
				File[] fileList = filename.listFiles();

				// listFiles returns null on an I/O error; nothing is deleted then and the result
				// stays true.
				if (fileList != null) {
					for (File file : fileList) {
						if (file.isDirectory()) {
							result &= recursiveDeleteFile(file);
						}

						result &= file.delete();
					}
				}
			}
			else {
				result &= filename.delete();
			}
		}

		return result;
	}

	public boolean saveDataToFile(String filename, String data) {
		boolean isSuccess = false;

		synchronized (this) {

			// Turns every backslash into an underscore, so "logs\a.txt" is stored as "logs_a.txt"
			// directly inside the bundle directory.
			filename = filename.replace("\\", "_");										//아래의 getFile(filename)에 unix 계열 filepath 처리용 Translate 함수 역할
			Logging.printv(10000, "[UT-Core][saveDataToFile] %s", filename);

			OutputStreamWriter fw = null;
			File tmp = null;

			final File file = getFile(filename);
			if (file != null) {
				try {
					// The data is written to a temporary file first; the old file is replaced only
					// after the new content has been completely written and closed.
					tmp = File.createTempFile(".save", ".tmp", file.getParentFile());
					fw = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");

					fw.write(data);

					// Closed here so that a failure while flushing is reported as a failed save.
					fw.close();
					fw = null;

					// If the first rename fails, for example because the target already exists,
					// the old file is deleted and the rename is tried once more.
					if ( tmp.renameTo(file) ||
						(file.delete() && tmp.renameTo(file)) ) {
						isSuccess = true;
					}
				}
				catch(IOException e) {
					e.printStackTrace();
				}
				finally {
					// The writer is still open here only if writing threw before the explicit
					// close.
					try {
						if (fw != null) {
							fw.close();
						}
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					// On any failure the temporary .save*.tmp file is removed, so no partial
					// copies pile up next to the target.
					if (!isSuccess && tmp != null) {
						tmp.delete();
					}
				}
			}
		}

		return isSuccess;
	}

	public String loadDataFromFile(String filename) {
		// Stays null only when getFile yields null; every other path returns a string.
		String data = null;

		synchronized (this) {
			final File file = getFile(filename);
			if (file != null) {
				InputStreamReader fr = null;
				StringBuffer sb = new StringBuffer();

				try {
					// A missing file gives an empty string. A read error gives whatever characters
					// were read before it.
					if ( file.exists() ) {
						fr = new InputStreamReader(new FileInputStream(file), "UTF-8");
						int ch = -1;

						// Reads one decoded character at a time until read returns -1.
						do {
							ch = fr.read();
							if (ch != -1) {
								sb.append((char)ch);
							}
						} while(ch != -1);
					}
				}
				catch(IOException e) {
					e.printStackTrace();
				}
				finally {
					try {
						if (fr != null) {
							fr.close();
						}
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}

				data = sb.toString();

				Logging.printv(10000, "[UT-Core][loadDataFromFile] %s loaded", filename);
			}
		}

		return data;
	}

	/**
	 * Returns a map from derived key to file content, or null when the directory is unavailable.
	 */
	public Map<Integer, String> loadDataFromFiles(final String filenamefilter, final KeyFromFilename _key) {
		Map<Integer, String> result = null;

		synchronized (this) {
			File folder = getBundleDir();
			if (folder != null) {
				File[] listOfFiles = folder.listFiles(new FilenameFilter() {

					@Override
					public boolean accept(File dir, String filename) {
						boolean result = false;

						// A file is listed only if its name contains the filter and the callback
						// derives a non-null key for it.
						if (filename != null && filename.contains(filenamefilter)) {

							Integer key = _key.getKey(filename);
							if (key != null) {
								result = true;
							}
						}

						return result;
					}

				});

				// The TreeMap orders entries by ascending key. If two files derive the same key,
				// the file listed later replaces the earlier one.
				result = new TreeMap<Integer, String>();
				for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
					File file = listOfFiles[i];
					InputStreamReader fr 	= null;
					StringBuffer	  sb 	= new StringBuffer();

					try {
						if (file.exists()) {
							fr = new InputStreamReader(new FileInputStream(file), "UTF-8");
							int ch = -1;

							do {
								ch = fr.read();
								if (ch != -1) {
									sb.append((char) ch);
								}
							} while (ch != -1);
						}
					}
					catch (IOException e) {
						e.printStackTrace();
					}
					finally {
						try {
							if (fr != null) {
								fr.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Empty or unreadable files are skipped; the key is derived again from the
					// bare file name.
					if (sb.length() > 0) {
						Integer key = _key.getKey(file.getName());
						if (key != null) {
							result.put(key, sb.toString());
						}
					}
				}

				Logging.printv(10000, "[UT-Core][loadDataFromFiles] %s loaded (%d)", filenamefilter, result.size());
			}
		}

		return result;
	}
	
	/**
	 * Deletes every file whose name contains the filter and yields a non-null key, and returns how
	 * many were actually removed.
	 */
	public int deleteFiles(final String filenamefilter, final KeyFromFilename _key) {
		int count = 0;
		
		synchronized (this) {
			File folder = getBundleDir();
			if (folder != null) {
				File[] listOfFiles = folder.listFiles(new FilenameFilter() {

					public boolean accept(File dir, String filename) {
						boolean result = false;
						
						if ( filename.contains(filenamefilter) ) {
							
							Integer key = _key.getKey(filename);
							if (key != null) {
								result = true;
							}
						}						
						return result;
					}
				});
				
				for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
					File file = listOfFiles[i];
					try {
						if( file.exists() &&
							file.delete() ) {
							count++;
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}					
				}
				
				Logging.printv(10000, "[UT-Core][deleteFiles] %s deleted (%d)", filenamefilter, count);
			}
		}

		return count;
	}

	/**
	 * Matches on the substring alone: filter "usage" selects both "usage_1.dat" and "old_usage".
	 */
	public int deleteFiles(final String filenamefilter) {
		int count = 0;
		
		synchronized (this) {
			File folder = getBundleDir();
			if (folder != null) {
				File[] listOfFiles = folder.listFiles(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						boolean result = false;
						
						if ( name.contains(filenamefilter) ) {
							result = true;
						}
						
						return result;
					}
				});
				
				for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
					File file = listOfFiles[i];
					try {
						if( file.exists() &&
							file.delete() ) {
							count++;
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}					
				}
				
				Logging.printv(10000, "[UT-Core][deleteFiles] %s deleted (%d)", filenamefilter, count);				
			}
		}

		return count;
	}	

	/**
	 * Derives an integer key from a file name; returning null excludes that file from bulk loads
	 * and deletes.
	 */
	public interface KeyFromFilename {
		Integer getKey(String filename); 
	}
}
