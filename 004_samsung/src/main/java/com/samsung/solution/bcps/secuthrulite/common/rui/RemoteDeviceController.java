/*
 * Serves the web pages and JSON endpoints that manage a list of peer devices kept in the SPP
 * database: listing and searching, adding by IP probe, refreshing, deleting, editing connection
 * timeouts, and binding the group. Collaborator services arrive through setters, while the SPP
 * configuration and SPP database services are looked up again from the OSGi registry on each use
 * and may come back null. Every request handler first runs the authority check and returns its
 * deny view when one is produced. Binding takes two steps: bindGroupPopup stores a snapshot of the
 * peer list, the local device data and an optional user mapping list in instance fields.
 * bindGroupAction is then called once per list index to push that snapshot to each peer, and it
 * clears the snapshot after the last index.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.common.rui.compare.DeviceCompare;
import com.samsung.solution.bcps.secuthrulite.common.rui.message.IsvGetMessage;
import com.samsung.solution.bcps.secuthrulite.common.rui.util.SecuThruControllerUtil;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.remote.portal.RemoteUIPortal;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * Peer Device Management (PDM) Class
 */
@Controller
public class RemoteDeviceController implements BundleContextAware {

    /*
     * SecuThru Common Interface 1. Authority Manager 2. Security Database 3. SecuThru
     * MIB Service
     */

    private AaManager aaManager = null;
    /**
     * Set once by the container through the setters below and null until then; handlers pass them
     * on to SecuThruControllerUtil.
     */
    private SecuThruMIBService secuThruMIBService = null;
    private RemoteUIPortal menuList = null;
    private SecuThruDB secuThruDB = null;
    private UserListInterface userListInterface = null;
    private SecuThruAuthDB secuThruAuthDBService = null;
    private BundleContext bundleContext = null;
    /**
     * JSON text of the user mapping list, captured by bindGroupPopup only when its option is
     * "true" and empty otherwise; bindGroupAction sends it to each peer. As an instance field it
     * is shared by every request this controller instance serves.
     */
    private String userMappingListStr = "";
    /**
     * JSON array text of peer rows, captured by bindGroupPopup. bindGroupAction parses it on each
     * call, uses the request's index into it, and resets it to empty after the last index.
     */
    private String peerDeviceListStr = "";
    /**
     * Remote UI menu id that is hidden when the print bundle is reported missing.
     */
    public static final String ThisMenuPid = "MENU.XOA.SecuThruLite.device";

    /**
     * The local device's own entry, captured by bindGroupPopup and appended to the list each peer
     * receives in bindGroupAction.
     */
    private JSONObject localDeviceInfo = null;

    public void setUserListInterface(UserListInterface userListInterface) {
        this.userListInterface = userListInterface;
    }

    public void setSecuThruAuthDBService(SecuThruAuthDB secuThruAuthDBService) {
        this.secuThruAuthDBService = secuThruAuthDBService;
    }

    public void setSecuThruDB(SecuThruDB secuThruDB) {
        this.secuThruDB = secuThruDB;
    }

    /**
     * The container may call this and setBundleContext in either order, so each setter checks
     * whether the other value has arrived, and only the later of the two runs the bundle check.
     * Before the bundle context exists, the menu is hidden only when the application id key equals
     * a fixed value.
     */
    public void setMenuList(RemoteUIPortal menuList) {
        this.menuList = menuList;
        if (bundleContext == null) {
            if (SecuThruMIBKey.SECUTHRU_ID.getKey().equals("10000_68")) {
                menuList.hideMenu(ThisMenuPid);
                Logging.printv(30000, "[setBundleContext] hideMenu: " + ThisMenuPid +
                               " - AppID: " + SecuThruMIBKey.SECUTHRU_ID.getKey());
            }
            Logging.printv(30000, "[setMenuList] BundleContext is null");
            return;
        }

        // With both values present, the menu is hidden when SecuThruControllerUtil reports the
        // print bundle absent from the context.
        if (!SecuThruControllerUtil.getBundleExistYN("secuthrulite.print.lui", bundleContext)) {
            Logging.printv(30000, "[setMenuList] Not exist secuthrulite.print.lui Bundle");
            menuList.hideMenu(ThisMenuPid);
        }
    }

    /**
     * Counterpart of setMenuList: the context is stored first so setMenuList can use it if it runs
     * later, and the menu is hidden here when the print bundle is reported missing.
     */
    public void setBundleContext(BundleContext bc) {
        bundleContext = bc;
        if (menuList == null) {
            Logging.printv(30000, "[setBundleContext] menuList is null");
            return;
        }

        if (!SecuThruControllerUtil.getBundleExistYN("secuthrulite.print.lui", bc)) {
            Logging.printv(30000, "[setBundleContext] Not exist secuthrulite.print.lui Bundle");
            menuList.hideMenu(ThisMenuPid);
            Logging.printv(30000, "[setBundleContext] hideMenu: " + ThisMenuPid);
        }
    }

    /**
     * Opens a short-lived ServiceTracker for the class name, reads the service registered at that
     * moment, and closes the tracker. The result is null when no such service is registered, so
     * callers must check it. bundleContext has to be set before this is called.
     */
    public <T> T getService(Class<T> clazz) {
        ServiceTracker serviceTracker = new ServiceTracker(bundleContext, clazz.getName(), null);
        serviceTracker.open();
        T serviceObject = clazz.cast(serviceTracker.getService());
        serviceTracker.close();
        return serviceObject;
    }

    /**
     * Returns null instead of letting a NoClassDefFoundError through when the configuration
     * interface cannot be loaded; callers treat null as an unavailable service.
     */
    public SecuThruSPPConfiguration getSecuThruSPPConfigurationService() {
        try {
            return getService(SecuThruSPPConfiguration.class);
        } catch (NoClassDefFoundError err) {
            Logging.printPcc(40000, "Cannot find class : [%s]", new Object[] { err.getMessage() });
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup and failure handling as the configuration lookup, for the SPP database service.
     */
    public SecuThruSPPDB getSecuThruSPPDBService() {
        try {
            return getService(SecuThruSPPDB.class);
        } catch (NoClassDefFoundError err) {
            Logging.printPcc(40000, "Cannot find class : [%s]", new Object[] { err.getMessage() });
            err.printStackTrace();
            return null;
        }
    }

    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
        this.secuThruMIBService = secuThruMIBService;
    }

    /**
     * Pushes the snapshot from bindGroupPopup to one peer, where command is an index into
     * peerDeviceListStr, not a device number. The chosen peer is sent every other peer plus the
     * local device, then optionally the user mapping list and the solution settings, and is then
     * refreshed. For example, with stored peers A, B, C and command "1", B is sent [A, C, local].
     * The three results return as "true"/"false" strings beside success.
     */
    @RequestMapping("/bindGroupAction.sws")
    public ModelAndView bindGroupAction(
    @RequestParam String command, // index of the peer device in the pending list
                                  @RequestParam boolean userListAlso, // user list bind
                                                                      // option
                                  @RequestParam boolean settingAlso) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        Logging.printv(30000, "[bindGroupAction] Peer device number        : " + command);
        Logging.printv(30000, "[bindGroupAction] Include user mapping List : " + userListAlso);
        Logging.printv(30000, "[bindGroupAction] Include solution settings : " + settingAlso);
        // A non-numeric command makes parseInt throw, and an index outside the snapshot makes get
        // throw; both exceptions leave the method.
        int peerNumber = Integer.parseInt(command);
        ArrayList<JSONObject> peerDeviceListAl = new java.util.ArrayList<JSONObject>();
        // The list is rebuilt from the string on every call, so removing the target below never
        // changes the stored snapshot, and later indices still point at the same peers.
        JSONArray ja = new JSONArray(peerDeviceListStr);
        for (int i = 0; i < ja.length(); i++) {
            peerDeviceListAl.add(ja.getJSONObject(i));
        }

        // The target's address and stored number are read before it is removed: the address is
        // where each push goes, and the number is what refreshDevice needs.
        String ipAddress = (String)peerDeviceListAl.get(peerNumber).get("ipAddress");
        String deviceNumber = (String)peerDeviceListAl.get(peerNumber).get("number");
        peerDeviceListAl.remove(peerNumber);
        // Appending the local device means the list sent names every group member except the
        // receiver itself.
        peerDeviceListAl.add(localDeviceInfo);

        // Both timeouts default to "60" when the configuration service is absent. The service
        // returns them as strings, and each send parses them to int.
        String connectTimeout = "60";
        String soTimeout = "60";
        // Each get repeats the registry lookup, so every call opens and closes its own tracker.
        if (getSecuThruSPPConfigurationService() != null) {
            connectTimeout = getSecuThruSPPConfigurationService().getConnectionTimeout();
            soTimeout = getSecuThruSPPConfigurationService().getOperationTimeout();

        }
        // The device list is sent first, and a false result here does not stop the optional steps
        // below.
        boolean bindDeviceResult = SecuThruControllerUtil.sendPeerDeviceList(getSecuThruSPPDBService(), ipAddress, peerDeviceListAl,
                                                                     Integer.parseInt(connectTimeout), Integer.parseInt(soTimeout));

        boolean bindUserResult = false;
        boolean bindSettingResult = false;
        // Each optional push has its own try block, so an exception in one leaves its flag false
        // and still lets the next step and the refresh run.
        try {
            if (userListAlso) {
                bindUserResult = SecuThruControllerUtil.sendUserMppingList(getSecuThruSPPDBService(), ipAddress, userMappingListStr,
                                                                   Integer.parseInt(connectTimeout), Integer.parseInt(soTimeout));
            }
        } catch (Exception e) {
            Logging.printv(40000, "[bindGroupAction][ERROR@@] userListAlso error : " + e.getMessage());
            e.printStackTrace();
        }

        try {
            if (settingAlso) {
                bindSettingResult = SecuThruControllerUtil.sendSecuThruSetting(secuThruMIBService, getSecuThruSPPConfigurationService(),
                                                                       userListInterface, secuThruAuthDBService, getSecuThruSPPDBService(), ipAddress,
                                                                       Integer.parseInt(connectTimeout), Integer.parseInt(soTimeout));
            }
        } catch (Exception e) {
            Logging.printv(40000, "[bindGroupAction][ERROR@@] settingAlso error : " + e.getMessage());
            e.printStackTrace();
        }

        try {
            // Calls the refresh handler directly to probe the peer again and update its stored
            // status. Its return value is ignored, and any failure is only logged.
            refreshDevice(deviceNumber);
        } catch (Exception e) {
            Logging.printv(40000, "[bindGroupAction][ERROR@@] Refresh fail : " + e.getMessage());
            e.printStackTrace();
        }

        // The call for the last index (ja.length() - 1) ends the bind and clears the shared
        // snapshot strings; localDeviceInfo stays until the next popup overwrites it. For example,
        // with three peers the call with command "2" clears them.
        if (ja.length() == peerNumber + 1) {
            Logging.printv(30000, "[bindGroupAction] Bind end -> Initial global variables.");
            peerDeviceListStr = "";
            userMappingListStr = "";
        }

        JSONObject jsonObject = new JSONObject();
        Logging.printv(30000, "[bindGroupAction] bind Device result : " + bindDeviceResult);
        Logging.printv(30000, "[bindGroupAction] bind User result   : " + bindUserResult);
        Logging.printv(30000, "[bindGroupAction] bind SecuThru Setting result : " + bindSettingResult);
        jsonObject.put("bindDeviceResult", String.valueOf(bindDeviceResult));
        jsonObject.put("bindUserResult", String.valueOf(bindUserResult));
        jsonObject.put("bindSettingResult", String.valueOf(bindSettingResult));
        jsonObject.put("success", true);
        ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
        mv.addObject("jobj", jsonObject);
        return mv;
    }

    /**
     * Maps the configuration service's device information from snake_case keys to the camelCase
     * keys used by peer entries, marks the local device connected, and stamps it with the current
     * time in yyyy-MM-dd HH:mm:ss.SSS form. An empty source map gives an empty result.
     */
    private Map getLocalDeviceInfo() throws Exception {
        HashMap<Object,Object> localDeviceData = new HashMap<Object, Object>();
        Map<String, Object> tmpMap = getSecuThruSPPConfigurationService().getDeviceInformation();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        if (!tmpMap.isEmpty()) {
            String currentTime = dateFormat.format(new Date());
            Logging.printv(30000, "[localDeviceData] local device - " + tmpMap.get("ip_address") + " / " + tmpMap.get("serial_number") + " / ssl : " + (String)tmpMap.get("ssl") + " / time : " + currentTime);
            localDeviceData.put("hostName", tmpMap.get("host_name"));
            localDeviceData.put("modelName", tmpMap.get("model_name"));
            localDeviceData.put("serialNumber", tmpMap.get("serial_number"));
            localDeviceData.put("ipAddress", tmpMap.get("ip_address"));
            localDeviceData.put("deviceStatus", ConnectedStatusCode.STATUS_CONNECTED.toString());
            localDeviceData.put("lastAccessTime", currentTime);
            localDeviceData.put("location", tmpMap.get("location"));
            localDeviceData.put("reason", tmpMap.get("reasom"));
            localDeviceData.put("colorMode", tmpMap.get("color_mode"));
            // ssl becomes "on" only for the exact string "on"; any other value, null included, is
            // stored as "off".
            String ssl = (String)tmpMap.get("ssl");
            if ("on".equals(ssl)) {
                localDeviceData.put("ssl", "on");
            } else {
                localDeviceData.put("ssl", "off");
            }
        }
        return localDeviceData;
    }

    /*
     * Bind 이벤트 핸들러 ( Device 목록 및 사용자 셋팅에 대한 여부 )
     */
    @RequestMapping("/bindGroup.sws")
    public ModelAndView bindGroup(
    @RequestParam String command,
                                  @RequestParam boolean userListAlso, // user list bind
                                                                      // option
                                  @RequestParam boolean settingAlso) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        Logging.printv(30000, "[bindGroup] ajax data command      : " + command);
        Logging.printv(30000, "[bindGroup] ajax data userListAlso : " + userListAlso);
        Logging.printv(30000, "[bindGroup] ajax data settingAlso  : " + settingAlso);

        String actionResult = "bindGroupResult";

        List<SecuThruSPPRow> peerDeviceList = getSecuThruSPPDBService().selectAll();
        int listSize = 0;
        // A null list and an empty list are handled alike; both leave listSize at 0.
        if (peerDeviceList != null && !peerDeviceList.isEmpty()) {
            listSize = peerDeviceList.size();
        } else {
            actionResult = "failbindGroupNoPeerDevice";
        }
        Logging.printv(30000, "[bindGroup] List size : " + listSize);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("listSize", String.valueOf(listSize));
        jsonObject.put("actionResult", actionResult);
        jsonObject.put("userListAlso", userListAlso);
        jsonObject.put("settingAlso", settingAlso);
        jsonObject.put("success", true);
        ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
        mv.addObject("jobj", jsonObject);

        return mv;
    }

    /**
     * Renders the bind confirmation page after the authority check, with no model data.
     */
    @RequestMapping("/remoteDeviceBindConfirmPopup.sws")
    public ModelAndView bindGroupConfirmPopup(HttpServletRequest request, HttpServletResponse response) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        return new ModelAndView("/device/bindConfirmPopup");
    }

    /**
     * Snapshot step that must run before bindGroupAction: the row order returned by selectAll here
     * fixes the indices that bindGroupAction later receives. The options arrive as raw strings,
     * and a missing parameter becomes "", which Boolean.valueOf reads as false.
     */
    @RequestMapping("/bindResultPopup.sws")
    public ModelAndView bindGroupPopup(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        String userListAlso = request.getParameter("userListAlso") == null ? "" : request.getParameter("userListAlso");
        String settingAlso = request.getParameter("settingAlso") == null ? "" : request.getParameter("settingAlso");

        JSONArray bindGroupArray = new JSONArray();
        List<SecuThruSPPRow> peerDeviceList = getSecuThruSPPDBService().selectAll();

        Iterator<SecuThruSPPRow> itr = peerDeviceList.iterator();

        while (itr.hasNext()) {
            SecuThruSPPRow tmpRow = itr.next();
            // Null rows are logged and skipped, so they take no index in the array, and the
            // entries after them shift down.
            if (tmpRow != null) {
                Logging.printv(30000, "[bindGroup] peer device - " + tmpRow.getNumber() + " / " + tmpRow.getIp_address() + " / " + tmpRow.getSerial_number());

                HashMap<String, Object> deviceDataTmp = new HashMap<String, Object>();

                deviceDataTmp.put("number", String.valueOf(tmpRow.getNumber()));
                // Null fields become "", so every entry carries all eleven keys.
                deviceDataTmp.put("hostName", tmpRow.getHost_name() == null ? "" : tmpRow.getHost_name());
                deviceDataTmp.put("modelName", tmpRow.getModel_name() == null ? "" : tmpRow.getModel_name());
                deviceDataTmp.put("serialNumber", tmpRow.getSerial_number() == null ? "" : tmpRow.getSerial_number());
                deviceDataTmp.put("ipAddress", tmpRow.getIp_address() == null ? "" : tmpRow.getIp_address());
                deviceDataTmp.put("deviceStatus", tmpRow.getDevice_status() == null ? "" : tmpRow.getDevice_status());
                deviceDataTmp.put("lastAccessTime", tmpRow.getLast_access_time() == null ? "" : tmpRow.getLast_access_time());
                deviceDataTmp.put("location", tmpRow.getLocation() == null ? "" : tmpRow.getLocation());
                deviceDataTmp.put("reason", tmpRow.getError_reason() == null ? "" : tmpRow.getError_reason());
                deviceDataTmp.put("colorMode", tmpRow.getColor_mode() == null ? "" : tmpRow.getColor_mode());
                deviceDataTmp.put("ssl", tmpRow.getSsl() == null ? "" : tmpRow.getSsl());
                bindGroupArray.put(new JSONObject(deviceDataTmp));
            } else {
                Logging.printv(40000, "[bindGroup][ERROR@@] tmpRow is null.");
            }
        }

        ModelAndView ma = new ModelAndView("/device/bindResultPopup");

        // Overwrites any earlier snapshot, so a second popup before a bind finishes replaces the
        // list that the pending bindGroupAction calls index into.
        peerDeviceListStr = bindGroupArray.toString();
        localDeviceInfo = new JSONObject(getLocalDeviceInfo());
        // Only the exact string "true" captures the user mapping list; any other value empties the
        // string, so an older capture is never sent.
        if ("true".equals(userListAlso)) {

            List<SecuThruRow> userMappingList = secuThruDB.getList(LoginScreenType.ALL);
            // A null list is logged and leaves the stored string empty.
            if (userMappingList != null) {
                JSONObject jsonUserListObjct = SecuThruControllerUtil.makeJSONUserMappingList(userMappingList, userListInterface);
                userMappingListStr = jsonUserListObjct.toString();
                Logging.printv(30000, "[bindGroupPopup] User Mapping List size : " + userMappingList.size());
            } else {
                userMappingListStr = "";
                Logging.printv(40000, "[bindGroupPopup][ERROR@@] User Mapping List is null.");
            }
        } else {
            userMappingListStr = "";
            Logging.printv(30000, "[bindGroupPopup] userListAlso is not true : " + userListAlso);
        }

        ma.addObject("peerDeviceList", bindGroupArray);
        ma.addObject("userListAlso", Boolean.valueOf(userListAlso));
        ma.addObject("settingAlso", Boolean.valueOf(settingAlso));

        return ma;
    }

    /*
     * Setting Apply 이벤트 핸들러
     */
    @RequestMapping("/deviceSettingApply.sws")
    public ModelAndView remoteDeviceSettingApply(HttpServletRequest request, HttpServletResponse response) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        String connectionTimeOut = request.getParameter("f_connection_time_out") == null ? "" :
                                   request.getParameter("f_connection_time_out");
        String operationTimeOut = request.getParameter("f_operation_time_out") == null ? "" :
                                  request.getParameter("f_operation_time_out");
        String actionResult = "successSetConfiguration";

        Logging.printv(30000, "[remoteDeviceSettingApply] Connection TimeOut : " + connectionTimeOut);
        Logging.printv(30000, "[remoteDeviceSettingApply] Operation TimeOut  : " + operationTimeOut);

        try {
            if (!getSecuThruSPPConfigurationService().setConnectionTimeOut(connectionTimeOut)) {
                actionResult = "failSetConfiguration";
            }

            if (!getSecuThruSPPConfigurationService().setOperationTimeout(operationTimeOut)) {
                actionResult = "failSetConfiguration";
            }
        } catch (Exception e) {
            actionResult = "failSetConfiguration";
            Logging.printv(40000, "[remoteDeviceSettingApply] Excption ouccor : " + e.getMessage());
            e.printStackTrace();
        }

        Logging.printv(30000, "[remoteDeviceSettingApply] actionResult : " + actionResult);
        // Reuses the settings handler so the page shows what the service now holds. That handler
        // repeats the authority check with the menu list, and actionResult is added to whichever
        // view it returns.
        ModelAndView ma = remoteDeviceSetting(request, response);
        ma.addObject("actionResult", actionResult);
        return ma;
    }

    /*
     * Setting 이벤트 핸들러
     */
    @RequestMapping("/deviceSettings.sws")
    public ModelAndView remoteDeviceSetting(HttpServletRequest request, HttpServletResponse response) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, menuList);
        if (denyView != null) {
            return denyView;
        }

        Map<String, String> dataMap = new HashMap<String, String>();
        String connectionTimeOut = "";
        String operationTimeOut = "";

        if (getSecuThruSPPConfigurationService() != null) {
            connectionTimeOut = getSecuThruSPPConfigurationService().getConnectionTimeout();
            operationTimeOut = getSecuThruSPPConfigurationService().getOperationTimeout();
        } else {
            Logging.printv(40000, "[remoteDeviceSetting] secuThruSPPConfiguration is null.");
        }

        Logging.printv(30000, "[remoteDeviceSetting] Connection TimeOut : " + connectionTimeOut);
        Logging.printv(30000, "[remoteDeviceSetting] Operation TimeOut  : " + operationTimeOut);

        try {
            // The parsed value is discarded; the call only tests that the text is an int.
            Integer.parseInt(connectionTimeOut);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            connectionTimeOut = "60";
        }

        try {
            Integer.parseInt(operationTimeOut);
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            operationTimeOut = "60";
        }

        dataMap.put("connection_time_out", connectionTimeOut);
        dataMap.put("operation_time_out", operationTimeOut);

        return new ModelAndView("/device/deviceSettings", "dataMap", dataMap);
    }

    /*
     * Device-List 삭제 이벤트 핸들러
     */
    @RequestMapping("/remoteDeviceDelete.sws")
    public ModelAndView remoteDeviceDelete(@RequestParam String action, @RequestParam String ids) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        Logging.printv(30000, "[remoteDeviceDelete] action : " + action);
        Logging.printv(30000, "[remoteDeviceDelete] keys   : " + ids);

        String resultFlag = "Ydelete";
        // An empty ids splits into one empty string, whose parse fails, giving "Ndelete".
        String[] deleteKeyList = ids.split("-");
        for (int i = 0; i < deleteKeyList.length; i++) {
            try {
                if (getSecuThruSPPDBService().delete(Integer.parseInt(deleteKeyList[i])) < 1) {
                    resultFlag = "Ndelete";
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultFlag = "Ndelete";
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultFlag", resultFlag);
        jsonObject.put("success", true);
        ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
        mv.addObject("jobj", jsonObject);
        return mv;
    }

    /*
     * Device-List 갱신 이벤트 핸들러
     */
    @RequestMapping("/refreshDevice.sws")
    public ModelAndView refreshDevice(@RequestParam String command) throws Exception {

        Logging.printv(30000, "[refreshDevice] ajax data : " + command);
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        String actionResult = "successRefresh";
        String deviceNumber = command;
        String connectionStatus = "";
        Logging.printv(30000, "[refreshDevice] Device Number : " + deviceNumber);
        // The fallbacks of 5 apply only when the configuration service is absent; a non-numeric
        // stored value makes parseInt throw out of the method.
        int connectionTimeout = 5;
        int operationTimeout = 5;

        if (getSecuThruSPPConfigurationService() != null) {
            connectionTimeout = Integer.parseInt(getSecuThruSPPConfigurationService().getConnectionTimeout());
            operationTimeout = Integer.parseInt(getSecuThruSPPConfigurationService().getOperationTimeout());
        }
        Logging.printv(30000, "[remoteDeviceRefresh] connectionTimeout : " + connectionTimeout);
        Logging.printv(30000, "[remoteDeviceRefresh] operationTimeout  : " + operationTimeout);

        if (deviceNumber == null || "".equals(deviceNumber)) {
            Logging.printv(40000, "[remoteDeviceRefresh] deviceNumber is null");
            return null;
        } else {
            if (getSecuThruSPPDBService() == null) {
                Logging.printv(40000, "[remoteDeviceRefresh] secuThruSPPDB is null");
                return null;
            }

            SecuThruSPPRow beforeRow = null;
            SecuThruSPPRow presentRow = null;
            try {
                beforeRow = getSecuThruSPPDBService().select(Integer.parseInt(deviceNumber));
            } catch (Exception e) {
                e.printStackTrace();
                Logging.printv(40000, "[remoteDeviceRefresh] secuThruSPPDB is null");
                return null;
            }

            if (beforeRow == null || (beforeRow.getIp_address() == null) || ("".equals(beforeRow.getIp_address()))) {
                Logging.printv(40000, "[remoteDeviceRefresh] The row is not exist");
                return null;
            } else {
                try {

                    presentRow = SecuThruControllerUtil.getPeerDeviceInfoHTTP(getSecuThruSPPDBService(), beforeRow.getIp_address(), connectionTimeout,
                                                                      operationTimeout);
                } catch (Exception e) {
                    // A probe failing with message "404" marks the device ERR_NOT_SUPPORTED. Any
                    // other failure leaves connectionStatus empty, so the row is marked
                    // disconnected below.
                    if ("404".equals(e.getMessage())) {
                        connectionStatus = ConnectedStatusCode.ERR_NOT_SUPPORTED.toString();
                    } else {
                        e.printStackTrace();
                        actionResult = "failRefresh";
                    }
                }

                // On failure the old row is kept with only its status changed. On success the
                // fresh row takes the old row's number so the update hits the same record, and it
                // gets the current time as its last access.
                if (presentRow == null) {
                    if (!"".equals(connectionStatus)) {
                        beforeRow.setDevice_status(connectionStatus);
                    } else {
                        beforeRow.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
                    }
                    getSecuThruSPPDBService().update(beforeRow);
                } else {
                    presentRow.setNumber(beforeRow.getNumber());
                    presentRow.setLast_access_time(new Date());
                    getSecuThruSPPDBService().update(presentRow);
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("number", command);
                jsonObject.put("success", true);
                ModelAndView mv = new ModelAndView(new SecuThruControllerUtil.JsonView());
                mv.addObject("jobj", jsonObject);
                return mv;
            }
        }
    }

    /*
     * Device-List 추가 이벤트 핸들러 : 팝업창 띄우기
     */
    @RequestMapping("/remoteDeviceAddPopup.sws")
    public ModelAndView remoteDeviceAddPopup(HttpServletRequest request, HttpServletResponse response) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        String myIpAddr = "127.0.0.1";
        if (getSecuThruSPPConfigurationService() != null) {
            Map tmpMap = getSecuThruSPPConfigurationService().getDeviceInformation();
            myIpAddr = (String)tmpMap.get("ip_address");

            Logging.printv(30000, "[remoteDeviceAddPopup] The machine's IP Address : " + myIpAddr);
        }
        ModelAndView ma = new ModelAndView("/device/addDevicePopup");
        ma.addObject("self_ip_address", myIpAddr);

        return ma;
    }

    /*
     * Device-List 추가 이벤트 핸들러
     */
    @RequestMapping("/remoteDeviceAdd.sws")
    public ModelAndView remoteDeviceAdd(HttpServletRequest request, HttpServletResponse response) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        String actionResult = "successAdd";
        String ipAddr = request.getParameter("ip_address") == null ? "" : request.getParameter("ip_address");
        String myIpAddr = "127.0.0.1";
        Logging.printv(30000, "[remoteDeviceAdd] IP Address   : " + ipAddr);

        ModelAndView ma = new ModelAndView("/device/addDevicePopup");

        int connectionTimeout = 5;
        int operationTimeout = 5;
        if (getSecuThruSPPConfigurationService() != null) {
            connectionTimeout = Integer.parseInt(getSecuThruSPPConfigurationService().getConnectionTimeout());
            operationTimeout = Integer.parseInt(getSecuThruSPPConfigurationService().getOperationTimeout());

            Map tmpMap = getSecuThruSPPConfigurationService().getDeviceInformation();
            myIpAddr = (String)tmpMap.get("ip_address");
        }

        Logging.printv(30000, "[remoteDeviceAdd] connectionTimeout        : " + connectionTimeout);
        Logging.printv(30000, "[remoteDeviceAdd] operationTimeout         : " + operationTimeout);
        Logging.printv(30000, "[remoteDeviceAdd] The machine's IP Address : " + myIpAddr);

        // Any address that starts with "127." counts as this machine, as does plain string
        // equality with the configured IP.
        if ((ipAddr.startsWith("127.")) || (ipAddr.equals(myIpAddr))) {
            Logging.printv(40000, "[remoteDeviceAdd] ip address is same the machine.");
            ma.addObject("actionResult", "failAddSelf");
            return ma;
        } else {
            if (getSecuThruSPPDBService() == null) {
                Logging.printv(40000, "[remoteDeviceAdd] secuThruSPPDB is null.");
                ma.addObject("actionResult", "failAdd");
                return ma;
            }

            List deviceList = getSecuThruSPPDBService().selectAll();
            if (deviceList == null) {
                Logging.printv(40000, "[remoteDeviceAdd] deviceList is null.");
                ma.addObject("actionResult", "failAdd");
                return ma;
            }

            Iterator<SecuThruSPPRow> itr = deviceList.iterator();
            boolean duplicateFlag = false;
            while (itr.hasNext()) {
                SecuThruSPPRow tmpRow = itr.next();
                if (ipAddr.equals(tmpRow.getIp_address())) {
                    duplicateFlag = true;
                    break;
                }
            }

            // More than eight existing rows is refused. A list of eight can still grow to nine,
            // and after that every add fails.
            if (deviceList.size() > 8) {
                Logging.printv(40000, "[remoteDeviceAdd] device List size : " + deviceList.size());
                actionResult = "failAddMax";
            } else {
                if (duplicateFlag) {
                    Logging.printv(40000, "[remoteDeviceAdd] device List duplicate.");
                    actionResult = "failAddDuplicate";
                } else {
                    SecuThruSPPRow row = null;
                    String connectionStatus = "";
                    try {
                        row = SecuThruControllerUtil.getPeerDeviceInfoHTTP(getSecuThruSPPDBService(), ipAddr, connectionTimeout,
                                                           operationTimeout);
                    } catch (Exception e) {
                        // A probe failing with message "404" later gives "failAddNotSupported";
                        // other failures leave row null and give "failAddConnection".
                        if ("404".equals(e.getMessage())) {
                            connectionStatus = "notInstalled";
                        }
                        e.printStackTrace();
                    }

                    try {
                        if ("notInstalled".equals(connectionStatus)) {
                            Logging.printv(40000, "[remoteDeviceAdd] Device connection fail. : Not Installed");
                            actionResult = "failAddNotSupported";
                        } else if (row == null) {
                            Logging.printv(40000, "[remoteDeviceAdd] Device connection fail.");
                            actionResult = "failAddConnection";
                        } else {
                            // Only a successfully probed row is stored, stamped with the current
                            // time; an exception from the insert makes the result "failAdd".
                            row.setLast_access_time(new Date());
                            getSecuThruSPPDBService().insert(row);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        actionResult = "failAdd";
                    }
                }
            }
        }

        ma.addObject("actionResult", actionResult);
        return ma;
    }

    /*
     * Device-List 탭 이벤트 핸들러
     */
    @RequestMapping("/remoteDeviceList.sws")
    public ModelAndView remoteDeviceList(HttpServletRequest request, HttpServletResponse response) throws Exception {

        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager, menuList);
        if (denyView != null) {
            return denyView;
        }

        return new ModelAndView("/device/peerDeviceList");
    }

    /*
     * Device-List 데이터 이벤트 핸들러
     */
    @RequestMapping("/remoteDeviceListData.sws")
    public ModelAndView deviceManagementData(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ModelAndView denyView = SecuThruControllerUtil.checkAuthority(secuThruMIBService, aaManager);
        if (denyView != null) {
            return denyView;
        }

        int i = 0;
        String sidx = request.getParameter("sidx") == null ? "" : request.getParameter("sidx");
        String sord = request.getParameter("sord") == null ? "" : request.getParameter("sord");

        HashMap<Object, Object> deviceList = new HashMap<Object, Object>();
        HashMap<Object, Object> deviceListDB = new HashMap<Object, Object>();
        List<SecuThruSPPRow> peerDeviceList = getSecuThruSPPDBService().selectAll();

        Iterator<SecuThruSPPRow> itr = peerDeviceList.iterator();

        while (itr.hasNext()) {
            SecuThruSPPRow tmpRow = itr.next();
            Logging.printv(30000, "[remoteDeviceListData] " + i + 1 + "'s device - " + tmpRow.getNumber() + " / " + tmpRow.getIp_address() + " / " + tmpRow.getSerial_number());

            HashMap<Object, Object> deviceDataTmp = new HashMap<Object, Object>();

            deviceDataTmp.put("number", String.valueOf(tmpRow.getNumber()));
            deviceDataTmp.put("hostName", tmpRow.getHost_name());
            deviceDataTmp.put("modelName", tmpRow.getModel_name());
            deviceDataTmp.put("serialNumber", tmpRow.getSerial_number());
            deviceDataTmp.put("ipAddress", tmpRow.getIp_address());

            // Any status other than connected, license disabled or not supported, null included,
            // is shown as disconnected.
            if (ConnectedStatusCode.STATUS_CONNECTED.toString().equals(tmpRow.getDevice_status())) {
                deviceDataTmp.put("deviceStatus", IsvGetMessage.getISVMessage(request, "ISVCOMP_DEVICE_CONNECTED"));
            } else if (ConnectedStatusCode.ERR_LICENSE_DISABLED.toString().equals(tmpRow.getDevice_status())) {
                deviceDataTmp.put("deviceStatus", IsvGetMessage.getISVMessage(request, "ISVCOMP_DEVICE_LICENSE_DISABLED"));
            } else if (ConnectedStatusCode.ERR_NOT_SUPPORTED.toString().equals(tmpRow.getDevice_status())) {
                deviceDataTmp.put("deviceStatus", IsvGetMessage.getISVMessage(request, "ISVCOMP_NOT_SUPPORTED"));
            } else {
                deviceDataTmp.put("deviceStatus", IsvGetMessage.getISVMessage(request, "ISVCOMP_DEVICE_DISCONNECTED"));
            }
            // deviceStatusLocale holds the same not-installed message for every row, whatever its
            // status.
            String localeDeviceStatus = IsvGetMessage.getISVMessage(request, "ISVCOMP_NOT_INSTALLED");
            deviceDataTmp.put("deviceStatusLocale", localeDeviceStatus);
            // lastAccessTime holds the Date's toString text for display, while
            // lastAccessTimeDateObj keeps the Date itself; both are "" when the date is absent.
            deviceDataTmp.put("lastAccessTime", tmpRow.getLast_access_time() == null ? "" : tmpRow.getLast_access_time().toString());
            deviceDataTmp.put("lastAccessTimeDateObj", tmpRow.getLast_access_time() == null ? "" : tmpRow.getLast_access_time());
            deviceDataTmp.put("location", tmpRow.getLocation());
            deviceDataTmp.put("reason", tmpRow.getError_reason());
            deviceDataTmp.put("colorMode", tmpRow.getColor_mode());
            deviceDataTmp.put("ssl", tmpRow.getSsl());

            // The pre-increment makes the first key 1, which matches the 1-based reads in the
            // search loop.
            deviceListDB.put(++i, deviceDataTmp);
        }

        // An empty list skips sorting, leaving deviceList as the new empty map.
        if (deviceListDB.size() > 0) {
            deviceList = this.sortObjectList(deviceListDB, sord, sidx);
        }

        if (request.getParameter("submit_type") != null && request.getParameter("submit_type").equals("search")) {
            HashMap<Object, Object> searchDeviceList = new HashMap<Object, Object>();

            String searchKey = request.getParameter("searchValue");
            String searchCartegory = request.getParameter("searchCat");

            Logging.printv(30000, "[deviceManagementData] searchCartegory : " + searchCartegory);
            Logging.printv(30000, "[deviceManagementData] searchKey         : " + searchKey);

            int num = 1;
            // Reads keys 1 through size, so it relies on sortObjectList returning a map keyed the
            // same way.
            for (int s = 1; s <= deviceList.size(); s++) {
                HashMap<Object, Object> search_userData = (HashMap<Object, Object>)deviceList.get(s);
                // The category names a key of the entry maps, such as hostName or ipAddress. Only
                // keys holding String values can be searched, and a null value or null searchValue
                // matches nothing.
                String check = (String)search_userData.get(searchCartegory);

                if ((check != null)
                              && (searchKey != null)) {
                    // For example, hostName "PrinterA" and searchValue " print " match, because
                    // the value is trimmed and both sides are lowercased with Locale.US.
                    if (check.toLowerCase(Locale.US).contains(
                                    searchKey.toLowerCase(Locale.US).trim())) // trim
                                                                              // 마지막
                                                                              // 토큰까지
                                                                              // 처리되도록
                    {
                        searchDeviceList.put(num++, search_userData);
                    }
                }
            }
            Logging.printv(30000, "[remoteDeviceListData] end1 : " + searchDeviceList.size());
            return new ModelAndView("/device/returnDivList", "deviceListData", searchDeviceList);
        }

        Logging.printv(30000, "[remoteDeviceListData] end2 : " + deviceList.size());
        return new ModelAndView("/device/returnDivList", "deviceListData", deviceList);
    }

    /**
     * Sorts the device list by the given column and direction.
     * @param list
     * @param direction
     * @param colName
     * @return
     */
    public HashMap<Object, Object> sortObjectList(HashMap<Object, Object> list, String direction, String colName) {
        Logging.printv(30000, "************** direction   : " + direction);
        Logging.printv(30000, "************** colName     : " + colName);
        Logging.printv(30000, "************** list size   : " + list.size());
        // Callers pass direction before column, while DeviceCompare takes the column first; both
        // are passed on as received, empty when the request omits them.
        return SecuThruControllerUtil.sortList(list, new DeviceCompare(colName, direction));

    }

}
