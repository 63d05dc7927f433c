package net.obsalio.ui.local.definition.controller;

import com.springsource.json.writer.JSONObject;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ui.local.definition.controller.util.JsonUtil;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainer;
import net.obsalio.ui.local.definition.controller.valuecontainer.ValueContainerManager;
import net.obsalio.ui.local.definition.controller.view.TextView;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.mvc.multiaction.ParameterMethodNameResolver;

/**
 * Page variant of JsonCommandController: the subclass returns a map placed in the model as "dto",
 * and the configured view renders it.
 */
public abstract class PageDisplayController extends MultiActionController {

	/**
	 * Opens each START/END log line pair; both lines also print the request hash code, so the two
	 * lines for one request can be paired.
	 */
	private static final String LEFT_BRACKET_WITH_SPACES = " [ ";
	private String viewName;
	private View view;
	/**
	 * A single final ModelAndView held by the controller; each action adds "dto" and sets the
	 * view on a ModelAndView of its own request.
	 */
	private final ModelAndView mav = new ModelAndView();
	private JSONObject jsonCommand = new JSONObject();
	private ValueContainer valueContainer;

	/**
	 * Always true, so START and END timing lines are printed for every action.
	 */
	private final boolean profileMode = true;

	public PageDisplayController() {
		ParameterMethodNameResolver methodNameResolver = new ParameterMethodNameResolver();
		methodNameResolver.setParamName("action");
		// With no "action" parameter, the contents method handles the request.
		methodNameResolver.setDefaultMethodName("contents");
		this.setMethodNameResolver(methodNameResolver);
	}

	/**
	 * Printing profile logging
	 *
	 * @param req  The HttpServletRequest object.
	 * @param st  The Start time as millisecond.
	 * @param jsonCommand_p  The JSONObject for requested Json.
	 */
	private void profileLogging( final HttpServletRequest req, final long st, final JSONObject jsonCommand_p) {
		long et = System.currentTimeMillis();
		// Elapsed wall-clock milliseconds, e.g. a start of 5000 and an end of 5120 prints "[ 120
		// ms ]".
		long dt = et - st;

		String str = new StringBuilder("ReqURI").append("[ END ] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES)
				.append(req.hashCode()).append(" ][ ").append(dt).append(" ms ]").toString();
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
	@SuppressWarnings("null")
	public ModelAndView contents(final HttpServletRequest req,
			@SuppressWarnings("unused") final HttpServletResponse res) throws Exception {
		long st = System.currentTimeMillis();

		JsonUtil ju = new JsonUtil();
		// The parsed command goes into a local variable of this request before it reaches
		// prepareContentsData.
		JSONObject jsonCommand = ju.paramToJson(req);

		String str = new StringBuilder("ReqURI").append("[START] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode()).append(" ]").toString();
		System.out.println(str);


		HashMap<Object, Object> dto = this.prepareContentsData(jsonCommand);

		ModelAndView mav = new ModelAndView();
		this.addObjectToModelAndDecideView(mav, dto);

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
	public ModelAndView init(final HttpServletRequest req,
			@SuppressWarnings("unused") final HttpServletResponse res) throws Exception {
		long st = System.currentTimeMillis();

		JsonUtil ju = new JsonUtil();
		JSONObject jsonCommand = ju.paramToJson(req);

		String str = new StringBuilder("ReqURI").append("[START] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode()).append(" ]").toString();
		System.out.println(str);

		// Only an injected container takes part in init; NEXT_ENTRY triggers its init, and
		// registration then moves it to IDLE.
		if (this.valueContainer != null) {
			if (valueContainer.getInitMode() == ValueContainerManager.NEXT_ENTRY) {
				valueContainer.init();
			}

			// Registered containers leave NEXT_ENTRY here, so init is not repeated on later init
			// requests.
			if (valueContainer.isRegisterFlag()) {
				valueContainer.setInitMode(ValueContainerManager.IDLE);
			}
		}

		HashMap<Object, Object> dto = this.prepareContentsData(jsonCommand);

		ModelAndView mav = new ModelAndView();
		this.addObjectToModelAndDecideView(mav, dto);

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
	public ModelAndView submit(final HttpServletRequest req, @SuppressWarnings(
			"unused") final HttpServletResponse res) throws Exception {
		long st = System.currentTimeMillis();

		JsonUtil ju = new JsonUtil();
		JSONObject jsonCommand = ju.paramToJson(req);

		String str = new StringBuilder("ReqURI").append("[START] : ").append(req.getRequestURI()).append(LEFT_BRACKET_WITH_SPACES).append(req.hashCode()).append(" ]").toString();
		System.out.println(str);

		// Request values are copied into the container first, so prepareContentsData reads the
		// submitted state.
		if (this.valueContainer != null) {
			this.updateValueContainer(req);
		}

		HashMap<Object, Object> dto = this.prepareContentsData(jsonCommand);

		ModelAndView mav = new ModelAndView();
		this.addObjectToModelAndDecideView(mav, dto);

		if (profileMode) {
			profileLogging(req, st, jsonCommand);
		}


		return mav;
	}

	/**
	 * The method to set input parameters to ValueContainer.
	 *
	 * @param req The HttpServletRequest object.
	 */
	private void updateValueContainer(final HttpServletRequest req) {
		Map<?, ?> params = req.getParameterMap();
		Enumeration<?> eu = req.getParameterNames();
		while (eu.hasMoreElements()) {
			String key = (String) eu.nextElement();
			// Only the first value of each parameter is used, e.g. "k=x&k=y" stores "x".
			String value = ((String[]) params.get(key))[0];
			// Existing keys only, with case-sensitive matching; parameters not already held are
			// dropped.
			if (valueContainer.containsKey(key)) {
				if (value != null) {
					valueContainer.put(key, value);
				}
			}
		}
	}

	/**
	 * Method to add the object to ModelAndView object and to decide the View object.
	 *
	 * @param dto The HashMap object containing the object to be added into ModelAndView.
	 */
	private void addObjectToModelAndDecideView(final HashMap<Object, Object> dto) {
		this.addObjectToModelAndDecideView(mav, dto);
	}

	/**
	 * Method to add the object to the given ModelAndView object and to decide the View object.
	 *
	 * @param mav The ModelAndView object of the current request.
	 * @param dto The HashMap object containing the object to be added into ModelAndView.
	 */
	private void addObjectToModelAndDecideView(final ModelAndView mav, final HashMap<Object, Object> dto) {
		// The "dto" entry is added to the ModelAndView of the current request.
		mav.addObject("dto", dto);
		// A view name takes precedence over a View object; when neither is set, a text view
		// reporting the missing name is rendered.
		if (viewName != null) {
			mav.setViewName(viewName);
		} else if (view != null) {
			mav.setView(view);
		} else {
			mav.setView(new TextView("error : viewName is null."));
		}
	}

	/**
	 * Abstract method to return the HashMap object containing the contents object to be displayed onto the target screen.
	 *
	 * @param command_p The JSONObject object generated from REST request parameters.
	 * @return The HashMap which is added to the ModelAndView object.
	 */
	protected abstract HashMap<Object, Object> prepareContentsData(final JSONObject command_p);

	/**
	 * Returns the contents data for the command as a JSONObject.
	 *
	 * @param command_p The JSONObject object generated from REST request parameters.
	 * @return The JSONObject built from the HashMap of prepareContentsData.
	 */
	public JSONObject getContentsData(final JSONObject command_p) {
		return new JSONObject(this.prepareContentsData(command_p));
	}

	/**
	 * Setter for view name.
	 *
	 * @param viewName_p view name.
	 */
	public void setViewName(final String viewName_p) {
		this.viewName = viewName_p;
	}

	/**
	 * Setter for View object, used when no view name is set.
	 *
	 * @param view_p The View object which is set to the ModelAndView object.
	 */
	public void setView(final View view_p) {
		this.view = view_p;
	}

	/**
	 * Getter for value container object.
	 *
	 * @return type of {@link ValueContainer}.
	 */
	public ValueContainer getValueContainer() {
		return this.valueContainer;
	}

	/**
	 * Setter for value container object.
	 *
	 * @param valueContainer_p type of  {@link ValueContainer}.
	 */
	public void setValueContainer(final ValueContainer valueContainer_p) {
		this.valueContainer = valueContainer_p;
	}
}
