/*
 * Wraps the data stream of an FTPS file transfer so that closing it also finishes the transfer on
 * the control connection. Writes go straight to the wrapped stream. close closes that stream and
 * then asks the client to complete the pending command, turning any failure into an IOException
 * carrying the unknown-error type.
 */
package com.samsung.solution.bcps.secuthrulite.provider.custom.ftpsfilemanager;

import java.io.IOException;
import java.io.OutputStream;

import net.obsalio.ca.errortypes.ServerErrorTypes;
import net.obsalio.ce.logging.Logging;

import org.apache.commons.net.ftp.FTPSClient;

public class FTPSOutputStream extends OutputStream{
	
	OutputStream stream;
	FTPSClient client;
	public FTPSOutputStream(FTPSClient client, OutputStream os){
		this.client =client;
		stream =os;
	}
	/**
	 * Unlike the array writes, errors here reach the caller unwrapped.
	 */
	public void write(int value) throws IOException {
		stream.write(value);
		
	}
	public void close() throws IOException {
		try {
			if(stream!=null){
				stream.close();
			}
			// The data stream is closed first because the server sends the transfer's final reply
			// only after the data connection ends; a false result means that reply did not report
			// success.
			if(!client.completePendingCommand()){
				Logging.printv(30000,  "%s", new Object[]{"Transfer not completed"});
				throw new IOException(ServerErrorTypes.UNKNOWN_ERROR.toString());
			}

		} catch (IOException e) {
			Logging.printv(30000,  "%s", new Object[]{"Unable to close stream"});
			e.printStackTrace();
			throw new IOException(ServerErrorTypes.UNKNOWN_ERROR.toString(), e);
		}
	}
	public void write(byte[] b) throws IOException {
		try {
			stream.write(b);
		} catch (IOException e) {
			Logging.printv(30000,  "%s", new Object[]{"Unable to write"});
			e.printStackTrace();
			throw new IOException(ServerErrorTypes.UNKNOWN_ERROR.toString());
		}
	}
	public void write(byte[] b, int off, int len) throws IOException {
		try {
			stream.write(b, off, len);
		} catch (IOException e) {
			Logging.printv(30000,  "%s", new Object[]{"Unable to write"});
			e.printStackTrace();
			throw new IOException(ServerErrorTypes.UNKNOWN_ERROR.toString());
		}
	}
	public void setClient(FTPSClient client) {
		this.client = client;
	}
	public void setStream(OutputStream stream) {
		this.stream = stream;
	}
}
