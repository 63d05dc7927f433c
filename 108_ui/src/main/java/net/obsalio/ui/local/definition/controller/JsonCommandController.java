package net.obsalio.ui.local.definition.controller;

import com.springsource.json.writer.JSONObject;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ui.local.definition.controller.util.JsonUtil;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainer;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainerManager;
import net.obsalio.ui.local.definition.controller.view.TextView;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.mvc.multiaction.ParameterMethodNameResolver;

/**
 *
 * The abstract class to prepare Json command for requested Json.<br>
 * And implement {@link MultiActionController} to decide called method by<br>
 * parameter {@link ParameterMethodNameResolver}.<br>
 * Each multi action method is contents, init and submit.
 *
 */
public abstract class JsonCommandController extends MultiActionController {

	/**
	 * Opens each START/END log line pair; both lines also print the request hash code, so the two
	 * lines for one request can be paired.
	 */
	private static final String LEFT_BRACKET_WITH_SPACES = " [ ";
	/**
	 * Each action builds its own ModelAndView for the request it handles and sets its view on that
	 * object.
	 */
	private ModelAndView mav = new ModelAndView();
	private JSONObject jsonCommand = new JSONObject();
	private ValueContainer valueContainer;

	/**
	 * Always true, so every action prints a START line and an END line with the elapsed
	 * milliseconds.
	 */
	private final boolean profileMode = true;

	public JsonCommandController() {
		// The request parameter "action" picks contents, init or submit; when it is absent,
		// contents runs.
		ParameterMethodNameResolver methodNameResolver = new ParameterMethodNameResolver();
		methodNameResolver.setParamName("action");
		methodNameResolver.setDefaultMethodName("contents");
		this.setMethodNameResolver(methodNameResolver);
	}

	/**
	 * Printing profile logging
	 *
	 * @param req The HttpServletRequest object.
	 * @param st The Start time as millisecond.
	 * @param jsonCommand_p The JSONObject for requested Json.
	 */
	private void profileLogging(final HttpServletRequest req, final long st, final JSONObject jsonCommand_p) {
		// Elapsed time is wall-clock milliseconds since the action began, e.g. a start of 1000 and
		// an end of 1042 prints "[ 42 ms ]".
		long et = System.currentTimeMillis();
		long dt = et - st;
		String str = new StringBuilder("ReqURI").append("[ END ] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode())
				.append(" ][ ").append(dt).append(" ms ]")
				.toString();
		System.out.println(str);
	}

	/**
	 * Method for multi action method parameter 'contents'.<br>
	 * This method returns contents data as JSON format.
	 *
	 * @param req The HttpServetRequest object.
	 * @param res The HttpServletResponse object.
	 * @return The prepared ModelAndView object for Json format.
	 * @throws Exception Unexpected exception.
	 */
	public ModelAndView contents(final HttpServletRequest req, @SuppressWarnings("unused") final HttpServletResponse res) throws Exception {
		long st = System.currentTimeMillis();

		JsonUtil ju = new JsonUtil();
		// The parsed command is stored in a variable local to this request, then passed to
		// processCommand and to the END log.
		JSONObject jsonCommand = ju.paramToJson(req);

		String str = new StringBuilder("ReqURI").append("[START] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode()).append(" ]").toString();
		System.out.println(str);

		JSONObject result = this.processCommand(jsonCommand);

		// A null result from the subclass is rendered as an empty JSON object, "{}".
		if (result == null) {
			result = new JSONObject("{}");
		}

		ModelAndView mav = new ModelAndView();
		// When mav is null, only a fresh empty ModelAndView is created and this request's result
		// is not set as its view.
		if (mav != null) {
			mav.setView(new TextView(result.toString()));
		} else {
			mav = new ModelAndView();
		}

		if (profileMode) {
			profileLogging(req, st, jsonCommand);
		}


		return mav;
	}

	/**
	 * Method for multi action method parameter 'init'.
	 * This method returns contents data as JSON format.<br>
	 *
	 * @param req The HttpServetRequest object.
	 * @param res The HttpServletResponse object.
	 * @return The prepared ModelAndView object for Json format.
	 * @throws Exception Unexpected exception.
	 */
	public ModelAndView init(final HttpServletRequest req, @SuppressWarnings("unused") final HttpServletResponse res) throws Exception {
		long st = System.currentTimeMillis();

		JsonUtil ju = new JsonUtil();
		JSONObject jsonCommand = ju.paramToJson(req);

		String str = new StringBuilder("ReqURI").append("[START] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode()).append(" ]").toString();
		System.out.println(str);

		// Init handling runs only when a container has been injected; without one, init behaves
		// like contents.
		if (this.valueContainer != null) {
			// Runs the container's init on this request only while its mode is NEXT_ENTRY, as set
			// by ValueContainerManager.register.
			if (valueContainer.getInitMode() == ValueContainerManager.NEXT_ENTRY) {
				valueContainer.init();
			}

			// A registered container is moved to IDLE, so later init requests do not call init
			// again until its mode is set back to NEXT_ENTRY.
			if (valueContainer.isRegisterFlag()) {
				valueContainer.setInitMode(ValueContainerManager.IDLE);
			}
		}

		JSONObject result = this.processCommand(jsonCommand);

		if (result == null) {
			// As in contents, a null result is rendered as an empty JSON object, "{}".
			result = new JSONObject("{}");
		}

		ModelAndView mav = new ModelAndView();
		if (mav != null) {
			mav.setView(new TextView(result.toString()));
		} else {
			mav = new ModelAndView();
		}

		if (profileMode) {
			profileLogging(req, st, jsonCommand);
		}


		return mav;
	}

	/**
	 * Method for multi action method parameter 'submit'.
	 * This method returns contents data as JSON format.<br>
	 *
	 * @param req The HttpServetRequest object.
	 * @param res The HttpServletResponse object.
	 * @return The prepared ModelAndView object for Json format.
	 * @throws Exception Unexpected exception.
	 */
	public ModelAndView submit(final HttpServletRequest req, @SuppressWarnings("unused") final HttpServletResponse res) throws Exception {
		long st = System.currentTimeMillis();

		JsonUtil ju = new JsonUtil();
		JSONObject jsonCommand = ju.paramToJson(req);

		String str = new StringBuilder("ReqURI").append("[START] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode()).append(" ]").toString();
		System.out.println(str);

		// Submitted parameters are copied into the container before processCommand, so the
		// subclass sees the updated values.
		if (this.valueContainer != null) {
			this.updateValueContainer(req);
		}

		JSONObject result = this.processCommand(jsonCommand);

		if (result == null) {
			// Same empty-object fallback as init when processCommand returns null.
			result = new JSONObject("{}");
		}

		ModelAndView mav = new ModelAndView();
		if (mav != null) {
			mav.setView(new TextView(result.toString()));
		} else {
			mav = new ModelAndView();
		}

		if (profileMode) {
			profileLogging(req, st, jsonCommand);
		}


		return mav;
	}

	/**
	 * Abstract method which should be implemented for Json processing.
	 *
	 * @param command_p The JSONObject object generated from REST request parameters.
	 * @return The result Json string object.
	 */
	protected abstract JSONObject processCommand(JSONObject command_p);

	/**
	 * The method to set input parameters to ValueContainer.
	 *
	 * @param req The HttpServletRequest object.
	 */
	private void updateValueContainer(final HttpServletRequest req) {
		// Only the first value of a repeated parameter is kept; for "a=1&a=2" the container
		// receives "1".
		Map<?, ?> params = req.getParameterMap();
		Enumeration<?> eu = req.getParameterNames();
		while (eu.hasMoreElements()) {
			String key = (String) eu.nextElement();
			String value = ((String[]) params.get(key))[0];
			// Only keys the container already holds are updated, and the match is case-sensitive;
			// unknown parameters are ignored.
			if (valueContainer.containsKey(key)) {
				if (value != null) {
					valueContainer.put(key, value);
				}
			}
		}
	}

	/**
	 * Getter for value container object.
	 *
	 * @return type of {@link ValueContainer}
	 */
	public ValueContainer getValueContainer() {
		return this.valueContainer;
	}

	/**
	 * Setter for value container object.
	 *
	 * @param valueContainer_p type of {@link ValueContainer}
	 */
	public void setValueContainer(final ValueContainer valueContainer_p) {
		this.valueContainer = valueContainer_p;
	}
}
