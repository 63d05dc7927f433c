/*
 * Builds TLS client sockets for commons-httpclient. Each createSocket overload takes the socket
 * factory of one SSLContext, built on first use and shared by all overloads, and passes the new
 * socket through prepare, which turns on host name checking and sets the read timeout. The
 * overload with connection params creates an unconnected socket, prepares it, then binds and
 * connects it itself.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * HTTPS socket factory of the pushed print jobs, with a read timeout.
 * The server certificate is checked by XOAWebX509TrustManager (system trust store) and the host name.
 */
public class SSLSocketFactory implements SecureProtocolSocketFactory {

	private SSLContext sslcontext = null;

	/** read timeout (ms) of the sockets, 0 for none */
	private int soTimeout = 0;

	public SSLSocketFactory(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	/**
	 * Any failure from getInstance or init becomes an unchecked HttpClientError, thrown on the
	 * first socket request; sslcontext then stays null, so the next request tries again.
	 */
	private SSLContext createSSLContext() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] { new XOAWebX509TrustManager(null) }, null);
			return context;
		} catch (Exception e) {
			throw new HttpClientError(e.toString());
		}
	}

	/**
	 * Synchronized so that threads asking at the same time share one context rather than each
	 * building its own.
	 */
	private synchronized SSLContext getSSLContext() {
		if (sslcontext == null) {
			sslcontext = createSSLContext();
		}
		return sslcontext;
	}

	private Socket prepare(Socket socket) throws IOException {
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			SSLParameters sslParameters = sslSocket.getSSLParameters();
			// With endpoint identification set to HTTPS, the handshake also checks that the server
			// certificate matches the host name. It is set here, before any read or write starts
			// the handshake.
			sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
			sslSocket.setSSLParameters(sslParameters);
		}
		// Zero or a negative value leaves the socket's default read timeout unchanged.
		if (soTimeout > 0) {
			socket.setSoTimeout(soTimeout);
		}
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		return prepare(getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose));
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return prepare(getSSLContext().getSocketFactory().createSocket(host, port));
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
			throws IOException, UnknownHostException {
		return prepare(getSSLContext().getSocketFactory().createSocket(host, port, localAddress, localPort));
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		if (params == null) {
			throw new IllegalArgumentException("Parameters may not be null");
		}
		int timeout = params.getConnectionTimeout();
		// A connection timeout of 0 means no limit, so the overload that connects while it creates
		// the socket is enough.
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// Created unconnected so the connect can be given a limit: with timeout 5000, connect
		// gives up after 5000 ms.
		Socket socket = prepare(getSSLContext().getSocketFactory().createSocket());
		SocketAddress localSocketAddress = new InetSocketAddress(localAddress, localPort);
		SocketAddress remoteSocketAddress = new InetSocketAddress(host, port);
		socket.bind(localSocketAddress);
		socket.connect(remoteSocketAddress, timeout);
		return socket;
	}

}
