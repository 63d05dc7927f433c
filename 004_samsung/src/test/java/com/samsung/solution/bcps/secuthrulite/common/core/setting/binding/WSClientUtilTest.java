package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import java.net.ServerSocket;

import org.junit.Test;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;

import testkit.Fakes;

/** A card user's mapping sent to the peer devices. */
public class WSClientUtilTest {

    @Test(timeout = 60000, expected = Exception.class)
    public void aMappingThatNoPeerTookFails() throws Exception {
        // a peer address nothing listens at
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        WSClientUtil.putPeerUserMappingData(Fakes.of(SecuThruSPPDB.class), "127.0.0.1:" + port,
                "{\"UserMappingData\":{}}", 3, 5);
    }
}
