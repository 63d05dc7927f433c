/*
 * Abstract base for the user side of usage tracking. Subclasses put the count and cost services in
 * place, either during setup or during login. This class turns the date range into Calendars,
 * queries a service and flattens the answer into EDataKey-to-string maps, using zero for absent
 * fields. The overloads that take user details wrap the plain queries in a login-and-retry loop.
 * destroyClass drops both services, so plain queries made after it return empty maps.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCostUsage;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCostUsageService;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCountUsage;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerCountUsageService;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;

public abstract class SCPUserClient extends SCPBaseClient {

    /**
     * These stay null until a subclass assigns them. While a service is null, its query returns an
     * empty map.
     */
    protected UsageTrackerCountUsageService usageTrackerCountService;
    protected UsageTrackerCostUsageService usageTrackerCostService;

    public SCPUserClient() {
        super();

        usageTrackerCountService = null;
        usageTrackerCostService = null;
    }

    @Override
    protected void setupError() {
        Logging.printv(30000, "[UT-Core][setupError] User setupClass is not completed.");
    }

    /**
     * The retry loops call this on every pass, so it must report true only when the services can
     * be queried.
     */
    public abstract boolean login(AaUserDetails aaUserDetails);

    @Override
    protected void destroyClass() {
        usageTrackerCountService = null;
        usageTrackerCostService = null;
        Logging.printv(30000, "[UT-Core][destroyClass] User client stopped.");
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so the range is read in the
     * host's zone.
     */
    private Calendar dateToCalendar(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    // Treats a missing value as zero.
    private Integer _int(Integer value){
        // The instanceof test fails only for null, so any real value passes through unchanged.
        return value instanceof Integer ? value : 0;
    }

    // Treats a missing value as zero.
    private BigDecimal _bigInt(BigDecimal value){
        return value instanceof BigDecimal ? value : BigDecimal.valueOf(0);
    }

    /**
     * A failed login ends the loop at once and returns null. Only exceptions thrown by the query
     * lead to a retry.
     */
    public Map<EDataKey, String> getCountUsage(AaUserDetails aaUserDetails, Date startDate, Date endDate) {
        Map<EDataKey, String> countMap = null;
        int tryCount = 0;
        // On a failed query, drop the session and log in again, at most twice.
        while (true) {
            if (login(aaUserDetails)) {
                try {
                    countMap = getCountUsage(startDate, endDate);
                } catch (Exception exception) {
                    Logging.printv(40000, "[UT-Core][getCountUsage][Exception] %s", exception.getMessage());
                    // Trace: the first throw sets tryCount to 1 and the second sets it to 2, each
                    // followed by a new login. A third throw fails this test, so the loop falls
                    // out with countMap still null.
                    if (tryCount < 2) {
                        Logging.printv(40000, "[UT-Core][getCountUsage] exception occurs. try one more login " +
								"(%d)", tryCount);
                        // Clearing the flag makes the next login really authenticate again.
                        // Without it, the login client would return early on its cached state.
                        setLoggedIn(false);
                        tryCount++;
                        continue;
                    }
                }
            }
            if (tryCount > 0) {
                Logging.printv(40000, "[UT-Core][getCountUsage] " +
						"finally failed. (%d)", tryCount);
            }
            break;
        }
        return countMap;
    }

    /**
     * Service exceptions propagate to the caller. A null service or a null response gives an empty
     * map.
     */
    public Map<EDataKey, String> getCountUsage(Date startDate, Date endDate) throws Exception {
        Map<EDataKey, String> countMap = new HashMap<EDataKey, String>();
        if (usageTrackerCountService != null) {
            Calendar fromDate = dateToCalendar(startDate);
            Calendar toDate = dateToCalendar(endDate);

            UsageTrackerCountUsage usageTrackerCountUsage = usageTrackerCountService.get(fromDate, toDate);

            if (usageTrackerCountUsage != null) {

                Logging.printv(30000, "[UT-Core][getCountUsage] %s", usageTrackerCountUsage.toString());

                countMap.put(EDataKey.COLOR_COUNT, String.valueOf(_int(usageTrackerCountUsage.getColorCount())));
                countMap.put(EDataKey.MONO_COUNT, String.valueOf(_int(usageTrackerCountUsage.getMonoCount())));
                // The total is the sum of the two zero-filled counts; for example, 12 color and 30
                // mono store "42".
                countMap.put(EDataKey.OUTPUT_COUNT, String.valueOf(_int(usageTrackerCountUsage.getColorCount()) + _int(usageTrackerCountUsage.getMonoCount())));
                countMap.put(EDataKey.SEND_COUNT, String.valueOf(_int(usageTrackerCountUsage.getSendCount())));
                countMap.put(EDataKey.FAXTX_COUNT, String.valueOf(_int(usageTrackerCountUsage.getFaxTxCount())));
            }
        }
        return countMap;
    }

    /**
     * Runs the same loop as getCountUsage: at most three query attempts, and null after a failed
     * login or a third exception.
     */
    public Map<EDataKey, String> getCostUsage(AaUserDetails aaUserDetails, Date startDate, Date endDate) {
        Map<EDataKey, String> costMap = null;
        int tryCount = 0;
        // On a failed query, drop the session and log in again, at most twice.
        while (true) {
            if (login(aaUserDetails)) {
                try {
                    costMap = getCostUsage(startDate, endDate);
                } catch (Exception exception) {
                    Logging.printv(40000, "[UT-Core][getCostUsage][Exception] %s", exception.getMessage());
                    if (tryCount < 2) {
                        Logging.printv(40000, "[UT-Core][getCostUsage] exception occurs. try one more login " +
								"(%d)", tryCount);
                        setLoggedIn(false);
                        tryCount++;
                        continue;
                    }
                }
            }
            if (tryCount > 0) {
                Logging.printv(40000, "[UT-Core][getCostUsage] finally failed. (%d)", tryCount);
            }
            break;
        }
        return costMap;
    }

    public Map<EDataKey, String> getCostUsage(Date startDate, Date endDate) throws Exception {
        Map<EDataKey, String> usageMap = new HashMap<>();
        if (usageTrackerCostService != null) {
            Calendar fromDate = dateToCalendar(startDate);
            Calendar toDate = dateToCalendar(endDate);

            UsageTrackerCostUsage usageTrackerCostUsage = usageTrackerCostService.get(fromDate, toDate);
            if (usageTrackerCostUsage != null) {
                Logging.printv(30000, "[UT-Core][getCostUsage] %s", usageTrackerCostUsage.toString());

                // Each BigDecimal is turned into a double before summing, so the stored strings
                // carry double precision rather than exact decimals.
                double colorLarge   = _bigInt(usageTrackerCostUsage.getColorLarge()).doubleValue();
                double colorSmall   = _bigInt(usageTrackerCostUsage.getColorSmall()).doubleValue();
                double monoLarge    = _bigInt(usageTrackerCostUsage.getMonoLarge()).doubleValue();
                double monoSmall    = _bigInt(usageTrackerCostUsage.getMonoSmall()).doubleValue();
                // For example, 1.5 + 0.25 + 2 + 0.75 gives an OUTPUT_COST of 4.5 before
                // formatting.
                double totalCost    = colorLarge + colorSmall + monoLarge + monoSmall;

                // One digit setting is read from the base class and applied to all five formatted
                // values.
                int numberOfDigits  = getNumberOfDigits();

                usageMap.put(EDataKey.COLOR_LARGE_COST,     Utils.convertNumberToString(colorLarge, numberOfDigits));
                usageMap.put(EDataKey.COLOR_SMALL_COST,     Utils.convertNumberToString(colorSmall, numberOfDigits));
                usageMap.put(EDataKey.MONO_LARGE_COST,      Utils.convertNumberToString(monoLarge, numberOfDigits));
                usageMap.put(EDataKey.MONO_SMALL_COST,      Utils.convertNumberToString(monoSmall, numberOfDigits));
                usageMap.put(EDataKey.OUTPUT_COST,          Utils.convertNumberToString(totalCost, numberOfDigits));
            }
        }
        return usageMap;
    }
}
