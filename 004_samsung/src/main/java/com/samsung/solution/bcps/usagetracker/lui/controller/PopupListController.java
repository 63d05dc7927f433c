/*
 * Fills a popup list with either the users found in remote logs or the devices stored by
 * BaseUsageController. The saved device and period selections come from the value container, and
 * the JSON "popupType" chooses the list. With "user" it queries the IUsageTracker for the selected
 * device and period; any other value reads the static device list, which is null until a
 * BaseUsageController page has loaded it. Rows are written as flat data, dummyA and dummyB entries
 * indexed by row, plus listSize and cols. When popupType is absent, no list entries are written,
 * but skin properties are always added.
 */
package com.samsung.solution.bcps.usagetracker.lui.controller;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceInfo;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.utils.EncryptDecryptUtil;
import com.samsung.solution.bcps.usagetracker.lui.screen.ScreenPropertyWrapper;
import com.springsource.json.writer.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AuthorityChecker;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;
import net.obsalio.ui.message.Message;

public class PopupListController extends PageDisplayController {

    private IUsageTracker usageTracker;
    protected AaManager aaManager;

    public void setUsageTracker(IUsageTracker usageTracker) {
        this.usageTracker = usageTracker;
    }

    public void setAaManager(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    /**
     * Same lookup as BaseUsageController.getLoginId; aaManager must be injected before this runs.
     */
    protected String getLoginId() {
        AuthorityChecker authorityChecker = this.aaManager.getAuthorityChecker();
        return authorityChecker.getLoginId();
    }

    /* (non-Javadoc)
     * @see net.obsalio.ui.local.definition.controller.PageDisplayController#prepareContentsData(com.springsource.json.writer.JSONObject)
     */
    @Override
    protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
        Logging.printv(10000, "[UT-LUI][prepareContentsData] jsonCommand_p: %s", jsonCommand.toString());

        // The below generated dto will be passed as properties to jsp page.
        HashMap<Object, Object> dto = new HashMap<Object, Object>();

        // Missing selections get the same defaults as BaseUsageController: empty user and device,
        // period "0".
        String vcUserId = getValueContainer().get("vcUserId");
        String vcDevice = getValueContainer().get("vcDevice");
        String vcPeriod = getValueContainer().get("vcPeriod");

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

        // Bracketed all or localhost labels become ESelectType values, which
        // BaseUsageController.getDevice then matches by substring against display names.
        String pDevice = vcDevice;
        if (vcDevice.contains("[" + Message.getMessage("myMessageHandler", "d_all") + "]")) {
            pDevice = ESelectType.All.value();
        } else if (vcDevice.contains("[" + Message.getMessage("myMessageHandler", "d_localhost") + "]")) {
            pDevice = ESelectType.Localhost.value();
        }

        Logging.printv(10000,
                "[UT-LUI][prepareContentsData] pDevice: %s", pDevice);

        if (jsonCommand.has("popupType")) {
            String popupType = jsonCommand.getString("popupType");
            dto.put("popupType", popupType);

            if (jsonCommand.has("usageType")) {
                dto.put("usageType", jsonCommand.get("usageType"));
            }

            List<String> dataList = null;
            if ("user".equals(popupType)) {
                // Resolves the selection to a full device string from the shared list; if nothing
                // matches, an empty string is passed as the remote device.
                String remoteIp = BaseUsageController.getDevice(pDevice);
                Date startDate = usageTracker.getStartDate(Integer.valueOf(vcPeriod));
                Date endDate = usageTracker.getEndDate(Integer.valueOf(vcPeriod));
                dataList = usageTracker.remoteLogUserList(getLoginId(), remoteIp, startDate, endDate);
                if (dataList != null && dataList.size() > 0) {
                    // The bracketed all label is inserted as row 0, ahead of the returned ids.
                    // listSize counts three cells per row, so 2 users plus the all row give 3 rows
                    // and listSize 9.
                    dataList.add(0, "[" + Message.getMessage("myMessageHandler", "d_all") + "]");
                    dto.put("listSize", dataList.size()*3);
                    for (int i = 0; i < dataList.size(); i++) {
                        String data = dataList.get(i);
                        dto.put("data" + i, data);
                        // Each row gets two placeholder cells, so every row has three entries to
                        // match the factor of 3 in listSize.
                        dto.put("dummyA" + i, "dummy");
                        dto.put("dummyB" + i, "dummy");
                    }
                } else {
                    dto.put("listSize", 0);
                }
                dto.put("cols", 2);
            } else {
                // Reads the list last loaded by BaseUsageController; when it is null, no rows are
                // written and listSize is 0.
                List<Map<EDeviceInfo, String>> deviceList = BaseUsageController.getDeviceList();

                int i = 0;
                if (deviceList != null) {
                    for (Map<EDeviceInfo, String> device : deviceList) {
                        String displayName = device.get(EDeviceInfo.DISPLAY_NAME);
                        // This checks whether the ESelectType value contains the display name, so
                        // an entry named by the All or Localhost value is shown with its bracketed
                        // localized label. An empty display name also passes the All check.
                        if (ESelectType.All.value().contains(displayName)) {
                            dto.put("data" + i, "[" + Message.getMessage("myMessageHandler", "d_all") + "]");
                        } else if (ESelectType.Localhost.value().contains(displayName)) {
                            dto.put("data" + i, "[" + Message.getMessage("myMessageHandler", "d_localhost") + "]");
                        } else {
                            dto.put("data" + i, displayName);
                        }
                        EDeviceStatus status = EDeviceStatus.fromValue(device.get(EDeviceInfo.DEVICE_STATUS));
                        // The second cell of each device row holds the localized connection
                        // status.
                        dto.put("dummyA" + i, _displayDeviceStatus(status));
                        dto.put("dummyB" + i, "dummy");

                        ++i;
                    }
                }
                // i counts written rows, so three devices give listSize 9 with cols 3.
                dto.put("listSize", i*3);
                dto.put("cols", 3);
            }
        }

        // Skin
        dto.put("screenProperty", ScreenPropertyWrapper.getScreenProperty());
        dto.put("uiType", ScreenPropertyWrapper.getUIType().toString());
        dto.put("uiTheme", ScreenPropertyWrapper.getUITheme());

        return dto;

    }

    /**
     * Maps a status to its localized text. Any status not listed, including null, falls back to
     * d_statusNone.
     */
    private String _displayDeviceStatus(EDeviceStatus status) {
        String strStatus = Message.getMessage("myMessageHandler", "d_statusNone");

        if (EDeviceStatus.Connected_Ok.equals(status)) {
            strStatus = Message.getMessage("myMessageHandler", "d_statusOk");
        } else if (EDeviceStatus.Connected_Version_Mismatched.equals(status)) {
            strStatus = Message.getMessage("myMessageHandler", "d_statusInvalidVersion");
        } else if (EDeviceStatus.Connected_License_Expired.equals(status)) {
            strStatus = Message.getMessage("myMessageHandler", "d_statusLicenseExpired");
        } else if (EDeviceStatus.Connection_Timeout.equals(status)) {
            strStatus = Message.getMessage("myMessageHandler", "d_statusTimeout");
        } else if (EDeviceStatus.Connection_Failed.equals(status)) {
            strStatus = Message.getMessage("myMessageHandler", "d_failed");
        }
        return strStatus;
    }
}
