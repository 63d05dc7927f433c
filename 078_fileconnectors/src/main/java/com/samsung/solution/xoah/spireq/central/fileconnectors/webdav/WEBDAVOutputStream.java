package com.samsung.solution.xoah.spireq.central.fileconnectors.webdav;

import edu.uci.ics.DAVExplorer.WEBDAVClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream for writing a file to the WebDAV server: the bytes go to the local temporary copy and,
 * when the stream is closed, are stored on the server under the source write file name.
 */
public class WEBDAVOutputStream extends OutputStream
{
	private final WEBDAVClient client;

	private final OutputStream localStream;

	private final ByteArrayOutputStream content = new ByteArrayOutputStream();

	private String srcWriteFileName;

	private boolean closed = false;

	public WEBDAVOutputStream(WEBDAVClient client, OutputStream localStream)
	{
		this.client = client;
		this.localStream = localStream;
	}

	public void setSrcWriteFileName(String srcWriteFileName)
	{
		this.srcWriteFileName = srcWriteFileName;
	}

	@Override
	public void write(int b) throws IOException
	{
		if (localStream != null)
		{
			localStream.write(b);
		}
		content.write(b);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException
	{
		if (localStream != null)
		{
			localStream.write(b, off, len);
		}
		content.write(b, off, len);
	}

	@Override
	public void flush() throws IOException
	{
		if (localStream != null)
		{
			localStream.flush();
		}
	}

	/**
	 * Closes the local copy and uploads the written bytes; a second close does nothing.
	 */
	@Override
	public void close() throws IOException
	{
		if (closed)
		{
			return;
		}
		closed = true;
		if (localStream != null)
		{
			localStream.close();
		}
		client.writeFileToServer(srcWriteFileName, content.toByteArray());
	}
}
