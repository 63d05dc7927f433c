/* Stand-in for jSLP (ch.ethz.iks.slp), which no registry serves: a minimal SLP v2 (RFC 2608)
   user agent and service agent. Service requests go by UDP multicast to port 427; registered
   services are announced by a responder thread listening on that port. */
package ch.ethz.iks.slp;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocationManager {

    private static final int SLP_PORT = 427;
    private static final String SLP_GROUP = "239.255.255.253";
    private static final int SRV_RQST = 1;
    private static final int SRV_RPLY = 2;
    private static final int FLAG_REQUEST_MCAST = 0x2000;
    private static final String DEFAULT_SCOPE = "DEFAULT";

    private static final Map<ServiceURL, Boolean> REGISTERED = new ConcurrentHashMap<ServiceURL, Boolean>();
    private static final Random XIDS = new Random();
    private static Thread responder;

    private ServiceLocationManager() {
    }

    public static Locator getLocator(final Locale locale) throws ServiceLocationException {
        return new Locator() {
            public ServiceLocationEnumeration findServices(ServiceType type, List<String> scopes, String searchFilter)
                    throws ServiceLocationException {
                return findServices(type, scopes, searchFilter, null, null);
            }

            public ServiceLocationEnumeration findServices(ServiceType type, List<String> scopes, String searchFilter,
                    Integer radius, String multicastAddress) throws ServiceLocationException {
                return find(locale, type, scopes, searchFilter, radius, multicastAddress);
            }
        };
    }

    public static Advertiser getAdvertiser(Locale locale) throws ServiceLocationException {
        return new Advertiser() {
            public void register(ServiceURL url, Dictionary attributes) throws ServiceLocationException {
                startResponder();
                REGISTERED.put(url, Boolean.TRUE);
            }

            public void deregister(ServiceURL url) {
                REGISTERED.remove(url);
            }
        };
    }

    private static ServiceLocationEnumeration find(Locale locale, ServiceType type, List<String> scopes,
            String filter, Integer radius, String multicastAddress) throws ServiceLocationException {
        int xid = XIDS.nextInt(0x10000);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeString(body, "");
        writeString(body, type.toString());
        writeString(body, scopes == null || scopes.isEmpty() ? DEFAULT_SCOPE : join(scopes));
        writeString(body, filter == null ? "" : filter);
        writeString(body, "");
        byte[] request = message(SRV_RQST, FLAG_REQUEST_MCAST, xid, locale.getLanguage(), body.toByteArray());
        long wait = Long.getLong("net.slp.multicastMaximumWait", 3000L);
        Set<ServiceURL> found = new LinkedHashSet<ServiceURL>();
        MulticastSocket socket = null;
        try {
            socket = new MulticastSocket();
            socket.setTimeToLive(radius != null ? radius : Integer.getInteger("net.slp.multicastTTL", 255));
            InetAddress group = InetAddress.getByName(multicastAddress != null ? multicastAddress : SLP_GROUP);
            socket.send(new DatagramPacket(request, request.length, group, SLP_PORT));
            long deadline = System.currentTimeMillis() + wait;
            byte[] buffer = new byte[8192];
            for (long left = wait; left > 0; left = deadline - System.currentTimeMillis()) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.setSoTimeout((int) left);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    break;
                }
                found.addAll(parseReply(reply, xid));
            }
        } catch (IOException e) {
            throw new ServiceLocationException("SLP service request failed", e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        final Iterator<ServiceURL> it = new ArrayList<ServiceURL>(found).iterator();
        return new ServiceLocationEnumeration() {
            public boolean hasMoreElements() {
                return it.hasNext();
            }

            public Object nextElement() {
                return it.next();
            }
        };
    }

    private static List<ServiceURL> parseReply(DatagramPacket packet, int xid) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
        if (in.readUnsignedByte() != 2 || in.readUnsignedByte() != SRV_RPLY) {
            return Collections.emptyList();
        }
        in.skipBytes(3 + 2 + 3);
        if (in.readUnsignedShort() != xid) {
            return Collections.emptyList();
        }
        in.skipBytes(in.readUnsignedShort());
        if (in.readUnsignedShort() != 0) {
            return Collections.emptyList();
        }
        int count = in.readUnsignedShort();
        List<ServiceURL> urls = new ArrayList<ServiceURL>(count);
        for (int i = 0; i < count; i++) {
            in.readUnsignedByte();
            int lifetime = in.readUnsignedShort();
            String url = readString(in);
            int auths = in.readUnsignedByte();
            for (int a = 0; a < auths; a++) {
                in.skipBytes(2);
                in.skipBytes(in.readUnsignedShort() - 4);
            }
            try {
                urls.add(new ServiceURL(url, lifetime));
            } catch (ServiceLocationException e) {
                // an entry that is no service URL is left out
            }
        }
        return urls;
    }

    private static synchronized void startResponder() throws ServiceLocationException {
        if (responder != null) {
            return;
        }
        final MulticastSocket socket;
        try {
            socket = new MulticastSocket(SLP_PORT);
            socket.joinGroup(InetAddress.getByName(SLP_GROUP));
        } catch (IOException e) {
            throw new ServiceLocationException("Cannot listen for SLP requests on port " + SLP_PORT, e);
        }
        responder = new Thread("SLP service agent") {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                while (!isInterrupted()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        answer(socket, packet);
                    } catch (IOException e) {
                        // a malformed or failed request is skipped
                    }
                }
            }
        };
        responder.setDaemon(true);
        responder.start();
    }

    private static void answer(MulticastSocket socket, DatagramPacket packet) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
        if (in.readUnsignedByte() != 2 || in.readUnsignedByte() != SRV_RQST) {
            return;
        }
        in.skipBytes(3);
        int flags = in.readUnsignedShort();
        in.skipBytes(3);
        int xid = in.readUnsignedShort();
        byte[] lang = new byte[in.readUnsignedShort()];
        in.readFully(lang);
        String previousResponders = readString(in);
        String type = readString(in);
        for (String responded : previousResponders.split(",")) {
            if (!responded.isEmpty() && NetworkInterface.getByInetAddress(InetAddress.getByName(responded.trim())) != null) {
                return;
            }
        }
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        int count = 0;
        for (ServiceURL url : REGISTERED.keySet()) {
            if (url.getServiceType().matches(type)) {
                int lifetime = url.getLifetime() < 0 ? 0xFFFF : url.getLifetime();
                entries.write(0);
                entries.write(lifetime >> 8);
                entries.write(lifetime);
                writeString(entries, url.toString());
                entries.write(0);
                count++;
            }
        }
        if (count == 0 && (flags & FLAG_REQUEST_MCAST) != 0) {
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0);
        body.write(0);
        body.write(count >> 8);
        body.write(count);
        entries.writeTo(body);
        byte[] reply = message(SRV_RPLY, 0, xid, new String(lang, StandardCharsets.US_ASCII), body.toByteArray());
        socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
    }

    private static byte[] message(int function, int flags, int xid, String language, byte[] body) {
        byte[] lang = language.getBytes(StandardCharsets.US_ASCII);
        int length = 14 + lang.length + body.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(length);
        out.write(2);
        out.write(function);
        out.write(length >> 16);
        out.write(length >> 8);
        out.write(length);
        out.write(flags >> 8);
        out.write(flags);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(xid >> 8);
        out.write(xid);
        out.write(lang.length >> 8);
        out.write(lang.length);
        out.write(lang, 0, lang.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length >> 8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String join(List<String> scopes) {
        StringBuilder sb = new StringBuilder();
        for (String scope : scopes) {
            sb.append(sb.length() == 0 ? "" : ",").append(scope);
        }
        return sb.toString();
    }
}
