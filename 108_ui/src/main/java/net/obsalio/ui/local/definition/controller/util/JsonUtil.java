package net.obsalio.ui.local.definition.controller.util;

import com.springsource.json.writer.JSONObject;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * Turns the parameters of a REST request into the JSON command of the controllers.
 */
public class JsonUtil {

	/**
	 * Returns a JSONObject holding each request parameter under its name, with its first value.
	 *
	 * @param req The HttpServletRequest object.
	 * @return The JSONObject built from the request parameters.
	 */
	public JSONObject paramToJson(final HttpServletRequest req) {
		JSONObject json = new JSONObject();
		Enumeration<?> names = req.getParameterNames();
		while (names.hasMoreElements()) {
			String key = (String) names.nextElement();
			json.put(key, req.getParameter(key));
		}
		return json;
	}
}
