package com.samsung.solution.bcps.usagetracker.core.impl.remotehost;

import com.samsung.solution.bcps.usagetracker.core.api.IUsageTracker;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDataKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EDeviceStatus;
import com.samsung.solution.bcps.usagetracker.core.api.enums.EQueryKey;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ESelectType;
import com.samsung.solution.bcps.usagetracker.core.api.enums.ETypeKey;
import com.samsung.solution.bcps.usagetracker.core.api.utils.Utils;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * The device side of RemoteHost's requests (/usagetracker.core/...): answers another device's (or
 * this device's own) usage tracker from this device's usage database, configuration and device
 * information, as JSON with the deviceStatus field RemoteHost reads first and the fields its parsers read.
 */
@Controller
public class RemoteController {

	private static final String CHARSET = "UTF-8";

	private IUsageTracker usageTracker;

	public void setUsageTracker(IUsageTracker usageTracker) {
		this.usageTracker = usageTracker;
	}

	@RequestMapping("/remoteDeviceStatus")
	public ModelAndView remoteDeviceStatus(HttpServletRequest request, HttpServletResponse response) throws IOException {
		answer(response, ok());
		return null;
	}

	/**
	 * The usage of one user in the period, of the device key the request's device details name
	 * (all of this device's logs when they name none).
	 */
	@RequestMapping("/remoteUsageData/User")
	public ModelAndView remoteUsageDataUser(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject param = new JSONObject(read(request.getInputStream()));
		ETypeKey typeKey = ETypeKey.fromValue(param.getString("type"));
		List<String> deviceKeys = deviceKeys(param);
		Map<EDataKey, String> resultMap = null;
		for (String deviceKey : deviceKeys) {
			Map<EDataKey, String> keyMap = usageTracker.getUsageData(deviceKey,
					typeKey, EQueryKey.fromValue(param.getString("query")),
					Utils.stringToDate(param.getString("from"), Utils.DF_YMDHMS),
					Utils.stringToDate(param.getString("to"), Utils.DF_YMDHMS),
					param.getString("userId"), param.getString("searchText"));
			resultMap = resultMap == null ? keyMap : Utils.mergeResultMap(typeKey, keyMap, resultMap);
		}
		Logging.printv(10000, "[UT-Core][remoteUsageDataUser] deviceKeys:%s, result:%s", deviceKeys, resultMap);

		JSONObject json = ok();
		if (resultMap != null) {
			json.put("resultMap", json(resultMap));
		}
		answer(response, json);
		return null;
	}

	/**
	 * The usage of each user of the period whose id holds the search text (RemoteHost's usageDataAll),
	 * of the device key the request's device details name (all of this device's logs when they name none).
	 */
	@RequestMapping("/remoteUsageData/All")
	public ModelAndView remoteUsageDataAll(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject param = new JSONObject(read(request.getInputStream()));
		JSONArray list = new JSONArray();
		// the rows of each key one after the other: the asking tracker merges the rows of the same user
		for (String deviceKey : deviceKeys(param)) {
			for (Map<EDataKey, String> resultMap : usageTracker.getUsageData(deviceKey,
					ETypeKey.fromValue(param.getString("type")), EQueryKey.fromValue(param.getString("query")),
					Utils.stringToDate(param.getString("from"), Utils.DF_YMDHMS),
					Utils.stringToDate(param.getString("to"), Utils.DF_YMDHMS), param.getString("searchText"))) {
				list.put(json(resultMap));
			}
		}
		answer(response, ok().put("resultList", list));
		return null;
	}

	/**
	 * The users of this device's logs in the period, of the device key the request's device
	 * details name (RemoteHost's logUserList).
	 */
	@RequestMapping("/remoteLogUserList")
	public ModelAndView remoteLogUserList(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject param = new JSONObject(read(request.getInputStream()));
		Set<String> users = new LinkedHashSet<String>();
		for (String deviceKey : deviceKeys(param)) {
			users.addAll(usageTracker.getLogUserList(deviceKey, from(param), to(param)));
		}
		answer(response, ok().put(RemoteData.USER_LIST, new ArrayList<String>(users)));
		return null;
	}

	/** The users of all of this device's logs in the period (all time when the request names none). */
	@RequestMapping("/remoteUserList")
	public ModelAndView remoteUserList(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject param = new JSONObject(read(request.getInputStream()));
		answer(response, ok().put(RemoteData.USER_LIST, usageTracker.getLogUserList(ESelectType.All.value(), from(param), to(param))));
		return null;
	}

	@RequestMapping("/remoteCurrencyUnit")
	public ModelAndView remoteCurrencyUnit(HttpServletRequest request, HttpServletResponse response) throws IOException {
		answer(response, ok().put(RemoteData.CURRENCY_UNIT, usageTracker.getCurrencyUnit()));
		return null;
	}

	/** Takes the sending device's device list as this device's; "result" true when it is saved. */
	@RequestMapping("/remoteSyncDeviceList")
	public ModelAndView remoteSyncDeviceList(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONArray array = new JSONObject(read(request.getInputStream())).getJSONArray(RemoteData.DEVICE_LIST);
		List<String> deviceList = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			deviceList.add(array.getString(i));
		}
		answer(response, ok().put("result", String.valueOf(usageTracker.importDeviceList(deviceList))));
		return null;
	}

	/** Takes the sending device's exported configuration; "result" true when it is imported. */
	@RequestMapping("/remoteSyncConfiguration")
	public ModelAndView remoteSyncConfiguration(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String configuration = new JSONObject(read(request.getInputStream())).getString("configuration");
		answer(response, ok().put("result", String.valueOf(usageTracker.importConfiguration(configuration))));
		return null;
	}

	/** This device as "IP:serial number". */
	@RequestMapping("/remoteSerialNumber")
	public ModelAndView remoteSerialNumber(HttpServletRequest request, HttpServletResponse response) throws IOException {
		answer(response, ok().put("serialNumberList", Arrays.asList(Utils.getDeviceIP() + ":" + Utils.getDeviceSerialNumber())));
		return null;
	}

	/**
	 * This device as "IP:serial number", then, in XOA-Web mode, the XOA-Web devices of its logs of
	 * the period as "IP:device key" (RemoteHost's deviceList: the first fills in the row of the
	 * answering device, each other one is a row of its own).
	 */
	@RequestMapping("/remoteDeviceList")
	public ModelAndView remoteDeviceList(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject param = new JSONObject(read(request.getInputStream()));
		List<String> deviceList = new ArrayList<String>();
		deviceList.add(Utils.getDeviceIP() + ":" + Utils.getDeviceSerialNumber());
		if (param.has("xoaWebMode")) {
			deviceList.addAll(usageTracker.getXOAWebDeviceList(from(param), to(param)));
		}
		answer(response, ok().put(RemoteData.DEVICE_LIST, deviceList));
		return null;
	}

	/**
	 * The device keys of the request's device details: this device itself (localhost, the key of the
	 * platform's job log) is also the key its serial number gives, under which 070 stores the jobs its
	 * web services report (EventManager.getSerialNumber: '#', '/' and '-' as '_').
	 */
	private static List<String> deviceKeys(JSONObject param) {
		String deviceKey = deviceKey(param);
		String serialNumber = Utils.getDeviceSerialNumber();
		if (!ESelectType.Localhost.value().equals(deviceKey) || serialNumber == null) {
			return Arrays.asList(deviceKey);
		}
		return Arrays.asList(deviceKey, serialNumber.replace('#', '_').replace('/', '_').replace('-', '_'));
	}

	/** The device key the request's device details name; all of this device's logs when they name none. */
	private static String deviceKey(JSONObject param) {
		String details = param.has("deviceDetails") ? param.getString("deviceDetails") : "";
		return details.contains("|") ? details.substring(details.lastIndexOf('|') + 1) : ESelectType.All.value();
	}

	private static Date from(JSONObject param) {
		return param.has("from") ? Utils.stringToDate(param.getString("from"), Utils.DF_YMDHMS) : new Date(0);
	}

	private static Date to(JSONObject param) {
		return param.has("to") ? Utils.stringToDate(param.getString("to"), Utils.DF_YMDHMS) : new Date();
	}

	private static JSONObject ok() {
		return new JSONObject().put(RemoteData.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
	}

	private static JSONObject json(Map<EDataKey, String> resultMap) {
		JSONObject data = new JSONObject();
		for (Map.Entry<EDataKey, String> entry : resultMap.entrySet()) {
			data.put(entry.getKey().name(), entry.getValue());
		}
		return data;
	}

	private void answer(HttpServletResponse response, JSONObject json) throws IOException {
		response.setContentType("application/json; charset=" + CHARSET);
		response.getOutputStream().write(json.toString().getBytes(CHARSET));
	}

	private String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int size;
		while ((size = in.read(data)) != -1) {
			buffer.write(data, 0, size);
		}
		return buffer.toString(CHARSET);
	}
}
