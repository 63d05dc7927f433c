/*
 * Serves two authority-checked RUI endpoints that switch hidden device features and render the
 * outcome in the same hidden-feature view. hiddenfeature walks every EHiddenFeature constant and
 * reads a request parameter named after it, while SFE001 reads one parameter called feature. Both
 * hand the value to applySFE001, which writes the mono-only direct printing flag through the MIB
 * service and reads it back. Each result map is stored under the feature's name, so the view gets
 * one entry per feature handled.
 */
package com.samsung.solution.bcps.secuthrulite.common.rui;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBKey;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.mib.SecuThruMIBService;
import com.samsung.solution.bcps.secuthrulite.common.rui.enums.EHiddenFeature;
import com.samsung.solution.bcps.secuthrulite.common.rui.enums.XoaEAppEnum;
import com.samsung.solution.bcps.secuthrulite.common.rui.util.SecuThruControllerUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.aa.AaManager;
import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class HiddenFeatureController implements BundleContextAware {

	private SecuThruMIBService secuThruMIBService;
	private AaManager aaManager;
	private BundleContext bundleContext;

	/**
	 * Accepted input values. Any other value, including a missing parameter, counts as undefined.
	 */
	private final String REQUEST_INPUT_FEATURE_ON = "on";
	private final String REQUEST_INPUT_FEATURE_OFF = "off";
	private final String REQUEST_INPUT_FEATURE_UNSUPPORTED = "unsupported";

	public static final String REQUEST_RESULT_SUCCESS = "success";
	public static final String REQUEST_RESULT_FAIL = "fail";
	/**
	 * Result codes placed in request_result: success after a write, fail when the MIB service
	 * throws, and the NA code when the input is undefined or the app is unsupported.
	 */
	public static final String REQUEST_RESULT_NA = "";

	@RequestMapping(value = "/hiddenfeature.sws")
	public ModelAndView hiddenfeature(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// A non-null view means the caller lacks authority, so it is returned before any parameter
		// is read or any flag is written.
		ModelAndView denyView = SecuThruControllerUtil.checkAuthority(this.secuThruMIBService, this.aaManager);
		if (denyView != null) {
			return denyView;
		}

		HashMap<String, Object> returnMap = new HashMap<String, Object>();

		for (EHiddenFeature hfeature : EHiddenFeature.values()) {
			String input = request.getParameter(hfeature.toString());
			Logging.printv(30000, "[applyHiddenFeature] EHiddenFeature: " + hfeature, new Object[0]);
			Logging.printv(30000, "[applyHiddenFeature] input: " + input, new Object[0]);

			HashMap<String, Object> applyResultMap = null;
			// Only SFE001 has a handler. Other constants leave applyResultMap null and get no
			// entry in the model.
			switch (hfeature) {
			case SFE001:
				applyResultMap = applySFE001(input);
				break;
			default:
				break;
			}

			if (applyResultMap != null) {
				returnMap.put(hfeature.toString(), applyResultMap);
			}
		}

		return new ModelAndView("/hidden/hiddenFeature", "hiddenFeature", returnMap);
	}

	public HashMap<String, Object> applySFE001(String input) {

		String current_status;
		String request_result;
		String request_input = input;
		String appID = SecuThruMIBKey.SECUTHRU_ID.getKey();

		// The flag is written only when the app ID key matches the SecuThruLite2 key. Otherwise
		// the input is ignored and only logged.
		if (XoaEAppEnum.SecuThruLite2.getKey().equals(appID)) {
			try {
				request_result = REQUEST_RESULT_SUCCESS;
				if (this.isOn(input)) {
					this.secuThruMIBService.setSecuThruMonoOnlyDirectPrinting(true);
				} else if (this.isOff(input)) {
					this.secuThruMIBService.setSecuThruMonoOnlyDirectPrinting(false);
				} else {
					request_result = REQUEST_RESULT_NA;
					Logging.printv(40000, "[applySFE001] not defined input stauts=" + input, new Object[0]);
				}
			} catch (Exception me) {
				request_result = REQUEST_RESULT_FAIL;
				Logging.printv(40000, "[applySFE001] required fail - " + me.getMessage(), new Object[0]);
			}
		} else {
			request_result = REQUEST_RESULT_NA;
			Logging.printv(40000, "[applySFE001] This feature is unsupported for APP =" + appID, new Object[0]);
		}

		// current_status is read back from the service after the write rather than taken from the
		// input. For example, input "on" on a supported app yields request_result success, and
		// current_status "on" only if the service then reports true.
		if (!XoaEAppEnum.SecuThruLite2.getKey().equals(SecuThruMIBKey.SECUTHRU_ID.getKey())) {
			current_status = REQUEST_INPUT_FEATURE_UNSUPPORTED;
		} else {
			if (this.secuThruMIBService.getSecuThruMonoOnlyDirectPrinting()) {
				current_status = REQUEST_INPUT_FEATURE_ON;
			} else {
				current_status = REQUEST_INPUT_FEATURE_OFF;
			}
		}

		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		// request_input keeps the raw parameter, which is null when the request omits it.
		returnMap.put("request_input", request_input);
		returnMap.put("current_status", current_status);
		returnMap.put("request_result", request_result);
		returnMap.put("hidden_feature", EHiddenFeature.SFE001.toString());

		Logging.printv(30000, "[applySFE001][result] request_input  : " + request_input, new Object[0]);
		Logging.printv(30000, "[applySFE001][result] current_status : " + current_status, new Object[0]);
		Logging.printv(30000, "[applySFE001][result] request_result : " + request_result, new Object[0]);

		return returnMap;
	}

	public boolean isOn(String input) {
		if (REQUEST_INPUT_FEATURE_ON.equals(input)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isOff(String input) {
		if (REQUEST_INPUT_FEATURE_OFF.equals(input)) {
			return true;
		} else {
			return false;
		}
	}

	@RequestMapping(value = "/SFE001.sws")
	public ModelAndView SFE001(HttpServletRequest request, HttpServletResponse response) throws Exception {

		ModelAndView denyView = SecuThruControllerUtil.checkAuthority(this.secuThruMIBService, this.aaManager);
		if (denyView != null) {
			return denyView;
		}

		HashMap<String, Object> returnMap = new HashMap<String, Object>();
		// Unlike hiddenfeature, this endpoint reads the fixed parameter name feature, not the enum
		// constant's name.
		HashMap<String, Object> applyResultMap = applySFE001(request.getParameter("feature"));
		returnMap.put(EHiddenFeature.SFE001.toString(), applyResultMap);

		return new ModelAndView("/hidden/hiddenFeature", "hiddenFeature", returnMap);
	}

	public void setBundleContext(BundleContext bc) {
		this.bundleContext = bc;
	}

	public void setSecuThruMIBService(SecuThruMIBService secuThruMIBService) {
		this.secuThruMIBService = secuThruMIBService;
	}

	public void setAaManager(AaManager aaManager) {
		this.aaManager = aaManager;
	}
}
