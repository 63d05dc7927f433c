/*
 * Gives the license page a fixed data map whose "message" entry always says the license is not
 * validated, whatever the command holds.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.springsource.json.writer.JSONObject;

import java.util.HashMap;

import net.obsalio.ui.local.definition.controller.PageDisplayController;

public class LicenseController extends PageDisplayController {

	@Override
	protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		String message = "is not validated";
		dto.put("message", message);
		return dto;
	}

}
