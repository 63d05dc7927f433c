/*
 * Registers four SecureRelease template names, each paired with its JSP path, in the given
 * CustomTemplateManager, but only when the screen view type is UI_TYPE_3; for any other view type
 * the setter registers nothing.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.lui.customtemplate;

import com.samsung.solution.bcps.secuthrulite.print.lui.lui.ScreenPropertyWrapper;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.templatemanager.CustomTemplateManager;

public class RegisterCustomTemplate {
	public RegisterCustomTemplate() {
	}

	public void setCustomTemplateManager(CustomTemplateManager ctm) {
		if ("UI_TYPE_3".equals(ScreenPropertyWrapper.getViewType())) {
			Logging.printv(30000, "[sere][registerCustomTemplate] viewType: %s", ScreenPropertyWrapper.getViewType());

			// Each name is paired with a JSP under the UI_TYPE_3 directory, and the manager itself
			// is not kept after the calls.
			ctm.register("SecureRelease_EmptyTemplate", "/securerelease/WebContent/jsp/UI_TYPE_3/template/customTemplate.jsp");
			ctm.register("SecureRelease_ModeTemplate", "/securerelease/WebContent/jsp/UI_TYPE_3/template/modeTemplate.jsp");
			ctm.register("SecureRelease_TabTemplate", "/securerelease/WebContent/jsp/UI_TYPE_3/template/tabTemplate.jsp");
			ctm.register("SecureRelease_SubMenuTemplate", "/securerelease/WebContent/jsp/UI_TYPE_3/template/submenuTemplate.jsp");
		}
	}
}
