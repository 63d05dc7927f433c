/*
 * Copies a PJL print job into a .prn file under STORED_PATH, rewriting one header line on the way.
 * Each constructor records the user, job and device, builds jobPath, then copies at once: the
 * stream form reads the given stream, while the file form opens the file as `in` and uses the
 * available()-driven copy. The header is collected up to "@PJL ENTER". A SET line for SECUREID, or
 * failing that for USERID, becomes USERID="uid". The rest of the job is then streamed out
 * unchanged.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.printing;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;

public class HttpPushJobInputStream {

	private InputStream in;
	private int size;
	
	private static final String PJL_KEY_SECUREID  				= "ACCOUNTING_INFORMATION_SECUREID";
	private static final String PJL_KEY_USERID  				= "ACCOUNTING_INFORMATION_USERID";
	private static final String PJL_SET_FORMAT  				= "@PJL SET %s";
	private static final String PJL_ENTER     					= "@PJL ENTER";
	private static final String PJL_SET_VALUE_FORMAT  			= "@PJL SET %s=%s";
	private static final String PJL_NEW_LINE  					= "\r\n";
	
	/**
	 * Directory prefix for every written job; setPath appends the device, job and time to it.
	 */
	private static final String STORED_PATH = "/everest/doc/xoastorage/SecureRelease/";
	
	private File file = null;
	private String UID = null; 
	private String jobID = null; 
	private String deviceIP = null;
	private String jobPath = null;
	
	private static final int BUFFER_SIZE = 8192;

	private void setPath() {
		// jobID and the millisecond time are joined with no separator: device "dev1", job "7",
		// time 123 gives ".../SecureRelease/dev1_7123.prn".
		jobPath = STORED_PATH + deviceIP + "_" + jobID + System.currentTimeMillis() + ".prn";
	}
	/**
	 * setPath must run before the copy, since the copy opens jobPath for writing.
	 */
	public HttpPushJobInputStream(InputStream in, String UserID, String jobID, String deviceIP) throws FileNotFoundException {
		this.in = in;
		this.UID = UserID;
		this.jobID = jobID;
		this.deviceIP = deviceIP;
		
		setPath();
		createFileAsRemoteInputStream();

	}
	
	/**
	 * Opens the file through createFile, so reading and writing happen inside the constructor.
	 */
	public HttpPushJobInputStream(File file, String UserID, String jobID, String deviceIP) throws FileNotFoundException {
		this.file = file;
		this.UID = UserID;
		this.jobID = jobID;
		this.deviceIP = deviceIP;
		
		setPath();
		
		createFile();
	}
	
	public int getSize() {
		return this.size;
	}
	
	public String getJobPath() {
		return this.jobPath;
	}
	
	public void setJobPath(String jobPath) {
		this.jobPath = jobPath;
	}
	
	public InputStream getInputStream() {
		return this.in;
	}
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public void createFile() throws FileNotFoundException {
		this.in = new FileInputStream(file);
		createFileAsInputStream();
	}
	
	public void createFileAsRemoteInputStream() throws FileNotFoundException {
		
		InputStream printInput = null;
		OutputStream outputStream = null;
		
		printInput = this.in;
		try
		{
			File streamFile = new File (this.jobPath);
			outputStream = new FileOutputStream(streamFile);

			StringBuilder pjlBuilder = new StringBuilder();
			boolean onlyone = false;
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			// read the PJL header up to the ENTER command
			while ((len = printInput.read(buffer)) > 0)
			{
				// ISO-8859-1 maps each byte to one char, so writing the header back in the same
				// charset restores the original bytes.
				pjlBuilder.append(new String(buffer, 0, len, Charsets.ISO_8859_1));
				// The search covers the whole accumulated text, so a marker split across two reads
				// is still found. A match at index 0 does not end the loop.
				if (pjlBuilder.indexOf(PJL_ENTER) > 0 )
				{
					break;
				}
			}

			// The SECUREID line, when present, wins: it is replaced by the USERID line and an
			// existing USERID line is left alone.
			String key = PJL_KEY_SECUREID;
			String value = "";
			
			int keyStart = pjlBuilder.indexOf(String.format(PJL_SET_FORMAT, key));

			key = PJL_KEY_USERID;
			value = getAppendUID(this.UID);

			String newLine = utf8ToAsciiString(String.format(PJL_SET_VALUE_FORMAT,key,value) + PJL_NEW_LINE);
			

			if (keyStart != -1)
			{
				// The replaced span runs up to and including the next "\n". If no newline follows,
				// indexOf returns -1, the end becomes 0, and replace throws; the catch then
				// reports it to the caller.
				pjlBuilder.replace(keyStart, pjlBuilder.indexOf("\n",keyStart)+1, newLine);
			}
			else 
			{
				keyStart = pjlBuilder.indexOf(String.format(PJL_SET_FORMAT, key));
				if (keyStart != -1)
				{
					pjlBuilder.replace(keyStart, pjlBuilder.indexOf("\n",keyStart)+1, newLine);
				}
			}

			// The header text holds everything read so far, including bytes after ENTER in the
			// last chunk, so those are not lost.
			outputStream.write(pjlBuilder.toString().getBytes(Charsets.ISO_8859_1));
			
			// Continues from where the header loop stopped, copying the job body.
			while ((len = printInput.read(buffer)) > 0) {
				writeBufferChunkToFile(outputStream, buffer, 0, len);
			}
		}
		catch (Exception e)
		{
			// Any failure, including the replace error, reaches the caller as
			// FileNotFoundException with the original as cause.
			FileNotFoundException ex = new FileNotFoundException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
		finally
		{
			IOUtils.closeQuietly(printInput);
			IOUtils.closeQuietly(outputStream);
		}	
		
	}
	
	public void createFileAsInputStream() throws FileNotFoundException {
		BufferedInputStream bis = null;
		OutputStream outputStream = null;
		
		try {
			
			bis = new BufferedInputStream(in);
			StringBuilder pjlBuilder = new StringBuilder();
			byte[] buffer = new byte[BUFFER_SIZE];

			// step1 : read the PJL header up to the ENTER command
			File streamFile = new File (this.jobPath);
			outputStream = new FileOutputStream(streamFile);
			
			// Reading stops once available() reports 0, not on end of stream.
			while (bis.available() != 0){
				
				int actuallyRead = bis.read(buffer);
				if (actuallyRead < 0) {
					throw new RuntimeException("No data to read");
				}
				pjlBuilder.append(new String(buffer, 0, actuallyRead, Charsets.ISO_8859_1));
				if (pjlBuilder.indexOf(PJL_ENTER) > 0 ) {
					break;
				}
				
			}

			String key = PJL_KEY_SECUREID;
			String value = "";
			
			int keyStart = pjlBuilder.indexOf(String.format(PJL_SET_FORMAT, key));

			key = PJL_KEY_USERID;
			value = getAppendUID(this.UID);

			String newLine = utf8ToAsciiString(String.format(PJL_SET_VALUE_FORMAT,key,value) + PJL_NEW_LINE);
			

			if (keyStart != -1)
			{
				// Same rewrite as the stream-based copy: the span ends just after the next "\n".
				pjlBuilder.replace(keyStart, pjlBuilder.indexOf("\n",keyStart)+1, newLine);
			}
			else 
			{
				keyStart = pjlBuilder.indexOf(String.format(PJL_SET_FORMAT, key));
				if (keyStart != -1)
				{
					pjlBuilder.replace(keyStart, pjlBuilder.indexOf("\n",keyStart)+1, newLine);
				}
			}
			
			outputStream.write(pjlBuilder.toString().getBytes(Charsets.ISO_8859_1));
			
			// step2 : read remained file
			while (bis.available() != 0){
				int actuallyRead = bis.read(buffer);
				
				if (actuallyRead < 0) {
					throw new RuntimeException("No data to read");
				}
				writeBufferChunkToFile(outputStream, buffer, 0, actuallyRead);
			}
			
			if (bis != null) {
				
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


		} catch (FileNotFoundException exception) {
			// Rethrown without the original message.
			throw new FileNotFoundException();
		} catch (Exception exception) {
			FileNotFoundException ex = new FileNotFoundException(exception.getMessage());
			ex.initCause(exception);
			throw ex;
		} finally {
			// The source stream is closed here as well as through bis.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(bis);
			IOUtils.closeQuietly(outputStream);
		}
	}
	
	/**
	 * endIndex is an exclusive end; callers pass the read length with start 0. A full read of 8192
	 * writes the buffer as is, while a 100-byte read writes the subarray 0..100.
	 */
	private void writeBufferChunkToFile(OutputStream outputStream, byte[] buffer, int startIndex, int endIndex) throws IOException {
		
		if(endIndex == BUFFER_SIZE && startIndex == 0){
			outputStream.write(buffer);
		} else if(endIndex < BUFFER_SIZE || startIndex != 0){
			outputStream.write(ArrayUtils.subarray(buffer, startIndex, endIndex));
		}
	}
	
	private String utf8ToAsciiString(String str) {
		// convert string to ASCII bytes
		String utf = str;
		// Characters outside ASCII become '?' bytes, so the PJL line stays 7-bit.
		byte[] data = utf.getBytes(Charsets.US_ASCII);
		
		// convert the bytes back to a string
		return new String(data);
	}
	
	private String getAppendUID(String UID) {
		// Wraps the ID in double quotes, as PJL string values need: abc becomes "abc".
		return "\"" + UID + "\"";
	}
	
}
