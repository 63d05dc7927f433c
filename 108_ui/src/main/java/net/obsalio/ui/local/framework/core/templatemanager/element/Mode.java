package net.obsalio.ui.local.framework.core.templatemanager.element;

import java.util.Map;

/**
 * Template element of the mode template: writes the call that initialises the mode template, which
 * shows a page of a tab without tabs or submenu of its own.
 */
public class Mode {

	/**
	 * Answers the script that initialises the mode template frame.
	 * @param map templateId
	 * @return String
	 */
	public String getInitFunction(Map<String, Object> map) {
		StringBuilder contents = new StringBuilder();
		contents.append("frames['").append(map.get("templateId")).append("'].initMode();");
		return contents.toString();
	}
}
