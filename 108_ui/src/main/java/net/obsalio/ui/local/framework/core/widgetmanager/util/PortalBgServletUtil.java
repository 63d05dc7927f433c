/*
 * Finds the portal or status background image in the /appBG directory by file-name prefix and
 * turns it into a URL. getBgUrl relies on getfilename, which returns an empty string when the
 * directory is missing, nothing matches or the type is neither portal nor status, and getBgUrl
 * passes that empty result through unchanged. For example, with type portal and a file p1018_a.png
 * present, the URL is /framework/portalbg/p1018_a.png.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.io.File;

public class PortalBgServletUtil {

	public static final String PORTAL_BG_DIRECTORY = "/appBG";

	public static final String PORTAL_BG_PREFIX = "p1018_";

	public static final String STATUS_BG_PREFIX = "s1018_";

	private static final long serialVersionUID = 1L;

	public String getBgUrl( String type) {
		String filename = getfilename(PORTAL_BG_DIRECTORY, type);
		String result = "";
		if (filename.length() != 0) {
			result="/framework/portalbg/" + getfilename(PORTAL_BG_DIRECTORY, type);
		}
		return  result;
	}


	public String getfilename(String root, String type) {
		File dir = new File(root);
		String result = "";
		if (dir.exists()) {
			String[] filelist = dir.list();
			String filenamePortal = "";
			String filenameStatus = "";
			// Every entry is checked, so if several names share a prefix, the one listed last by
			// dir.list() wins.
			for (int i = 0; i < filelist.length; i++) {
				if (filelist[i].startsWith(PORTAL_BG_PREFIX)) {

					filenamePortal = filelist[i];

				} else if (filelist[i].startsWith(STATUS_BG_PREFIX)) {
					filenameStatus = filelist[i];
				}
			}

			if ("portal".equals(type)) {
				result = filenamePortal;
				return result;
			}

			if ("status".equals(type)) {
				result = filenameStatus;
			}
		}
		return result;
	}


}
