/*
 * Builds the property map that a usage-tracker page's JSP receives. It combines the user's saved
 * selections from the value container, login and admin checks from the AaManager authority
 * checker, and period, license, currency and migration state from the IUsageTracker. On first
 * entry (no "flag" in the client command) it resets the value container and, in SCP mode, calls
 * SCPAllLogout. On first entry or a "period" move outside SCP mode, it reloads a device list into
 * a static field that getDevice and other controllers read through getDeviceList. Subclasses
 * supply fillUsageData, and both collaborators must be injected through the setters before any
 * page is prepared.
 */
package com.samsung.solution.bcps.usagetracker.lui.controller;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceInfo;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EMigrationStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EPeriodType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.samsung.solution.bcps.usagetracker.lui.screen.ScreenPropertyWrapper;
import com.springsource.json.writer.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaUserDetails;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.message.Message;

import org.springframework.security.Authentication;

/**
 * <br>Class Name   : BaseUsageController
 *
 */
public abstract class BaseUsageController extends PageDisplayController {

    /**
     * Source of the authority checker used for the login id, the admin check and the current
     * authentication; must be set before any method that reads it runs.
     */
    protected AaManager aaManager;
    /**
     * Backend queried for SCP mode, device lists, date ranges, license, currency, period type and
     * migration status.
     */
    protected IUsageTracker usageTracker;

    /**
     * Kept as a typed field as well as registered as the page's value container, so
     * prepareContentsData can call init on it while reading selections through getValueContainer.
     */
    protected SimpleValueContainer simpleValueContainer;

    /**
     * @return the simpleValueContainer
     */
    public SimpleValueContainer getSimpleValueContainer() {
        return simpleValueContainer;
    }

    /**
     * @param simpleValueContainer
     *            the simpleValueContainer to set
     */
    public void setSimpleValueContainer(SimpleValueContainer simpleValueContainer) {
        this.simpleValueContainer = simpleValueContainer;
        // Hands the same object to the base controller, so getValueContainer() returns it and the
        // vcUserId, vcDevice and vcPeriod entries written by its init are the ones read back when
        // a page is prepared.
        this.setValueContainer(simpleValueContainer);
    }

    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    public void setUsageTracker(IUsageTracker usageTracker) {
        this.usageTracker = usageTracker;
    }

    /**
     * initialization
     */
    public void init(){
    }

    /**
     * check admin setting authority
     *
     * @return true if the user has admin setting authority (always false in SCP mode)
     */
    protected boolean isAdminAuthority() {
        // In SCP mode the authority checker is not consulted at all, so admin settings are never
        // reported there.
        if (usageTracker.isSCPModeEnabled()) {
            return false;
        }

        AuthorityChecker authorityChecker = this.aaManager.getAuthorityChecker();
        boolean isAdmin = authorityChecker.checkAuthority("AUTHORITY_ADMIN_SETTING");
        Logging.printv(30000, "[UT-LUI][isAdminAuthority] isAdmin: %s", String.valueOf(isAdmin));
        return isAdmin;
    }

    /**
     * check login id
     *
     * @return true if the login id contains a backslash
     */
    protected boolean isLoggedIn() {
        String loginId = getLoginId();

        // A login id counts as logged in only when it contains a backslash: for example, a\b gives
        // true and guest gives false. The id must be non-null here.
        boolean loggedIn = loginId.contains("\\");
        // The id is logged only after passing through EncryptDecryptUtil.encrypt.
        Logging.printv(30000, "[UT-LUI][isLoggedIn] isLoggedIn: %s (%s)", String.valueOf(loggedIn),
                EncryptDecryptUtil.encrypt(loginId));
        return loggedIn;
    }

    /**
     * get login id
     * @return ID.
     */
    protected String getLoginId() {
        AuthorityChecker authorityChecker = this.aaManager.getAuthorityChecker();
        return authorityChecker.getLoginId();
    }

    /**
     * Static, so one list is shared by all controllers; it is null until prepareContentsData first
     * loads it and is replaced on every later load. Each entry maps EDeviceInfo keys such as
     * DISPLAY_NAME, ACCESS_IP, DEVICE_KEY and DEVICE_STATUS to strings.
     */
    private static List<Map<EDeviceInfo, String>> deviceList = null;

    /**
     * get device list.
     * @return device list.
     */
    public static List<Map<EDeviceInfo, String>> getDeviceList() {
        return deviceList;
    }

    /**
     * extract a device name from selected string.
     * @param selectDev device name in labeling view
     * @return selected full device string.
     */
    public static String getDevice(String selectDev) {
        // Returned as an empty string when the list is null or no display name matches.
        String device = "";
        if (deviceList != null) {
            for (Map<EDeviceInfo, String> _device : deviceList) {
                String displayName = _device.get(EDeviceInfo.DISPLAY_NAME);
                // This is a substring match and the first matching entry wins, so "PC" matches
                // "PC-02" if that entry comes first. An empty selectDev matches the first entry
                // with a non-null name.
                if (displayName != null && displayName.contains(selectDev)) {
                    String accessIP = _device.get(EDeviceInfo.ACCESS_IP);
                    String deviceKey = _device.get(EDeviceInfo.DEVICE_KEY);
                    // The full device string is built from that entry's access IP, display name
                    // and device key.
                    device = Utils.makeDeviceFormat(accessIP, displayName, deviceKey);
                    break;
                }
            }
        } else {
            Logging.printv(40000, "[UT-LUI][getDevice] deviceList is null.");
        }
        return device;
    }

    /**
     * Fill usage data.
     *
     * @param userId user id.
     * @param usageData usage data.
     * @param deviceName device name.
     * @param printerId printer id.
     * @param startDate start date.
     * @param endDate end date.
     *
     * @return flag
     */
    @Deprecated
    abstract protected boolean fillUsageData(String userId, HashMap<String, String> usageData,
            String deviceName, String printerId,
            Date startDate, Date endDate);

    /**
     * prepare screen data.
     *
     * @param jsonCommand_p an object from client.
     *
     * @return dto
     */
    protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand_p) {
        // The below generated dto will be passed as properties to jsp page.
        HashMap<Object, Object> dto = new HashMap<Object, Object>();

        // A "flag" in the client command marks a move between pages; its absence marks the first
        // entry into the app.
        if (jsonCommand_p.has("flag")) {
            String flag = jsonCommand_p.getString("flag");
            Logging.printv(30000, "[UT-LUI][prepareContentsData] page moving: %s", flag);
        } else {
            // when app is entering.
            Logging.printv(30000, "[UT-LUI][prepareContentsData] app entering.");

            if (this.simpleValueContainer != null) {
                // Resetting restores the default selections (current login id, the bracketed all
                // label, period "0") before they are read below.
                this.simpleValueContainer.init();
            } else {
                Logging.printv(40000, "[UT-LUI][prepareContentsData] simpleValueContainer is null.");
            }
            if (usageTracker.isSCPModeEnabled()) {
                usageTracker.SCPAllLogout();
            }
        }

        dto.put("loginId", getLoginId());

        String vcUserId = getValueContainer().get("vcUserId");
        String vcDevice = getValueContainer().get("vcDevice");
        String vcPeriod = getValueContainer().get("vcPeriod");

        // Missing selections fall back to an empty user, an empty device and period index "0", so
        // the contains checks and Integer.valueOf calls below never see null.
        if (vcUserId == null) {
            vcUserId = "";
        }
        if (vcDevice == null) {
            vcDevice = "";
        }
        if (vcPeriod == null) {
            vcPeriod = "0";
        }
        Logging.printv(10000,
                "[UT-LUI][prepareContentsData] vcUserId: %s, vcDevice:%s, vcPeriod:%s",
                EncryptDecryptUtil.encrypt(vcUserId), vcDevice, vcPeriod);

        // The device list depends on the date range, so it is reloaded on first entry or when the
        // flag is "period"; other page moves keep the stored list.
        boolean deviceListReq = false;
        if (jsonCommand_p.has("flag")) {
            String flag = jsonCommand_p.getString("flag");
            if ("period".equals(flag)) {
                deviceListReq = true;
            }
        } else {
            deviceListReq = true;
        }

        if (deviceListReq && !usageTracker.isSCPModeEnabled()) {
            // The range is the start and end date for the stored period index, and the result
            // replaces the shared static list. In SCP mode this is skipped, leaving any earlier
            // list in place.
            deviceList = usageTracker.remoteLogDeviceList(
                    usageTracker.getStartDate(Integer.valueOf(vcPeriod)),
                    usageTracker.getEndDate(Integer.valueOf(vcPeriod)));
            Logging.printv(10000,
                    "[UT-LUI][prepareContentsData] remoteLogDeviceList: %d",
                    deviceList.size());
        }

        dto.put("vcUserId", vcUserId);
        dto.put("vcDevice", vcDevice);
        dto.put("vcPeriod", vcPeriod);

        String pUserId = vcUserId;
        // A selection containing the bracketed localized all label, e.g. "[All]" when d_all reads
        // All, becomes the ESelectType.All value; any other selection passes through unchanged.
        if (vcUserId != null && vcUserId.contains("[" + Message.getMessage("myMessageHandler", "d_all") + "]")) {
            pUserId = ESelectType.All.value();
        }
        String pDevice = vcDevice;
        // The device selection is mapped the same way, with an extra case for the bracketed
        // localhost label. The all check runs first, so a string containing both labels maps to
        // All.
        if (vcDevice.contains("[" + Message.getMessage("myMessageHandler", "d_all") + "]")) {
            pDevice = ESelectType.All.value();
        } else if (vcDevice.contains("[" + Message.getMessage("myMessageHandler", "d_localhost") + "]")) {
            pDevice = ESelectType.Localhost.value();
        }

        Logging.printv(10000,
                "[UT-LUI][prepareContentsData] pUserId: %s, pDevice:%s",
                EncryptDecryptUtil.encrypt(pUserId), pDevice);

        dto.put("pUserId", pUserId);
        dto.put("pDevice", pDevice);

        // Skin
        dto.put("screenProperty", ScreenPropertyWrapper.getScreenProperty());
        dto.put("uiType", ScreenPropertyWrapper.getUIType().toString());
        dto.put("uiTheme", ScreenPropertyWrapper.getUITheme());


        boolean isLoggedIn = isLoggedIn();
        // Outside SCP mode, scpConnected stays true and isLoggedIn is the backslash test alone.
        boolean scpConnected = true;

        if (usageTracker.isSCPModeEnabled()) {
            AaUserDetails aaUserDetails = getAaUserDetails();
            boolean validLoggedIn = false;
            // In SCP mode, a user counts as logged in only when the authentication details carry a
            // non-null LoginType property, and this overrides the backslash test.
            if (aaUserDetails != null) {
                String loginType = (String) aaUserDetails.getProperty("LoginType");
                if (loginType != null) {
                    Logging.printv(30000, "[UT-LUI][prepareContentsData] loginType : " + loginType);
                    validLoggedIn = true;
                }
            }
            if (!validLoggedIn) {
                Logging.printv(40000, "[UT-LUI][prepareContentsData] NOT SCP user logged in!!");
                isLoggedIn = false;

            } else {

                // Settings are loaded only for a valid SCP login. Any exception is logged and
                // reported to the page as scpConnected false instead of failing the page.
                try {
                    scpConnected = usageTracker.loadSCPSettings();
                } catch (Exception e) {
                    Logging.printv(40000,
                            "[UT-LUI][prepareContentsData] loadSCPSettings : " + e.getMessage());
                    scpConnected = false;
                } finally {
                    Logging.printv(30000,
                            "[UT-LUI][prepareContentsData][SCP] scpConnected : " + scpConnected);
                }

            }
        }

        // Flags are stored as the strings "true" or "false" for the JSP.
        dto.put("isLoggedIn", String.valueOf(isLoggedIn));
        dto.put("scpConnected", String.valueOf(scpConnected));

        boolean isLicenseActivated = usageTracker.isLicenseActivated();
        dto.put("isLicenseActivated", String.valueOf(isLicenseActivated));

        boolean isAdmin = isAdminAuthority();
        dto.put("isAdmin", String.valueOf(isAdmin));

        // Uses the same period index as the device-list reload, so when the list was reloaded in
        // this call, the dates shown match its range.
        int periodIndex = Integer.valueOf(vcPeriod);
        Date startDate = usageTracker.getStartDate(periodIndex);

        dto.put("startDate", Utils.dateToString(startDate, Utils.getSystemDateTimeFormat(Utils.SF_HALF)));

        Date endDate = usageTracker.getEndDate(periodIndex);
        dto.put("endDate", Utils.dateToString(endDate, Utils.getSystemDateTimeFormat(Utils.SF_HALF)));

        // Left empty here, so the page always receives an empty map under "data".
        HashMap<String, String> usageData = new HashMap<String, String>();

        dto.put("data", usageData);

        String currencyUnit = usageTracker.getCurrencyUnit();
        dto.put("currencyUnit", currencyUnit);

        boolean isFixedType = false;

        // Weekly and monthly get their own labels; any other period type is shown as fixed and
        // sets isFixedType.
        EPeriodType _periodType = usageTracker.getPeriodType();
        String periodTypeText = "";
        if (_periodType.equals(EPeriodType.WEEKLY)) {
            periodTypeText = Message.getMessage("myMessageHandler", "d_weekly");
        } else if (_periodType.equals(EPeriodType.MONTHLY)) {
            periodTypeText = Message.getMessage("myMessageHandler", "d_monthly");
        } else {
            periodTypeText = Message.getMessage("myMessageHandler", "d_fixed");
            isFixedType = true;
        }
        dto.put("periodTypeText", periodTypeText);
        dto.put("isFixedType", String.valueOf(isFixedType));

        // Always reported as on, because nothing in this method changes it.
        boolean isEmailOn = true;
        dto.put("isEmailOn", String.valueOf(isEmailOn));

        boolean isMigrationRunning = false;

        EMigrationStatus eStatus = usageTracker.getMigrationStatus();
        // READY counts as running alongside RUNNING, so a pending migration is shown the same as
        // one in progress.
        if (EMigrationStatus.READY.equals(eStatus) || EMigrationStatus.RUNNING.equals(eStatus)) {
            isMigrationRunning = true;
        }
        dto.put("isMigrationRunning", String.valueOf(isMigrationRunning));
        dto.put("migraitonProgress", usageTracker.getMigrationProgressValue());

        return dto;

    }

    /**
     * @return the AA user details of the current authentication, or null if not available
     */
    private AaUserDetails getAaUserDetails() {


        AaUserDetails userDetails = null;

        // Reads the details object of the current Spring Security authentication. Anything other
        // than an AaUserDetails yields null, which prepareContentsData treats as no valid SCP
        // login.
        Authentication authentication = aaManager.getAuthorityChecker().getAuthentication();


        Object details = authentication.getDetails();

        if (details instanceof AaUserDetails) {

            userDetails = (AaUserDetails) details;

            Logging.printv(30000, "[UT-LUI][getAaUserDetails] acquire aaUserDetails!!");

        } else {

            Logging.printv(40000, "[UT-LUI][getAaUserDetails] failed to get aauserDetails.");

        }

        return userDetails;
    }

}
