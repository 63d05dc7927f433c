/*
 * Produces the model map for a page from one JSON command. The command's target and qs fields are
 * joined into a single URL string. The current AA provider's domain and two settings read from the
 * SecuThru MIB service select the sorted login tab list. Both services arrive through setters and
 * must be set before prepareContentsData runs, since each is dereferenced without a null check.
 */
package com.samsung.solution.bcps.secuthrulite.login.lui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.login.lui.login.LoginUtil;
import com.springsource.json.writer.JSONObject;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import net.obsalio.aa.AaManager;
import net.obsalio.aa.AaProvider;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

public class AccessDeniedController extends PageDisplayController {
	
	private SecuThruMIBService secuthrumibservice;
	
	private AaManager aaManager;
	
	protected HashMap<Object, Object> prepareContentsData(
			JSONObject jsonCommand) {
		
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		
		// get TabOrder
		String ontabid = LoginUtil.nullToZero((String)jsonCommand.get("ontabid"));
		
		// get Targeturl
		StringBuffer sbTargetUrl = new StringBuffer();

		if(jsonCommand.has("target")) {
			String targetUrl = jsonCommand.getString("target");
			sbTargetUrl.append(targetUrl);
		}
		// Each key of the qs JSON becomes key=value, and the pairs are joined by & in the order
		// the keys iterator yields them; for example target "login" with qs {"a":"1"} gives
		// "login?a=1". If qs has no keys, the string ends with a bare "?".
		if(jsonCommand.has("qs")) {
			sbTargetUrl.append("?");

			String qs = jsonCommand.getString("qs");
			if(qs!=null){
				JSONObject obj = new JSONObject(qs);
				String tmpKey = null;
				int i = 0;
				for (Iterator it=obj.keys(); it.hasNext(); ) {
					tmpKey = it.next().toString();
					if(i!=0){
						sbTargetUrl.append("&");
					}
					sbTargetUrl.append(tmpKey+"="+obj.getString(tmpKey));
					i++;

				}
			}
		}
		
		AaProvider currentProvider = aaManager.getCurrentAaProvider();
		String cp = currentProvider.getName();
		String domain = LoginUtil.getDomain(cp);
		
		int useYnNum = secuthrumibservice.getUseLoginScreen();
		int main = secuthrumibservice.getMainLoginScreen();
		// ontabid has been passed through LoginUtil.nullToZero and is then given to
		// Integer.parseInt, which throws NumberFormatException unless it is a decimal integer.
		List<Hashtable<String, String>> list = LoginUtil.getSortedTabList(Integer.parseInt(ontabid), main, useYnNum, domain);		
		
		dto.put("LoginTabList", list);
		dto.put("target", sbTargetUrl.toString());
		return dto;
	}

	public void setSecuthrumibservice(SecuThruMIBService secuthrumibservice) {
		this.secuthrumibservice = secuthrumibservice;
	}

	/**
	 * @param aaManager the aaManager to set
	 */
	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}

}
