/*
 * Facade that owns one user client and one device client and forwards each usage-tracker call to
 * one or both of them, kept as a lazily built shared instance. Setup checks, start and stop lock
 * on the instance. Stop also clears the shared reference, so the next getInstance builds fresh
 * clients. The user client made here is always the login variant. The two date-only usage queries
 * turn any exception into an empty map instead of passing it up.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.scp;

import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.impl.BaseDao;
import com.samsung.solution.scphosted.ws.v1.usagetracker.UsageTrackerSettings;
import com.springsource.json.writer.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;
import net.obsalio.internal.aa.AaUserDetailsImpl;
import net.obsalio.solutionplatform.ws.v1.devicemgt.JobLog;

public class SCPDao extends BaseDao {

    /**
     * Locks on the class, so concurrent first callers all get the same object.
     */
    public synchronized static SCPDao getInstance() {
        if (instance == null) {
            instance = new SCPDao();
        }
        return instance;
    }

    /**
     * Callers that still hold the old object can keep using it; only later getInstance calls see a
     * new one.
     */
    public synchronized static void setNull() {
        instance = null;
    }

    public static SCPDao instance = null;

    private SCPUserClient userClient;
    private SCPDeviceClient deviceClient;

    /**
     * Both clients are created here, but isEnabled reports false until each of them has completed
     * its own setup.
     */
    public SCPDao() {
        userClient = new SCPUserLoginClient();
        deviceClient = new SCPDeviceClient();
    }

    /**
     * Reports true only when both clients finished setup.
     */
    public boolean isEnabled() {
        synchronized (this) {
            return userClient.isSetupClass() && deviceClient.isSetupClass();
        }
    }

    public void start() {
        synchronized (this) {
            Logging.printv(30000, "[UT-Core][start] started");

            // Both starts share one try, so if the user client throws, the device client is never
            // started; the exception is only logged.
            try {
                userClient.start();
                deviceClient.start();

            } catch (Exception exception) {
                Logging.printv(40000, "[UT-Core][start][Exception] %s", exception.getMessage());
            }
        }
    }

    /**
     * Holds the instance lock and then takes the class lock inside setNull, so a caller must not
     * hold the class lock while waiting on this one.
     */
    public void stop() {
        synchronized (this) {
            userClient.stop();
            deviceClient.stop();

            SCPDao.setNull();
        }
    }

    public boolean isInitializedAuditIdAuditId() {
        return deviceClient.isInitializedAuditIdAuditId();
    }

    public void initializeAuditId(int xoaDeviceType) {
        deviceClient.initializeAuditId(xoaDeviceType);
    }

    public int getLastAuditID() {
        return deviceClient.getLastAuditID();
    }

    public boolean putData(JSONObject jsonObject) {
        return deviceClient.putData(jsonObject);
    }

    public void sendData() {
        deviceClient.sendData();
    }

    public boolean userLogin(AaUserDetailsImpl aaUserDetails) {
        return userClient.login(aaUserDetails);
    }

    public boolean deviceLogin() {
        return deviceClient.deviceLogin();
    }


    /**
     * Each client's own logout runs first, and the flags are then forced false and the device
     * settings cleared.
     */
    public void logout() {
        userClient.logout();
        deviceClient.logout();
        userClient.setLoggedIn(false);
        deviceClient.setLoggedIn(false);
        deviceClient.setCurrentSettings(null);
        Logging.printv(30000, "[UT-Core][logout] all logout.");
    }

    /**
     * Resets only the local flags and settings; neither client's logout is called.
     */
    public void logoutQuietly() {
        userClient.setLoggedIn(false);
        deviceClient.setLoggedIn(false);
        deviceClient.setCurrentSettings(null);
        Logging.printv(30000, "[UT-Core][logoutQuietly] all logout.");
    }

    public void createBCPSAgent(String name, String configPath) {
        deviceClient.createBCPSAgent(name, configPath);
    }

    public boolean loadSettings() {
        return deviceClient.loadSettings();
    }

    public String getPeriod() {
        return deviceClient.getPeriod();
    }

    public String getFirstDayOfWeek(){
        return deviceClient.getFirstDayOfWeek();
    }

    public int getFirstDayOfMonth() {
        return deviceClient.getFirstDayOfMonth();
    }

    public String getCurrency() {
        return deviceClient.getCurrency();
    }

    public Date getFixedStartDate() {
        return deviceClient.getFixedStartDate();
    }

    public Date getFixedEndDate() {
        return deviceClient.getFixedEndDate();
    }

    /**
     * Logs in with the given user and retries a failed query. It returns null, not an empty map,
     * when login fails or every attempt throws.
     */
    public Map<EDataKey, String> getCountUsage(AaUserDetails aaUserDetails, Date fixedStartDate, Date fixedEndDate) {
        return userClient.getCountUsage(aaUserDetails, fixedStartDate, fixedEndDate);
    }

    public Map<EDataKey, String> getCostUsage(AaUserDetails aaUserDetails, Date fixedStartDate, Date fixedEndDate) {
        return userClient.getCostUsage(aaUserDetails, fixedStartDate, fixedEndDate);
    }

    public boolean sendJobLogs(JSONObject jsonObject) {
        return deviceClient.sendJobLogs(jsonObject);
    }

    public UsageTrackerSettings getUsageTrackerSettings() {
        return deviceClient.getCurrentSettings();
    }

    /**
     * No login step here: the current session is used, and an exception yields an empty map.
     */
    public Map<EDataKey, String> getCountUsage(Date startDate, Date endDate) {
        try {
            return userClient.getCountUsage(startDate, endDate);
        } catch (Exception exception) {
            Logging.printv(40000, "[UT-Core][getCountUsage][Exception] %s", exception.getMessage());
        }
        return new HashMap<>();
    }

    public Map<EDataKey, String> getCostUsage(Date startDate, Date endDate) {
        try {
            return userClient.getCostUsage(startDate, endDate);
        } catch (Exception exception) {
            Logging.printv(40000, "[UT-Core][getCountUsage][Exception] %s", exception.getMessage());
        }
        return new HashMap<>();
    }

    public JobLog makeJobLog(JSONObject jsonObject) {
        return deviceClient.makeJobLog(jsonObject);
    }
}
