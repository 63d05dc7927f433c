package com.samsung.solution.bcps.secuthrulite.print.core.spp.dbmanager.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;

/** The peer device list in the printer's H2 database (its fixed /everest path). */
public class SecuThruSPPDAOTest {

    @Test
    public void aDeviceWhoseAddressIsStoredIsNotInsertedAgain() throws Exception {
        SecuThruSPPDAO dao = new SecuThruSPPDAO();
        SecuThruSPPRow first = device("peer-a", "SERIAL-A");
        try {
            assertEquals(1, dao.insert(first));
            try {
                dao.insert(device("peer-b", "SERIAL-B"));
                fail("a second device with the stored address was inserted");
            } catch (SecuThruSPPDBException e) {
                assertEquals(SecuThruSPPDB.DEVICE_ALREADY_EXISTS, e.getErrorCode());
            }
            assertEquals("peer-a", dao.selectIpAddress("192.0.2.71").getHost_name());
        } finally {
            for (SecuThruSPPRow row : dao.selectAll()) {
                if ("192.0.2.71".equals(row.getIp_address())) {
                    dao.delete(row.getNumber());
                }
            }
        }
    }

    private static SecuThruSPPRow device(String hostName, String serialNumber) {
        SecuThruSPPRow row = new SecuThruSPPRow();
        row.setHost_name(hostName);
        row.setIp_address("192.0.2.71");
        row.setSerial_number(serialNumber);
        row.setSsl("off");
        row.setColor_mode("mono");
        row.setModel_name("Peer");
        row.setDevice_status("Connected");
        return row;
    }
}
