/*
 * Spring handlers that answer a remote usage tracker's POST requests with JSON written straight to
 * the response. Each handler returns null so that no view is rendered. The two usage handlers
 * parse the request body as JSON, take the device key from deviceDetails, pass the period, type,
 * query and search fields to the injected IUsageTracker, and turn each EDataKey map into a JSON
 * object. Every answer carries deviceStatus Connected_Ok, so the caller can tell an empty result
 * apart from a failed connection. setUsageTracker must be called before the usage endpoints are
 * used.
 */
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
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * The device side of RemoteHost's requests (/usagetracker.core/...): answers another device's (or
 * this device's own) usage tracker from this device's usage database, as JSON with the deviceStatus
 * field RemoteHost reads first.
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
		// Reaching this handler is itself the status, so it answers Connected_Ok without checking
		// anything.
		answer(response, new JSONObject().put(RemoteData.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value()));
		// null tells Spring the response has already been written and no view is needed.
		return null;
	}

	/**
	 * The usage of one user in the period, of the device key the request's device details name
	 * (all of this device's logs when they name none).
	 */
	@RequestMapping("/remoteUsageData/User")
	public ModelAndView remoteUsageDataUser(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject param = new JSONObject(read(request.getInputStream()));
		String details = param.has("deviceDetails") ? param.getString("deviceDetails") : "";
		// Only the text after the last bar is used; "x|DEV01" gives "DEV01" and "a|b|c" gives "c".
		// An empty value, or one with no bar, selects all of this device's logs.
		String deviceKey = details.contains("|") ? details.substring(details.lastIndexOf('|') + 1) : ESelectType.All.value();
		// from and to must be in Utils.DF_YMDHMS form; type and query are mapped through their
		// enums' fromValue.
		Map<EDataKey, String> resultMap = usageTracker.getUsageData(deviceKey,
				ETypeKey.fromValue(param.getString("type")), EQueryKey.fromValue(param.getString("query")),
				Utils.stringToDate(param.getString("from"), Utils.DF_YMDHMS),
				Utils.stringToDate(param.getString("to"), Utils.DF_YMDHMS),
				param.getString("userId"), param.getString("searchText"));
		Logging.printv(10000, "[UT-Core][remoteUsageDataUser] deviceKey:%s, result:%s", deviceKey, resultMap);

		JSONObject json = new JSONObject().put(RemoteData.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value());
		// When the tracker returns null, resultMap is left out of the answer but the status is
		// still Connected_Ok.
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
		String details = param.has("deviceDetails") ? param.getString("deviceDetails") : "";
		String deviceKey = details.contains("|") ? details.substring(details.lastIndexOf('|') + 1) : ESelectType.All.value();
		List<Map<EDataKey, String>> resultList = usageTracker.getUsageData(deviceKey,
				ETypeKey.fromValue(param.getString("type")), EQueryKey.fromValue(param.getString("query")),
				Utils.stringToDate(param.getString("from"), Utils.DF_YMDHMS),
				Utils.stringToDate(param.getString("to"), Utils.DF_YMDHMS), param.getString("searchText"));
		JSONArray list = new JSONArray();
		// Each map becomes one object in resultList, in the order the tracker returned them.
		for (Map<EDataKey, String> resultMap : resultList) {
			list.put(json(resultMap));
		}
		answer(response, new JSONObject().put(RemoteData.DEVICE_STATUS, EDeviceStatus.Connected_Ok.value())
				.put("resultList", list));
		return null;
	}

	/**
	 * Keys are the EDataKey constants' name() text, so the reader has to match on constant names.
	 */
	private static JSONObject json(Map<EDataKey, String> resultMap) {
		JSONObject data = new JSONObject();
		for (Map.Entry<EDataKey, String> entry : resultMap.entrySet()) {
			data.put(entry.getKey().name(), entry.getValue());
		}
		return data;
	}

	private void answer(HttpServletResponse response, JSONObject json) throws IOException {
		// The content type is set before anything is written to the body.
		response.setContentType("application/json; charset=" + CHARSET);
		response.getOutputStream().write(json.toString().getBytes(CHARSET));
	}

	/**
	 * The stream is read to its end and left open for the container, which owns the request.
	 */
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
