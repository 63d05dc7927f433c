package net.obsalio.ui.local.framework.core.templatemanager.element;

import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

/**
 * Template element of the tab row: writes the call that fills the tab template's tabs (title and
 * URL of each tab element) and selects the current one.
 */
public class Tab {

	/**
	 * Answers the script that initialises the tab row of the template frame.
	 * @param map urlList (AttributeList of title to URL), selectedIndex, templateId, largepageURL,
	 *            mainpageURL (null when the tab element has no large page)
	 * @return String
	 */
	public String getInitFunction(Map<String, Object> map) {
		JSONArray tabs = new JSONArray();
		for (Object tab : (AttributeList) map.get("urlList")) {
			tabs.put(new JSONObject().put("title", ((Attribute) tab).getName()).put("url", ((Attribute) tab).getValue()));
		}

		// A null URL leaves its key out, so the page script reads it as undefined.
		JSONObject init = new JSONObject();
		init.put("tabs", tabs);
		init.put("selectedIndex", map.get("selectedIndex"));
		init.put("largepageURL", map.get("largepageURL"));
		init.put("mainpageURL", map.get("mainpageURL"));

		StringBuilder contents = new StringBuilder();
		contents.append("frames['").append(map.get("templateId")).append("'].initTab(").append(init.toString()).append(");");
		return contents.toString();
	}
}
