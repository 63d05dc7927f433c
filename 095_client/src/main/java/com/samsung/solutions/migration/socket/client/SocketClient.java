package com.samsung.solutions.migration.socket.client;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

/**
 * Command-line client that sends one request to a local socket server and exits with the integer
 * progress value the server replies with.
 */
public class SocketClient {
    private static Logger logger = Logger.getLogger(SocketClient.class);

    private static final String MESSAGE_EXCHANGE_TEXT = "SEND";

    public static void main(String[] args) {

        int PORT = 27015;
        // Stays -1 unless a reply is parsed, so a refused connection, a bad port argument or a
        // non-numeric reply all exit with -1.
        int progress = -1;
        logger.info("Connecting to Socket Server");
        try {
            // A blank or missing argument keeps the default port; a non-numeric one throws and
            // ends with exit code -1.
            if ((args.length > 0) && (args[0] != null) && (args[0].trim().length() > 0)) {
                PORT = Integer.parseInt(args[0]);
            }

            //Open Channel and Connect to PORT
            SocketChannel socketChannel = SocketChannel.open();
            socketChannel.socket().setReuseAddress(true);
            // The port-only address is the wildcard address, which normally reaches a server on
            // this host.
            socketChannel.connect(new InetSocketAddress(PORT));
            socketChannel.configureBlocking(true);
            //Check if Connection Successful
            if (socketChannel.finishConnect()) {
                logger.info("Connection to Socket Server established");//Connection Successful

                //Write Message
                ByteBuffer writeBuffer = ByteBuffer.wrap(MESSAGE_EXCHANGE_TEXT.getBytes(Charset.forName("UTF-8")));
                // A single write may send only part of the buffer, so it loops until every byte is
                // sent.
                while (writeBuffer.hasRemaining()) {
                    socketChannel.write(writeBuffer);
                }

                //Read Message
                ByteBuffer readBuffer = ByteBuffer.allocate(2048);
                //Store Received Message into Read Buffer
                socketChannel.read(readBuffer);

                //Changes Buffer from Writing to Reading Mode
                readBuffer.flip();

                //Array sized to the remaining bytes in the buffer
                byte[] bytesReceived = new byte[readBuffer.remaining()];
                //Get bytes from Buffer and store them in bytesReceived Array
                readBuffer.get(bytesReceived);
                //Decode received message
                String msg = new String(bytesReceived);

                //Parse received bytes to Integer from String

                progress = Integer.parseInt(msg);

                // Only the bytes returned by one read are parsed; a reply split across packets
                // would fail to parse.
                logger.info("Progress from Socket Server = " + progress);

                //Close channel
                socketChannel.close();
            }
        } catch (Exception e) {
            //Any failure leaves the exit code at -1
            return;
        } finally {
            //Exit Application with exit code is the Integer value received by client
            System.exit(progress);
        }
    }
}
