package com.samsung.solution.bcps.secuthrulite.common.core.mib;

import static org.junit.Assert.*;

import org.junit.Test;
import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.mo.DefaultMOFactory;

/**
 * The login app's setting scalars, registered as one group on an agent's MIB server.
 */
public class SecuThruMonitorMibTest {

    @Test
    public void everySettingIsRegisteredAndServedAtItsOwnOid() throws Exception {
        DefaultMOServer server = new DefaultMOServer();
        SecuThruMonitorMib mib = new SecuThruMonitorMib(DefaultMOFactory.getInstance());
        mib.registerMOs(server, null);
        try {
            assertSame(mib.getScmSvcSecuThruSamsungCloudPullPrinting(),
                    server.getManagedObject(SecuThruMonitorMib.oidScmSvcSecuThruSamsungCloudPullPrinting, null));
            assertSame(mib.getScmSvcSecuThruMonoOnlyDirectPrinting(),
                    server.getManagedObject(SecuThruMonitorMib.oidScmSvcSecuThruMonoOnlyDirectPrinting, null));
        } finally {
            mib.unregisterMOs(server, null);
        }
    }
}
