package com.samsung.solution.app.devicemgt.central.business.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageHistoryResource;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.SummaryPaperUsageResource;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import org.junit.Test;

/**
 * Job 16: the detailed usage reports (current and history) show fax-out and scan counters split
 * by mono and colour; a counter the row's resource does not hold reads "?".
 */
public class DetailedUsageSendCountersTest {

    @Test
    public void rowsCarryTheSplitSendCounters() {
        SummaryPaperUsageResource current = new SummaryPaperUsageResource();
        current.setSummaryPaperUsageSendFaxoutColor(7);
        current.setSummaryPaperUsageSendScanMono(3);
        SummaryPaperUsageHistoryResource history = new SummaryPaperUsageHistoryResource();
        history.setSummaryPaperUsageHistorySendScanColor(5);

        List<Map<String, String>> rows = DetailedUsageUtils.prepareResultList(Arrays.<IResource>asList(current, history),
                Arrays.<IProperty<?>>asList(SummaryPaperUsageResource.SEND_FAXOUT_COLOR,
                        SummaryPaperUsageResource.SEND_SCAN_MONO, SummaryPaperUsageHistoryResource.SEND_SCAN_COLOR), null);

        assertEquals("7", rows.get(0).get(SummaryPaperUsageResource.SEND_FAXOUT_COLOR.getId()));
        assertEquals("3", rows.get(0).get(SummaryPaperUsageResource.SEND_SCAN_MONO.getId()));
        assertEquals("?", rows.get(0).get(SummaryPaperUsageHistoryResource.SEND_SCAN_COLOR.getId()));
        assertEquals("?", rows.get(1).get(SummaryPaperUsageResource.SEND_FAXOUT_COLOR.getId()));
        assertEquals("5", rows.get(1).get(SummaryPaperUsageHistoryResource.SEND_SCAN_COLOR.getId()));
    }

    @Test
    public void aHistoryRowReadsItsUsageTimeAsTheCalendarItHolds() {
        SummaryPaperUsageHistoryResource history = new SummaryPaperUsageHistoryResource();
        Calendar time = Calendar.getInstance();
        history.setSummaryPaperUsageHistoryUsageTime(time);

        assertTrue(history.getPropertyValue(SummaryPaperUsageHistoryResource.Time).equals(time));
    }
}
