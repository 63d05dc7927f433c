package net.obsalio.ui.local.framework.core.templatemanager.element;

import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

/**
 * Template element of the submenu: writes the call that fills the submenu of the tab submenu
 * template with one page of entries (five at most) and its paging.
 */
public class Submenu {

	/**
	 * Answers the script that initialises the submenu of the template frame.
	 * @param map urlList (AttributeList of title to URL), selectedIndex (absent when no entry is
	 *            selected), templateId, isLastPage, url (the page that shows the submenu),
	 *            currentPage, totalPage (both zero-based)
	 * @return String
	 */
	public String getInitFunction(Map<String, Object> map) {
		JSONArray menus = new JSONArray();
		for (Object menu : (AttributeList) map.get("urlList")) {
			menus.put(new JSONObject().put("title", ((Attribute) menu).getName()).put("url", ((Attribute) menu).getValue()));
		}

		JSONObject init = new JSONObject();
		init.put("menus", menus);
		init.put("selectedIndex", map.get("selectedIndex"));
		init.put("isLastPage", map.get("isLastPage"));
		init.put("url", map.get("url"));
		init.put("currentPage", map.get("currentPage"));
		init.put("totalPage", map.get("totalPage"));

		StringBuilder contents = new StringBuilder();
		contents.append("frames['").append(map.get("templateId")).append("'].initSubmenu(").append(init.toString()).append(");");
		return contents.toString();
	}
}
