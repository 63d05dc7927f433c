/*
 * Stores fonts, macros and forms on a printer device. sendFile identifies the file type with
 * FileParser, converts segmented PostScript font data to ASCII, prefixes a PJL download header
 * built for that type, and writes the result over a raw socket to port 9100 of inetAddress.
 * getFile and deleteFile instead post multipart form fields to the device's embedded web server,
 * building a fresh HttpClient and PostMethod per call from the host, port, HTTPS flag and optional
 * login. Each constructor fills only the fields of one path: the address for sendFile, the host
 * fields for the HTTP calls.
 */
package com.samsung.dpd.sopapi.storage;

import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.protocol.Protocol;

public class DeviceStorage {

    /**
     * Line terminator used in the PJL header lines and in the PostScript ASCII conversion.
     */
    private static final String CRLF = "\r\n";

    private final InetAddress inetAddress;
    private final String hostName;
    private final int ewsPort;
    private final boolean isHttpsEnabled;
    private final String ewsLogin;
    private final String ewsPassword;

    /**
     * @param inetAddress address of the device used as the destination of PJL commands
     */
    public DeviceStorage(final InetAddress inetAddress) {
        // Only sendFile reads this; the web-server fields stay null or zero.
        this.inetAddress = inetAddress;
        this.hostName = null;
        this.ewsPort = 0;
        this.isHttpsEnabled = false;
        this.ewsLogin = null;
        this.ewsPassword = null;
    }

    public DeviceStorage(final String hostName, final int ewsPort, final boolean isHttpsEnabled, final String ewsLogin,
            final String ewsPassword) {
        // Only the HTTP calls read these; inetAddress stays null.
        this.hostName = hostName;
        this.ewsPort = ewsPort;
        this.isHttpsEnabled = isHttpsEnabled;
        this.ewsLogin = ewsLogin;
        this.ewsPassword = ewsPassword;
        this.inetAddress = null;
    }

    /**
     * Sends raw file in PCL or PS format to the device. <br> This file doesn't have to be PJL
     * wrapped already. Please just pass the file in the format it is ment to be printed.
     *
     * @param fileData raw file data, in PCL or PS format
     * @param fileName raw file name
     * @throws java.io.IOException
     */
    public void sendFile(byte[] fileData, final String fileName) throws IOException {
        byte[] dataToSend;
        byte[] startOfFile;
        byte[] endOfFile;

        // The type decides the header; UNKNOWN falls to the default branch and throws before any
        // connection is opened.
        FileInformation.Type fileType = FileParser.identifyFileType(fileData);
        switch (fileType) {

            case PCL_FONT:
                // The SIZE field is the byte count of the data that follows the header.
                startOfFile = ("\u001b%-12345X@PJL\r\n@PJL FSDOWNLOADFONT SIZE="
                                        + fileData.length + CRLF
                        ).getBytes("ASCII");
                endOfFile = ("").getBytes("ASCII");
                break;

            case PCL_MACRO:
                startOfFile = ("\u001b%-12345X@PJL\r\n@PJL FSDOWNLOADMACRO SIZE="
                                        + fileData.length + CRLF
                        ).getBytes("ASCII");
                endOfFile = ("").getBytes("ASCII");

                break;

            case PS_FONT:
                // Converted before the header is built, so SIZE and CHECKSUM describe the ASCII
                // data actually sent, not the input bytes.
                fileData = binary2Ascii(fileData);
                startOfFile = ("\u001b%-12345X@PJL\r\n@PJL PSDOWNLOADFONT NAME=" + fileName + " SIZE=" + fileData.length +
                                        " CHECKSUM=" + psFontCheckSum(fileData) + CRLF
                        ).getBytes("ASCII");
                endOfFile = ("").getBytes("ASCII");
                break;

            case PS_FORM:
                startOfFile = ("\u001b%-12345X@PJL\r\n@PJL PSDOWNLOADFORM NAME=" + fileName + " SIZE=" + fileData.length + " CHECKSUM=" +
                                        psFontCheckSum(fileData) + CRLF
                        ).getBytes("ASCII");
                endOfFile = ("").getBytes("ASCII");
                break;

            default:
                throw new RuntimeException("Unknown file type");
        }

        // Layout is header, then file data, then trailer; every trailer here is empty.
        dataToSend = new byte[startOfFile.length + fileData.length + endOfFile.length];
        System.arraycopy(startOfFile, 0, dataToSend, 0, startOfFile.length);
        System.arraycopy(fileData, 0, dataToSend, startOfFile.length, fileData.length);
        System.arraycopy(endOfFile, 0, dataToSend, startOfFile.length + fileData.length, endOfFile.length);

        Socket socket = null;

        try {
            // The finally block closes the socket even when the write fails.
            socket = new Socket(inetAddress, 9100);
            socket.getOutputStream().write(dataToSend);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Sum of all bytes as unsigned values, kept modulo 256; for example bytes 0xFF and 0x02 give
     * 255 + 2 = 257, and 257 & 0xFF = 1.
     */
    private int psFontCheckSum(final byte[] strbuf) {
        int i;
        int sum = 0;

        for (byte a_strbuf : strbuf) {
            i = a_strbuf;
            // Masking undoes sign extension, so byte -1 counts as 255.
            i &= 0xFF;
            sum += i;
            sum &= 0xFF;
        }
        return sum;
    }

    /**
     * Expects 0 to 15; values 10 to 15 map to lowercase a to f.
     */
    private char toHexChar(int i) {
        if ((0 <= i) && (i <= 9)) {
            return (char) ('0' + i);
        }
        return (char) ('a' + (i - 10));
    }

    /**
     * Two lowercase hex digits, high nibble first; the byte 0xAB (-85) gives "ab" because the mask
     * drops the sign bits brought in by the shift.
     */
    private String byteToHex(final byte data) {
        StringBuffer buf = new StringBuffer();
        buf.append(toHexChar((data >>> 4) & 0x0F));
        buf.append(toHexChar(data & 0x0F));
        return buf.toString();
    }

    /**
     * Reads a stream of segments, each starting with the marker byte 0x80 and a type byte: type 1
     * is text with a four-byte length, type 2 is binary with a four-byte length and is written as
     * hex, type 3 carries no length. Text keeps its characters but gets a carriage return before
     * each line feed; hex output wraps after 64 characters, that is 32 input bytes. If any segment
     * lacks the marker, the input array is returned unchanged, so data that is already plain text
     * passes through.
     */
    private byte[] binary2Ascii(final byte[] data) {
        int i = 0, j;
        int len;
        int hexcol;
        int psType = 1; /* 1 if last segment was ASCII, 0 if hex */
        StringBuffer srcbuf = new StringBuffer();
        while (i < data.length) {
            /* check for hex or binary char code */
            if (data[i++] != (byte) 0x80) {
                return data;
            }
            switch (data[i++]) {
                case 1:
                    if (psType == 0) {
                        // Ends the last hex line before text resumes.
                        srcbuf.append(CRLF);
                    }
                    psType = 1;
                    len = readLength(data, i);
                    // Skips the four length bytes read just above.
                    i += 4;
                    while (len-- > 0) {
                        char c = (char) data[i++];
                        if (c == '\n') {
                            srcbuf.append('\r');
                        }
                        srcbuf.append(c);
                    }
                    break;
                case 2:
                    psType = 0;
                    len = readLength(data, i);
                    i += 4;
                    hexcol = 0;
                    while (len-- > 0) {
                        if (hexcol >= 64) {
                            srcbuf.append(CRLF);
                            hexcol = 0;
                        }
                        srcbuf.append(byteToHex(data[i++]));
                        hexcol += 2;
                    }
                    break;
                case 3:
                    break;
                default:
                    // Type bytes other than 1, 2 and 3 stop the upload with an exception.
                    throw new RuntimeException("Bad PS font format");
            }
        }

        try {
            return srcbuf.toString().getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Four bytes at pos, little-endian; bytes 0x10 0x00 0x00 0x00 read as 16.
     */
    private int readLength(final byte[] data, final int pos) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.put(data, pos, 4);
        bb.position(0);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getInt();
    }

    /**
     * Posts the name, numeric type code and ID as multipart fields to the server root and returns
     * the response body; any status other than 200 raises an HttpException carrying that status.
     */
    public byte[] getFile(final String fileName, final FileInformation.Type fileType, final int fileId)
            throws IOException, TransactionException.HttpException {
        PostMethod httpRequest = getPostMethod("");
        try {
            Part[] parts = {
                    new StringPart("FileName", fileName),
                    new StringPart("FileType", getFileTypeCode(fileType).toString()),
                    new StringPart("FontMacroId", ((Integer) fileId).toString())
            };
            httpRequest.setRequestEntity(
                    new MultipartRequestEntity(parts, httpRequest.getParams())
            );

            int statusCode = getHttpClient().executeMethod(httpRequest);
            if (statusCode != HttpStatus.SC_OK) {
                throw new TransactionException.HttpException(statusCode);
            }

            return httpRequest.getResponseBody();
        } finally {
            if (httpRequest != null) {
                // Frees the connection whether the request succeeded, failed with a status, or
                // threw.
                httpRequest.releaseConnection();
            }
        }
    }

    /**
     * Sends the same fields as getFile to the delete script; only the status is checked.
     */
    public void deleteFile(final String fileName, final FileInformation.Type fileType, final int fileId)
            throws IOException, TransactionException.HttpException {
        PostMethod httpRequest = getPostMethod("/DSMDeletefiles.cgi");
        try {
            Part[] parts = {
                    new StringPart("FileName", fileName),
                    new StringPart("FileType", getFileTypeCode(fileType).toString()),
                    new StringPart("FontMacroId", ((Integer) fileId).toString())
            };
            httpRequest.setRequestEntity(
                    new MultipartRequestEntity(parts, httpRequest.getParams())
            );

            int statusCode = getHttpClient().executeMethod(httpRequest);
            if (statusCode != HttpStatus.SC_OK) {
                throw new TransactionException.HttpException(statusCode);
            }
        } finally {
            if (httpRequest != null) {
                httpRequest.releaseConnection();
            }
        }
    }

    /**
     * Numeric codes sent in the FileType field; UNKNOWN, or any other value, gives -1.
     */
    private Integer getFileTypeCode(final FileInformation.Type fileType) {
        switch (fileType) {
            case PCL_FONT:
                return 3;

            case PCL_MACRO:
                return 4;

            case PS_FONT:
                return 1;

            case PS_FORM:
                return 2;
        }
        return -1;
    }

    /**
     * Built anew for each request; with HTTPS the device host and port are bound to the lenient
     * socket factory on this client only.
     */
    private HttpClient getHttpClient() {
        HttpClient client = new HttpClient();
        if (isHttpsEnabled) {
            Protocol easySSL = new Protocol("https", new EasySSLProtocolSocketFactory(), ewsPort);
            client.getHostConfiguration().setHost(hostName, ewsPort, easySSL);
        }
        if (ewsLogin != null) {
            Credentials credentials = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
            client.getState().setCredentials(new AuthScope(hostName, ewsPort), credentials);
            // Sends the credentials with the first request instead of waiting for a challenge,
            // scoped to this host and port.
            client.getParams().setAuthenticationPreemptive(true);
        }
        // Connect timeout of 10000 ms; it does not limit the time spent reading the response.
        client.getHttpConnectionManager().getParams().setConnectionTimeout(10000);

        return client;
    }

    private PostMethod getPostMethod(final String path) {
        String postUri = "http://" + hostName + ":" + ewsPort + path;
        if (isHttpsEnabled) {
            // Relative, so the client's host configuration (the device over the lenient socket
            // factory, which takes its own certificate) is used and "https" stays as it is for
            // every other connection of the process.
            postUri = path;
        }
        PostMethod httpRequest = new PostMethod(postUri);
        // Asks for a 100-continue reply before the body is sent, so the server can refuse the
        // request early.
        httpRequest.getParams().setBooleanParameter("http.protocol.expect-continue", true);
        httpRequest.setDoAuthentication(true);
        return httpRequest;
    }
}
