/*
 * Tracks how far a run of ETL scripts has got and serves that percentage over a TCP port. A
 * constructor stores the port in static state and starts a background thread, which opens a server
 * socket and answers clients inside createServerSocket until the socket fails or is closed.
 * calculateTotalEtlXmls fills the set of expected script names from the master script's directory,
 * and each logProgress call updates the shared ratio that socket replies report.
 * terminateAllThreads ends the serving thread by interrupting it and closing the socket.
 */
package com.samsung.solutions.scriptella.xml.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EtlXmlUtils {

	private static final String ETL_FILE_SUFFIX = "etl.xml";
	private static final String MESSAGE_EXCHANGE_TEXT = "SEND";
	private static float ratio = 0f;
	private static Logger logger = Logger.getLogger(EtlXmlUtils.class);
	private static Set<String> totalEtlXmls;
	private static Set<String> processedEtlXmls = new TreeSet<String>();
	private static Thread socketCheckThread;
	private static int socketPort;
	private static ServerSocket serverSocket;
	private static String masterEtlXml;

	/**
	 * The master path is needed later by calculateTotalEtlXmls, so this constructor suits callers
	 * that count scripts by file scan.
	 */
	public EtlXmlUtils(String etlXml, int socketPort) {
		EtlXmlUtils.socketPort = socketPort;
		masterEtlXml = etlXml;
		socketCheckThread = new Thread(new CheckSocketThread());
		socketCheckThread.start();
	}

	/**
	 * Leaves masterEtlXml unset, so callers are expected to report progress through the
	 * three-argument logProgress.
	 */
	public EtlXmlUtils(int socketPort) {
		EtlXmlUtils.socketPort = socketPort;
		socketCheckThread = new Thread(new CheckSocketThread());
		socketCheckThread.start();
	}

	public static void terminateAllThreads() {
		if (socketCheckThread != null) {
			socketCheckThread.interrupt();
		}
		if (serverSocket != null) {
			try {
				// Closing the socket makes a blocked accept in createServerSocket throw, which is
				// what lets the serving thread leave its loop.
				serverSocket.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	public void calculateTotalEtlXmls() {
		try {
			File etlXmlFile = new File(masterEtlXml);
			String etlXmlLocation = etlXmlFile.getParent();
			// Searches the master's directory and all subdirectories for files whose names end in
			// ".etl.xml".
			Collection<File> etlXmls = FileUtils.listFiles(new File(etlXmlLocation),
							new String[] {ETL_FILE_SUFFIX}, true);
			if (null != etlXmls) {
				totalEtlXmls = new TreeSet<String>();
				for (File etlFile : etlXmls) {
					// Names come from script bodies, not file names; the TreeSet drops duplicates,
					// so a script referenced by several files counts once.
					getEtlXmlList(etlFile, totalEtlXmls);
				}
				String appendSu = etlXmlFile.getName();
				// The master itself is counted and immediately marked processed, so progress
				// starts at 1 of the total.
				if (appendSu.endsWith("." + ETL_FILE_SUFFIX)) {
					totalEtlXmls.add(appendSu);
					logProgress(appendSu);
				}
			}
		} catch (Exception e) {
			// Ignore any exception
		} finally {
			// Guarantees logProgress finds a set even when the scan threw, though the total may
			// then be empty.
			if (totalEtlXmls == null) {
				totalEtlXmls = new TreeSet<String>();
			}
		}
	}

	/**
	 * The script name is trimmed so it matches names stored by getEtlXmlList; repeating a name
	 * does not raise the count. Example: 3 processed of 12 total gives a ratio of 25.0.
	 */
	public static void logProgress(String etlScriptName) {
		etlScriptName = etlScriptName.trim();
		processedEtlXmls.add(etlScriptName);
		logger.info("Executing Script: " + etlScriptName + " - (" + processedEtlXmls.size() + " of " + totalEtlXmls.size() + ")");
		ratio = ((float) processedEtlXmls.size() / (float) totalEtlXmls.size()) * 100f;
	}

	/**
	 * Uses the caller's own counts instead of the name sets; for example 5 of 20 sets the ratio to
	 * 25.0.
	 */
	public static void logProgress(String etlScriptName, int etlScriptCnt, int total) {
		logger.info("Executing Script: " + etlScriptName + " - (" + etlScriptCnt + " of " + total + ")");
		ratio = ((float) Integer.valueOf(etlScriptCnt) / (float) Integer.valueOf(total)) * 100f;
	}

	/**
	 * Any parse or read error is swallowed, so a broken file simply contributes no names.
	 */
	private static void getEtlXmlList(File etlScriptFile, Set<String> etlXmlList) {
		try {
			if (etlScriptFile.exists() && etlXmlList != null) {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				documentBuilderFactory.setNamespaceAware(true);
				DocumentBuilder dBuilder = documentBuilderFactory.newDocumentBuilder();
				// External entities resolve to empty content
				dBuilder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
						return new InputSource(new StringReader(""));
					}
				});
				Document doc = dBuilder.parse(etlScriptFile);

				XPath xPath = XPathFactory.newInstance().newXPath();
				// Selects the text children of every element whose connection-id is syncthru; each
				// line of that text naming an ".etl.xml" script is collected.
				NodeList attrNodes = (NodeList) xPath.evaluate("//*[@connection-id='syncthru']/text()", doc, XPathConstants.NODESET);
				if (null != attrNodes && attrNodes.getLength() > 0) {
					for (int i = 0; i < attrNodes.getLength(); i++) {
						Node attr = attrNodes.item(i);
						if (attr.getNodeType() == Node.TEXT_NODE) {
							String inserts = attr.getTextContent();
							StringReader valueReader = new StringReader(inserts);
							BufferedReader bReader = new BufferedReader(valueReader);
							String line = null;
							while ((line = bReader.readLine()) != null) {
								if (line.contains(".etl.xml")) {
									etlXmlList.add(line.trim());
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Catch any exception
		}
	}

	private static class CheckSocketThread implements Runnable {
		@Override
		public void run() {
			logger.info("CheckSocketThread running");
			Float percentCompleted = ratio;
			while (true) {
				// (Re)create the server socket when missing or closed
				boolean createServerSocket = false;
				if (serverSocket == null) {
					createServerSocket = true;
				} else if (serverSocket.isClosed()) {
					createServerSocket = true;
				}

				if (createServerSocket) {
					// Runs the blocking accept loop on this thread, so the loop only continues
					// once createServerSocket has returned.
					createServerSocket();
				}

				try {
					// When createServerSocket has interrupted this thread on exit, this sleep
					// throws at once and the loop ends.
					Thread.sleep(10 * 1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					if (serverSocket != null) {
						try {
							serverSocket.close();
						} catch (IOException e) {
						}
					}
					break;
				}
				percentCompleted = ratio;
			}
		}
	}

	private static void createServerSocket() {
		Socket socket = null;
		try {
			logger.info("Creating Server Socket");
			ServerSocketChannel serverSocketChannel = ServerSocketChannel.open();
			serverSocketChannel.configureBlocking(true);
			serverSocket = serverSocketChannel.socket();
			// Binds on all local interfaces; if the port is taken, bind throws and the method
			// falls through to its cleanup.
			InetSocketAddress address = new InetSocketAddress(socketPort);
			serverSocket.bind(address);
			Float percentCompleted = ratio;
			
			logger.info("Server Socket listening = " + serverSocket.isBound());
			while (true) {
				// Serves one client at a time: each connection gets one read, at most one reply,
				// and is then closed.
				socket = serverSocket.accept();
				ByteBuffer buffer = ByteBuffer.allocate(1024);
				// A single read of up to 1024 bytes; a request split across packets would not
				// equal SEND.
				socket.getChannel().read(buffer);
				buffer.flip();
				byte[] bytes = new byte[buffer.remaining()];
				buffer.get(bytes);
				String msgFromClient = new String(bytes);
				logger.debug("Received from client: " + msgFromClient);
				if (null != msgFromClient) {
					if (msgFromClient.equalsIgnoreCase(MESSAGE_EXCHANGE_TEXT)) {
						// Replies with the percentage of now, not the one read after the
						// previous client.
						int ratioToSend = (int) ratio;
						logger.debug("Sending pecent to client = " + ratioToSend);
						// Sent as decimal ASCII digits with no terminator; a ratio of 37.5 goes
						// out as "37".
						socket.getChannel().write(ByteBuffer.wrap(Integer.toString(ratioToSend).getBytes()));
					}
				}

				socket.close();
				percentCompleted = ratio;
			}

		} catch (IOException e) {
			// ignore
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
			if (serverSocket != null) {
				try {
					serverSocket.close();
				} catch (IOException e) {
				}
			}
			if (socketCheckThread != null) {
				// Interrupts the thread held in socketCheckThread so its pending sleep ends the
				// checking loop.
				socketCheckThread.interrupt();
			}
		}
	}
}
