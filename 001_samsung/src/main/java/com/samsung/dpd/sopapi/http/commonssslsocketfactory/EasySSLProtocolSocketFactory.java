/*
 * Supplies TLS sockets to the HTTP client from one SSL context that is built lazily and whose
 * trust manager accepts any server chain. Every createSocket overload first calls getSSLContext,
 * so the first socket request builds the context and all later sockets of the same instance share
 * it. The overload taking connection parameters applies the connection timeout by binding and
 * connecting an unconnected socket itself. The other overloads delegate straight to the JSSE
 * socket factory. All instances of exactly this class compare equal, so the HTTP client treats
 * them as one protocol factory.
 */
package com.samsung.dpd.sopapi.http.commonssslsocketfactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * HTTPS socket factory for the device web servers, which present self-signed certificates: the
 * server certificate is accepted without checking its chain.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    /**
     * Built on first use by getSSLContext and then reused for every socket; only that synchronized
     * method reads or writes it.
     */
    private SSLContext sslContext = null;

    private static SSLContext createEasySSLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered, and a null random source
            // lets the provider pick its default.
            context.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                // An empty array means no issuer is advertised to the peer as accepted.
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            return context;
        } catch (GeneralSecurityException e) {
            // Checked failures from getInstance or init are rethrown unchecked, so the socket
            // methods need not declare them.
            throw new HttpClientError(e.toString());
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single context rather than several.
     */
    private synchronized SSLContext getSSLContext() {
        if (sslContext == null) {
            sslContext = createEasySSLContext();
        }
        return sslContext;
    }

    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
            throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
        // The timeout is read from the parameters, so they are required here, unlike in the other
        // overloads.
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null");
        }
        int timeout = params.getConnectionTimeout();
        SocketFactory socketfactory = getSSLContext().getSocketFactory();
        // A zero timeout means no limit, so the socket is created and connected in one call.
        if (timeout == 0) {
            return socketfactory.createSocket(host, port, localAddress, localPort);
        }
        // An unconnected socket is needed so that connect can take a timeout, and bind must come
        // before connect for the local address and port to apply. With a timeout of 5000, connect
        // gives up after five seconds with a SocketTimeoutException.
        Socket socket = socketfactory.createSocket();
        SocketAddress localAddr = new InetSocketAddress(localAddress, localPort);
        SocketAddress remoteAddr = new InetSocketAddress(host, port);
        socket.bind(localAddr);
        socket.connect(remoteAddr, timeout);
        return socket;
    }

    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port);
    }

    /**
     * Layers TLS over a socket that is already connected; autoClose decides whether closing the
     * TLS socket also closes the underlying one.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * Equality by exact class matches hashCode, because all instances share the class hash.
     */
    public boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(EasySSLProtocolSocketFactory.class);
    }

    public int hashCode() {
        return EasySSLProtocolSocketFactory.class.hashCode();
    }
}
