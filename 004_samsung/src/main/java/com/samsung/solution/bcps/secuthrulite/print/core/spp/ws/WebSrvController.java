package com.samsung.solution.bcps.secuthrulite.print.core.spp.ws;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAgent;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.data.SecuThruSPPConfiguration;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruAuthDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.PrintJobManager;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.userlist.UserListInterface;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.core.CoreServiceManager;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import net.obsalio.aa.AaManager;
import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ce.network.NetworkSettingsService;
import net.obsalio.internal.http.HttpSettings;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The work behind the peer device web service (WebSrvResource): the services it answers with,
 * the checks every request passes (licence, peer device list, https redirection) and the JSON
 * answers of the device information, the peer device list, and the user mapping data that peers
 * exchange. The services are taken from CoreServiceManager when it is made, and kept current by
 * it afterwards.
 */
public class WebSrvController {

	public SecuThruSPPConfiguration sppConfiguration = null;
	public SecuThruSPPDB sppDBManager = null;
	public SecuThruDB dbManager = null;
	public SecuThruAuthDB authdbManager = null;
	public PrintJobManager printJobManager = null;
	public Spooler spoolerService = null;
	public SecuThruMIBService secuthruMIBService = null;
	public AaManager aaManagerService = null;
	public SecuThruAgent secuThruAgentService = null;
	public UserListInterface userListInterface = null;

	public WebSrvController() {
		CoreServiceManager manager = CoreServiceManager.getInstance();
		if (manager == null) {
			Logging.printv(40000, "[WebSrvController] CoreServiceManager is NULL!!!");
			return;
		}
		manager.setWebSrvController(this);
		sppConfiguration = manager.getSPPConfiguration();
		sppDBManager = manager.getSPPDBManager();
		dbManager = manager.getDBManager();
		authdbManager = manager.getAuthDBManager();
		printJobManager = manager.getPrintJobManager();
		spoolerService = manager.getSpoolerService();
		secuthruMIBService = manager.getSecuThruMIBService();
		aaManagerService = manager.getAaManagerService();
		secuThruAgentService = manager.getSecuThruAgentService();
		userListInterface = manager.getUserListInterfaceService();
	}

	/** The app's licence state as its MIB holds it; false while the MIB service is missing. */
	public boolean getLicenseActivationState() {
		return secuthruMIBService != null && secuthruMIBService.getLicenseActivationState();
	}

	/**
	 * True when the requesting device may ask for jobs: this device itself, or a device of its
	 * peer device list.
	 */
	public boolean checkNoRequestDeviceList(String clientAddr) {
		if (clientAddr == null) {
			return false;
		}
		try {
			InetAddress client = InetAddress.getByName(clientAddr);
			if (client.isLoopbackAddress() || clientAddr.equals(getOwnAddress())) {
				return true;
			}
			return sppDBManager != null && sppDBManager.selectIpAddress(clientAddr) != null;
		} catch (Exception e) {
			Logging.printv(40000, "[WebSrvController] checkNoRequestDeviceList Exception: %s", e.toString());
			return false;
		}
	}

	/**
	 * The https address of the request when it came over http while the device's web server
	 * requires https; null when the request is answered where it came.
	 */
	public String checkRedirection(HttpServletRequest req) {
		if (req.isSecure() || CoreServiceManager.getInstance() == null) {
			return null;
		}
		HttpSettings httpSettings = CoreServiceManager.getInstance().getService(HttpSettings.class);
		if (httpSettings == null || !"true".equalsIgnoreCase(httpSettings.getProperty("https_enable"))) {
			return null;
		}
		String query = req.getQueryString();
		return "https://" + req.getServerName() + req.getRequestURI() + (query == null ? "" : "?" + query);
	}

	/** This device's information, as a peer adds it to its device list. */
	public JSONObject MakeJSON_DeviceInfo() throws Exception {
		if (sppConfiguration == null) {
			return makeFail(SPPResultCode.ERR_NO_INFORMATION.toString());
		}
		HashMap<String, Object> info = sppConfiguration.getDeviceInformation();
		if (info == null || info.isEmpty()) {
			return makeFail(SPPResultCode.ERR_NO_INFORMATION.toString());
		}
		JSONObject device = new JSONObject();
		device.put(WebSrvDefs.HOSTNAME, text(info.get("host_name")));
		device.put(WebSrvDefs.IPADDRESS, text(info.get("ip_address")));
		device.put(WebSrvDefs.SERIALNUMBER, text(info.get("serial_number")));
		device.put(WebSrvDefs.MODELNAME, text(info.get("model_name")));
		device.put(WebSrvDefs.LOCATION, text(info.get("location")));
		device.put(WebSrvDefs.COLORMODE, text(info.get("color_mode")));
		device.put(WebSrvDefs.SSL, "on".equals(info.get("ssl")) ? WebSrvDefs.ON_SSL : WebSrvDefs.OFF_SSL);
		JSONObject result = makePass();
		result.put(WebSrvDefs.DEVICE, new JSONArray().put(device));
		return result;
	}

	/** A peer binds this device into its group: the group's other devices become this device's peers. */
	public JSONObject MakeJSON_BindGroup(JSONObject peerDeviceList) throws Exception {
		return storePeerDeviceList(peerDeviceList);
	}

	/** The peer device list copied from another device replaces this device's list. */
	public JSONObject MakeJSON_CopyDeviceList(JSONObject peerDeviceList) throws Exception {
		return storePeerDeviceList(peerDeviceList);
	}

	/**
	 * The peer's user mapping list carries the users' passwords and passcodes encrypted under the
	 * app's hidden key (CommonUtil.generate), which is not joined here: it is refused and nothing
	 * is decoded.
	 */
	public JSONObject MakeJSON_BindUserMappingList(JSONObject userMappingList) throws Exception {
		Logging.printv(40000, "[WebSrvController] MakeJSON_BindUserMappingList refused: the hidden key is not joined");
		return makeFail(SPPResultCode.ERR_UNSUPPORT.toString());
	}

	/**
	 * The peer's settings carry the SLDAP login password encrypted under the app's hidden key
	 * (CommonUtil.generate), which is not joined here: it is refused and nothing is decoded.
	 */
	public JSONObject MakeJSON_BindSecuThruLiteSettings(JSONObject secuthruliteSettings) throws Exception {
		Logging.printv(40000, "[WebSrvController] MakeJSON_BindSecuThruLiteSettings refused: the hidden key is not joined");
		return makeFail(SPPResultCode.ERR_UNSUPPORT.toString());
	}

	/**
	 * The user a card, PIN or fingerprint key (obfuscated by the asking device) maps to, with the
	 * password and passcode obfuscated as UserInfoBindServiceImpl sends them.
	 */
	public JSONObject MakeJSON_GetUserMappingData(String loginType, String key) throws Exception {
		LoginScreenType type = dbManager.convertLoginScreenType(loginType);
		String plainKey;
		try {
			plainKey = CommonUtil.obfuscateDecrypt(key);
		} catch (Exception e) {
			return makeFail(SPPResultCode.ERR_INVALID_PARAMETER.toString());
		}
		SecuThruRow row = type == null ? null : dbManager.select(type, plainKey);
		if (row == null) {
			return makeFail(SPPResultCode.ERR_NO_INFORMATION.toString());
		}
		JSONObject data = new JSONObject();
		data.put(WebSrvDefs.UML_LOGINTYPE, type.toString());
		data.put(WebSrvDefs.UML_KEY, key);
		data.put(WebSrvDefs.UML_USERID, text(row.getUSER_ID()));
		data.put(WebSrvDefs.UML_USERPWD, CommonUtil.obfuscateEncrypt(text(row.getUSER_PWD())));
		data.put(WebSrvDefs.UML_PASSCODE, CommonUtil.obfuscateEncrypt(text(row.getPASSCODE())));
		data.put(WebSrvDefs.UML_DOMAIN, text(row.getDOMAIN()));
		data.put(WebSrvDefs.UML_PERMISSION, text(row.getPERMISSION()));
		JSONObject result = makePass();
		result.put(WebSrvDefs.UML_USERMAPPINGDATA, data);
		return result;
	}

	/** A user mapping a peer made (UserInfoBindServiceImpl.bindRow) is stored here too. */
	public JSONObject MakeJSON_SetUserMappingData(JSONObject userMappingData) throws Exception {
		if (!userMappingData.has(WebSrvDefs.UML_USERMAPPINGDATA)) {
			return makeFail(SPPResultCode.ERR_INVALID_PARAMETER.toString());
		}
		JSONObject data = userMappingData.getJSONObject(WebSrvDefs.UML_USERMAPPINGDATA);
		LoginScreenType type = dbManager.convertLoginScreenType(data.optString(WebSrvDefs.UML_LOGINTYPE));
		SecuThruRow row = new SecuThruRow();
		try {
			row.setKEY(CommonUtil.obfuscateDecrypt(data.getString(WebSrvDefs.UML_KEY)));
			row.setUSER_PWD(CommonUtil.obfuscateDecrypt(data.optString(WebSrvDefs.UML_USERPWD, null)));
			row.setPASSCODE(CommonUtil.obfuscateDecrypt(data.optString(WebSrvDefs.UML_PASSCODE, null)));
		} catch (Exception e) {
			return makeFail(SPPResultCode.ERR_INVALID_PARAMETER.toString());
		}
		if (type == null) {
			return makeFail(SPPResultCode.ERR_INVALID_PARAMETER.toString());
		}
		row.setLOGINTYPE(type);
		row.setUSER_ID(data.optString(WebSrvDefs.UML_USERID));
		row.setDOMAIN(data.optString(WebSrvDefs.UML_DOMAIN));
		row.setPERMISSION(data.optString(WebSrvDefs.UML_PERMISSION));
		row.setSTART_DATE(new Date());
		int count = dbManager.select(type, row.getKEY()) == null ? dbManager.insert(row) : dbManager.update(row);
		return count > 0 ? makePass() : makeFail(SPPResultCode.FAIL.toString());
	}

	private JSONObject storePeerDeviceList(JSONObject peerDeviceList) throws Exception {
		JSONArray devices = peerDeviceList.optJSONArray(WebSrvDefs.DEVICE);
		if (devices == null) {
			return makeFail(SPPResultCode.ERR_INVALID_PARAMETER.toString());
		}
		if (devices.length() > SecuThruSPPDB.MAX_COUNT) {
			return makeFail(SPPResultCode.ERR_MAX_DEVICES.toString());
		}
		String own = getOwnAddress();
		sppDBManager.deleteAll();
		for (int i = 0; i < devices.length(); i++) {
			JSONObject device = devices.getJSONObject(i);
			String ip = device.optString(WebSrvDefs.IPADDRESS);
			if (ip.length() == 0 || ip.equals(own)) {
				continue;
			}
			SecuThruSPPRow row = new SecuThruSPPRow();
			row.setIp_address(ip);
			row.setHost_name(device.optString(WebSrvDefs.HOSTNAME));
			row.setSerial_number(device.optString(WebSrvDefs.SERIALNUMBER));
			row.setModel_name(device.optString(WebSrvDefs.MODELNAME));
			row.setLocation(device.optString(WebSrvDefs.LOCATION));
			row.setColor_mode(device.optString(WebSrvDefs.COLORMODE));
			row.setSsl(device.optString(WebSrvDefs.SSL, WebSrvDefs.OFF_SSL));
			row.setDevice_status(device.optString(WebSrvDefs.DEVICESTATUS));
			row.setLast_access_time(new Date());
			if (sppDBManager.insert(row) != SecuThruSPPDB.SUCCESS) {
				return makeFail(SPPResultCode.ERR_INVALID_DEVICE_INFORMATION.toString());
			}
		}
		return makePass();
	}

	/** This device's IPv4 address as its network settings give it, or null. */
	private String getOwnAddress() {
		CoreServiceManager manager = CoreServiceManager.getInstance();
		NetworkSettingsService network = manager == null ? null : manager.getService(NetworkSettingsService.class);
		return network == null ? null : network.getProperty("IPv4Address");
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	private static JSONObject makePass() throws JSONException {
		return new JSONObject().put(WebSrvDefs.RETURNCODE, WebSrvDefs.PASS);
	}

	private static JSONObject makeFail(String reason) throws JSONException {
		return new JSONObject().put(WebSrvDefs.RETURNCODE, WebSrvDefs.FAIL).put(WebSrvDefs.REASON, reason);
	}
}
