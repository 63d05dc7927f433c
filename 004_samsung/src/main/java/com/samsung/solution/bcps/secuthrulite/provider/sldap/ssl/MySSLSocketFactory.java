/*
 * Supplies TLS sockets for LDAP connections by passing every call to a socket factory taken from
 * an SSLContext built once in the constructor. The static getDefault creates a new instance, and
 * with it a new SSLContext, on each call.
 */
package com.samsung.solution.bcps.secuthrulite.provider.sldap.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL socket factory of the LDAP connections, named to JNDI by class name
 * ("java.naming.ldap.factory.socket"), which gets it through getDefault().
 * The server certificate is checked against the system trust store.
 */
public class MySSLSocketFactory extends SSLSocketFactory {

	/**
	 * Delegate built in the constructor; every override below forwards to it unchanged.
	 */
	private SSLSocketFactory factory;

	public MySSLSocketFactory() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the trust managers use the platform's default trust
			// store.
			trustManagerFactory.init((java.security.KeyStore) null);
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered; a null SecureRandom lets
			// the provider pick its default.
			context.init(null, trustManagerFactory.getTrustManagers(), null);
			factory = context.getSocketFactory();
		} catch (Exception e) {
			// Any setup failure becomes an unchecked exception, so getDefault declares no checked
			// exceptions.
			throw new IllegalStateException("Cannot create the LDAP SSL context", e);
		}
	}

	public static SocketFactory getDefault() {
		return new MySSLSocketFactory();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return factory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return factory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket() throws IOException {
		return factory.createSocket();
	}

	/**
	 * autoClose tells the layered socket whether closing it also closes the given socket.
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return factory.createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return factory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		return factory.createSocket(host, port, localHost, localPort);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return factory.createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return factory.createSocket(address, port, localAddress, localPort);
	}
}
