// Printer-platform stand-in (not product code): the printer's SNMP agent (SnmpAgent). The managed
// objects the apps register are served by an SNMP4J agent (SNMPv1/v2c, community "public") on UDP at
// -Dprinterstandin.snmp.host (default this machine's loopback address) and -Dprinterstandin.snmp.port
// (default 0: a free port); the apps read and write them through it as well. It forwards to no sub-agents.
package printerstandin;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.obsalio.snmpmib.SnmpAgent;
import net.obsalio.snmpmib.util.MoRegisterListener;
import net.obsalio.snmpmib.util.SnmpException;
import net.obsalio.snmpmib.util.SubAgentDetails;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DefaultMOContextScope;
import org.snmp4j.agent.DefaultMOQuery;
import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOQuery;
import org.snmp4j.agent.ManagedObject;
import org.snmp4j.agent.mo.DefaultMOFactory;
import org.snmp4j.agent.mo.DefaultMOTable;
import org.snmp4j.agent.mo.MOFactory;
import org.snmp4j.agent.mo.MOMutableTableRow;
import org.snmp4j.agent.mo.MOTableModelListener;
import org.snmp4j.agent.mo.MOTableRow;
import org.snmp4j.agent.mo.snmp.CoexistenceInfo;
import org.snmp4j.agent.mo.snmp.CoexistenceInfoProvider;
import org.snmp4j.agent.security.VACM;
import org.snmp4j.smi.Address;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Managed objects and groups go into one DefaultMOServer, which an SNMP4J CommandProcessor answers
 * over the UDP transport once start has run; address and sendTrap rely on start having set
 * transport and snmp. Register listeners are kept per OID in copy-on-write lists that are replaced
 * whole on each change. They hear only of single managed objects registered or removed, keyed by
 * the scope's lower bound. Row calls look the query up as a DefaultMOTable; addRow without an
 * index takes the last row's last sub-identifier plus one, so rows 1 and 4 give 5, and an empty
 * table gives 1.
 */
final class StandInSnmpAgent implements SnmpAgent {

    private final DefaultMOServer server = new DefaultMOServer();
    private final List<MOGroup> groups = new CopyOnWriteArrayList<MOGroup>();
    private final Map<OID, List<MoRegisterListener>> listeners = new ConcurrentHashMap<OID, List<MoRegisterListener>>();
    private ListeningTransport transport;
    private Snmp snmp;

    void start() throws IOException {
        String host = System.getProperty("printerstandin.snmp.host", InetAddress.getLoopbackAddress().getHostAddress());
        transport = new ListeningTransport(new UdpAddress(host + "/" + Integer.getInteger("printerstandin.snmp.port", 0)));
        MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv1());
        dispatcher.addMessageProcessingModel(new MPv2c());
        snmp = new Snmp(dispatcher, transport);
        OctetString engineId = new OctetString("printer-stand-in");
        CommandProcessor processor = new CommandProcessor(engineId);
        processor.addMOServer(server);
        processor.setVacm(new CommunityAccess());
        processor.setCoexistenceProvider(new CommunityAccess(engineId));
        snmp.addCommandResponder(processor);
        snmp.listen();
        PrinterStandIn.log("SNMP agent: udp " + address());
    }

    /** The agent's UDP address, e.g. 127.0.0.1/16100 */
    String address() {
        return transport.host + "/" + transport.port();
    }

    void stop() throws IOException {
        if (snmp != null) {
            snmp.close();
        }
    }

    public void registerMOGroup(MOGroup group) throws SnmpException {
        try {
            group.registerMOs(server, null);
        } catch (DuplicateRegistrationException e) {
            throw new SnmpException("already registered", e);
        }
        groups.add(group);
    }

    public void unRegisterMOGroup(MOGroup group) throws SnmpException {
        group.unregisterMOs(server, null);
        groups.remove(group);
    }

    public void registerMO(ManagedObject managedObject) throws SnmpException {
        try {
            server.register(managedObject, null);
        } catch (DuplicateRegistrationException e) {
            throw new SnmpException("already registered", e);
        }
        OID oid = managedObject.getScope().getLowerBound();
        for (MoRegisterListener listener : listenersOf(oid)) {
            listener.moRegistered(oid, managedObject);
        }
    }

    public void unRegisterMO(ManagedObject managedObject) throws SnmpException {
        server.unregister(managedObject, null);
        OID oid = managedObject.getScope().getLowerBound();
        for (MoRegisterListener listener : listenersOf(oid)) {
            listener.moUnRegistered(oid, managedObject);
        }
    }

    public List<MOGroup> getAllRegisteredMOGroup() {
        return new ArrayList<MOGroup>(groups);
    }

    public OID addRow(MOQuery query, Variable[] columns, OID index, MOTableModelListener tableModelListener,
            String bundleKey) throws SnmpException {
        DefaultMOTable table = table(query);
        OID rowIndex = index;
        if (rowIndex == null) {
            OID last = table.getModel().getRowCount() == 0 ? null : table.getModel().lastIndex();
            rowIndex = last == null ? new OID(new int[] { 1 }) : new OID(new int[] { last.last() + 1 });
        }
        if (!table.addRow(table.createRow(rowIndex, columns))) {
            throw new SnmpException("row " + rowIndex + " not added");
        }
        return rowIndex;
    }

    public void addMoRegisterListener(OID oid, MoRegisterListener listener) throws SnmpException {
        List<MoRegisterListener> list = new CopyOnWriteArrayList<MoRegisterListener>(listenersOf(oid));
        list.add(listener);
        listeners.put(oid, list);
    }

    public void removeMoRegisterListener(OID oid, MoRegisterListener listener) throws SnmpException {
        List<MoRegisterListener> list = new CopyOnWriteArrayList<MoRegisterListener>(listenersOf(oid));
        list.remove(listener);
        listeners.put(oid, list);
    }

    public void updateRow(MOQuery query, OID index, Variable[] columns, MOTableModelListener tableModelListener,
            String bundleKey) throws SnmpException {
        MOTableRow row = table(query).getModel().getRow(index);
        if (!(row instanceof MOMutableTableRow)) {
            throw new SnmpException("no row " + index);
        }
        for (int i = 0; i < columns.length; i++) {
            ((MOMutableTableRow) row).setValue(i, columns[i]);
        }
    }

    public void deleteRow(MOQuery query, OID index, String bundleKey) throws SnmpException {
        if (table(query).removeRow(index) == null) {
            throw new SnmpException("no row " + index);
        }
    }

    public ManagedObject getMOTable(OID tableOid, OID entryOid) throws SnmpException {
        return getMOTable(new DefaultMOQuery(new DefaultMOContextScope(null, entryOid, true, entryOid.nextPeer(), false)));
    }

    public ManagedObject getMOTable(MOQuery query) throws SnmpException {
        return server.lookup(query);
    }

    public ManagedObject getScalarMO(MOQuery query) throws SnmpException {
        return server.lookup(query);
    }

    public MOFactory getDefaultMOFactory() {
        return DefaultMOFactory.getInstance();
    }

    public void registerSubAgent(SubAgentDetails subAgentDetails) throws SnmpException {
        throw new SnmpException("the printer stand-in forwards to no sub-agents");
    }

    public void unRegisterSubAgent(OID rootOid) throws SnmpException {
        throw new SnmpException("the printer stand-in forwards to no sub-agents");
    }

    public String getSysUpTime() {
        return String.valueOf(ManagementFactory.getRuntimeMXBean().getUptime() / 10);
    }

    public void sendTrap(PDU pdu, CommunityTarget target) throws SnmpException {
        try {
            snmp.send(pdu, target);
        } catch (IOException e) {
            throw new SnmpException("trap not sent", e);
        }
    }

    /** Access control: the community "public" (the only one taken) sees and sets every managed object. */
    private static final class CommunityAccess implements VACM, CoexistenceInfoProvider {
        private static final OctetString COMMUNITY = new OctetString("public");
        private static final OctetString VIEW = new OctetString("all");
        private final OctetString engineId;

        CommunityAccess() {
            this(null);
        }

        CommunityAccess(OctetString engineId) {
            this.engineId = engineId;
        }

        public CoexistenceInfo[] getCoexistenceInfo(OctetString community) {
            return COMMUNITY.equals(community)
                    ? new CoexistenceInfo[] { new CoexistenceInfo(community, engineId, new OctetString()) } : null;
        }

        public OctetString getCommunity(OctetString securityName, OctetString contextEngineId, OctetString contextName) {
            return COMMUNITY.equals(securityName) ? COMMUNITY : null;
        }

        public boolean passesFilter(Address address, CoexistenceInfo info) {
            return true;
        }

        public int isAccessAllowed(OctetString context, OctetString securityName, int securityModel,
                int securityLevel, int viewType, OID oid) {
            return VACM_OK;
        }

        public int isAccessAllowed(OctetString viewName, OID oid) {
            return VIEW.equals(viewName) ? VACM_OK : VACM_NO_SUCH_VIEW;
        }

        public OctetString getViewName(OctetString securityName, OctetString context, int securityModel,
                int securityLevel, int viewType) {
            return VIEW;
        }
    }

    /** The UDP transport, which tells the port it listens on. */
    private static final class ListeningTransport extends DefaultUdpTransportMapping {
        private final String host;

        ListeningTransport(UdpAddress address) throws IOException {
            super(address);
            this.host = address.getInetAddress().getHostAddress();
        }

        int port() {
            return socket == null ? -1 : socket.getLocalPort();
        }
    }

    private List<MoRegisterListener> listenersOf(OID oid) {
        List<MoRegisterListener> list = listeners.get(oid);
        return list == null ? new ArrayList<MoRegisterListener>() : list;
    }

    private DefaultMOTable table(MOQuery query) throws SnmpException {
        ManagedObject table = server.lookup(query);
        if (!(table instanceof DefaultMOTable)) {
            throw new SnmpException("no table for " + query);
        }
        return (DefaultMOTable) table;
    }
}
