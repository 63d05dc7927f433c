package net.obsalio.fileconnector;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface is used as a cover for FTP operation such as deleting, listing and
 * information of the files and the directories.
 * 
 *
 */


public interface FileManager extends FileConnector{
	
	/**
	 * Set the filemanager param, likes FileConnectorParamKeys.FILELOCATIONURI
	 * The content is working directory when login.
	 * 
	 * @param param
	 * @throws InvalidArgException
	 */
	public void setFileManagerParam(FileConnectorParam param) throws InvalidArgException;
	/**
	 * Create an InputStream object linked to the current working directory
	 * to be used for reading access. The file may or may not exists, and 
	 * whatever structure is expected (a file, a directory, a inexistent
	 * location) depends on the underlying implementation (filesystem or
	 * a socket e.g.. 
	 * If a valid stream is returned, it's the caller's responsibility to reading
	 * by reading the content:
	 * <code>
	 * InputStream is = fileManagerObject.getReadFileStream();
	 * do{
	 *     byte[] tmp = new byte[64];
	 *     int res = is.read(tmp);
	 *     do_something(tmp, res); //consume the read bytes.
	 *     
	 * }while(res != -1);
	 * </code>
	 *
	 * @return a valid InputStream
	 * @throws IOException this exception <b>must</b> be thrown if some error
	 * occurs in creating a stream.
	 */
	public InputStream getReadFileStream() throws IOException, NotSupportedException;
	
	/**
     * Create an InputStream object linked to a file.
     * This object is used to read a file
     * to be used for reading access. The file may or may not exists, and 
     * whatever structure is expected (a file, a directory, a inexistent
     * location) depends on the underlying implementation (filesystem or
     * a socket e.g.. 
     * If a valid stream is returned, it's the caller's responsibility to reading
     * by reading the content:
     * <code>
     * InputStream is = fileManagerObject.getReadFileStream();
     * do{
     *     byte[] tmp = new byte[64];
     *     int res = is.read(tmp);
     *     do_something(tmp, res); //consume the read bytes.
     *     
     * }while(res != -1);
     * </code>
     * @param fileName absolute or relative path of a file
     *
     * @return a valid InputStream
     * @throws IOException this exception <b>must</b> be thrown if some error
     * occurs in creating a stream.
     */ 
    public InputStream getReadFileStream(String fileName) throws IOException, NotSupportedException;	

	
	/**
     * Create an OutputStream object linked to current working directory
     * to be used for writing access. The file may or may not exists, and 
     * whatever structure is expected (a file, a directory, a inexistent
     * location) depends on the underlying implementation (filesystem or
     * a socket e.g..
     *
     * @return a valid OutputStream
     * @throws IOException this exception <b>must</b> be thrown if some error
     * occurs in creating a stream.
     */
	public OutputStream getWriteFileStream() throws IOException, NotSupportedException;
	
	
	/**
	 * Create an OutputStream object linked to a file
     * to be used for writing access. The file may or may not exists, and 
     * whatever structure is expected (a file, a directory, a inexistent
     * location) depends on the underlying implementation (filesystem or
     * a socket e.g..
     * 
     * @param fileName absolute or relative path of a file
     *
     * @return a valid OutputStream
     * @throws IOException this exception <b>must</b> be thrown if some error
     * occurs in creating a stream.
	 */
	public OutputStream getWriteFileStream(String fileName) throws IOException, NotSupportedException;
	
	
	/**
     * Determine whether the specified file is a directory or not.
     * 
     * @param fileName file path
     * @return true if the file is a directory
     * @throws FileConnectorException Thrown if the specified file does not exist
     */
	public boolean isDirectory(String fileName) throws FileConnectorException;
	
	
	/**
     * Determine whether the specified file is a file or not.
     * @param fileName file path
     * @return  true if the file is simple file
     * @throws FileConnectorException Thrown if the specified file does not exist
     */
	public boolean isFile(String fileName) throws FileConnectorException;
	
	
	/**
     * Change the current workind directory to the specified directory.
     * 
     * @param path the target directory
     * @throws FileConnectorException  path is not a directory or not exist
     */
	public void changeDirectory(String path) throws FileConnectorException;
	
	
	/**
     * List file information of the current working directory.
     * Always order by Directories first and file later.
     *
     * @return a list of FileRecords, or an empty array if this directory is empty.
     * If the current working directory is NULL, it must return NULL.
     * null entries inside the return should be avoided.
     * @exception FileConnectorException if the current working directory points
     * to a file or an invalid directory is used.
     */
	public FileRecord[] list() throws FileConnectorException;
	
	
	/**
     * List file information of the current working directory.
     * Always order by Directories first and file later.
     *
     * @param path target directory the lists files for. If this value is null,
     * then it returns an empty array. Otherwise this instance is updated in
     * order to have the given dir as current working directory.
     *
     * @return a list of FileRecords, or an empty array if this directory is empty.
     * (null values are not allowed)
     *
     * @exception FileConnectorException if path points to a file or an invalid
     * directory is used.
     */
	public FileRecord[] list(String path) throws FileConnectorException;
	
	
	/**
     * Delete the specified file.
     * 
     * @param fileName
     * @throws FileConnectorException 
     * @throws AccessDeniedException  if the file cannot be deleted
     */
	public void delete(String fileName) throws FileConnectorException, AccessDeniedException ;
	
	
	/**
     * Determine whether the specified file is exists.
     * 
     * @param fileName file path
     * @return true if the file exists
     * @throws FileConnectorException
     */
	public boolean exists(String fileName) throws FileConnectorException;
	
	
	/**
     * Create the specified directory.
     * 
     * @param dirName directory name
     * @throws FileConnectorException Thrown if the directory existed, or if an error occurred.
     * @throws AccessDeniedException  Thrown if the special file does not exist.
     */
	public void createDirectory(String dirName) throws FileConnectorException, AccessDeniedException;
	
	
	/**
     * Rename the specified directory or file, just like the rename command.
     * @param oldPath the original path (directory or file)
     * @param newPath new directory or file name
     *
     * @exception FileConnectorException Thrown if newPath already exists or if
     * oldPath does not exist.
     * @exception AccessDeniedException if not enough rights to rename oldPath
     * are present
     */
	public void rename(String oldPath, String newPath) throws FileConnectorException, AccessDeniedException;
	
	
	/**
     * Return the current working directory.
     * @return a String containing the current directory, or null if no one is
     * specified. Instead of returning and empty string "", it must return a
     * null.
     * if not defined.
     */
	public String getName();
}
