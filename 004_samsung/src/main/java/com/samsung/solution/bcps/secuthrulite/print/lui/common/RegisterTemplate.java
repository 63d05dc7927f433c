/*
 * A bean class whose only member is a setter that takes a CustomTemplateManager.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.common;

import net.obsalio.ui.local.definition.templatemanager.CustomTemplateManager;

public class RegisterTemplate {


	public void setCustomTemplateManager(
			CustomTemplateManager customTemplateManager) {
	}
}
