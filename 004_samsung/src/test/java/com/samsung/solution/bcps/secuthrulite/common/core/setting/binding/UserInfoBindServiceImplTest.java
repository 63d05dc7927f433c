package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.Test;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONObject;
import com.sun.net.httpserver.HttpServer;

import testkit.Fakes;

/** A card user's mapping asked of the peer devices. */
public class UserInfoBindServiceImplTest {

    @Test(timeout = 60000)
    public void aPeerThatAnswersAfterTwoSecondsGivesItsUser() throws Exception {
        File logKeyFile = new File("obfuscate.key").getAbsoluteFile();
        boolean logKeyWasThere = logKeyFile.exists();
        // the peer answers the user of card 4711 two seconds after it is asked
        HttpServer peer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        peer.createContext("/secuthruws/getusermappingdata", exchange -> {
            try {
                Thread.sleep(2000);
                JSONObject user = new JSONObject();
                user.put("Domain", "SCARD");
                user.put("Key", CommonUtil.obfuscateEncrypt("4711"));
                user.put("UserID", "bob");
                user.put("UserPWD", CommonUtil.obfuscateEncrypt("secret"));
                user.put("PassCode", CommonUtil.obfuscateEncrypt(""));
                JSONObject answer = new JSONObject();
                answer.put("ReturnCode", "Pass");
                answer.put("UserMappingData", user);
                byte[] body = answer.toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        peer.start();
        try {
            SecuThruSPPRow row = new SecuThruSPPRow();
            row.setIp_address("127.0.0.1:" + peer.getAddress().getPort());
            final SecuThruSPPDB db = Fakes.of(SecuThruSPPDB.class, "selectAll", Arrays.asList(row), "selectIpAddress", row);
            UserInfoBindServiceImpl service = new UserInfoBindServiceImpl() {
                @Override
                public SecuThruSPPDB getSecuThruSPPDBService() {
                    return db;
                }
            };
            SecuThruRowInfo info = service.searchRow("192.0.2.9", LoginScreenType.CARD, "4711");
            assertEquals(CommonCode.STATUS_SUCCESS.toString(), info.getCode());
            assertEquals("bob", info.getUSER_ID());
            assertEquals("secret", info.getUSER_PWD());
        } finally {
            peer.stop(0);
            if (!logKeyWasThere) {
                logKeyFile.delete();
            }
        }
    }
}
