package com.samsung.solution.xoah.spireq.central.business.log;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.LogException;
import org.junit.Test;
import org.osgi.service.log.LogService;
import testkit.Fakes;

/** The central's event log stores the events of its sites and services (EventLogHandlerImpl, EventLogServiceImpl). */
public class EventLogHelperTest {

    /** An event the store refuses (no log of its id in the domain) is reported to the caller, not taken as stored. */
    @Test
    public void anEventTheStoreRefusesIsReportedToTheCaller() throws Exception {
        // the helper keeps its DAO in a static, which the started central server shares
        Field dao = EventLogHelper.class.getDeclaredField("eventLogServiceDao");
        Field log = EventLogHelper.class.getDeclaredField("logService");
        dao.setAccessible(true);
        log.setAccessible(true);
        Object serverDao = dao.get(null);
        Object serverLog = log.get(null);
        IEventLogServiceDao refusing = (IEventLogServiceDao) Proxy.newProxyInstance(IEventLogServiceDao.class.getClassLoader(),
                new Class<?>[] {IEventLogServiceDao.class}, (proxy, m, args) -> {
                    throw new LogException(null, LogException.LogExceptionCode.Unknown, "no log site1");
                });
        try {
            new EventLogHelper(Fakes.of(LogService.class), refusing);
            EventDTO event = new EventDTO();
            event.setEventLogEntry(new BeEvent("Registered", "site1", EventTypeEnum.Information, "registered", "Site", "admin", "127.0.0.1"));
            try {
                new EventLogHelper().addEventToDatastore(null, event);
                fail("the refused event was taken as stored");
            } catch (LogException e) {
                assertEquals("no log site1", e.getMessage());
            }
        } finally {
            dao.set(null, serverDao);
            log.set(null, serverLog);
        }
    }
}
