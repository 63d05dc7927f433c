/*
 * Serves the help pages and a JSON endpoint for help data. Requests for /index.html rebuild the
 * help search index through the help search service before returning the "help/index" view, so
 * each visit to that page indexes again. Requests for /helpItems.html resolve a menu from a plain
 * id or from a serialized message code, or run a text search, and write the result as a JSON
 * object. Menu trees are converted depth first: each node becomes an object of its own fields, and
 * its sub-menus are nested under "children". The constructor builds its own search service from
 * the same log, search and portal services the controller holds.
 */
package com.samsung.solution.app.uiportal.help;

import com.samsung.solution.app.uiportal.central.localapi.search.ISearchService;
import com.samsung.solution.app.uiportal.help.impl.HelpSearchServiceImpl;

import java.io.PrintWriter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.ext.ui.remote.view.IMenu;
import net.obsalio.ext.ui.remote.view.IRemoteUiPerspective;
import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;

import org.osgi.service.log.LogService;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class HelpController {
	private IRemoteUiPortalService remoteUiPortalService;
	private IMessageCodeManagerService messageCodeManagerService;
	private LogService logService;
	private ISearchService searchService;
	private IHelpSearchService helpSearchService;

	public HelpController(IRemoteUiPortalService remoteUiPortalService,
			IMessageCodeManagerService messageCodeManagerService,
			LogService logService,
			ISearchService searchService) throws Exception {
		this.remoteUiPortalService = remoteUiPortalService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.logService = logService;
		this.searchService = searchService;
		// The controller creates this instance itself, so it is not injected and shares only the
		// three services passed here.
		this.helpSearchService = new HelpSearchServiceImpl(logService, searchService, remoteUiPortalService);
	}
	
	@RequestMapping(value="/index.html")
    public ModelAndView process( HttpServletRequest request, HttpServletResponse response) throws Exception {
        ModelAndView mav = new ModelAndView();
        // Indexing runs synchronously, so the view is returned only after the index call finishes.
        this.helpSearchService.index();
        mav.setViewName("help/index");
        return mav;
    }
	@RequestMapping(value = "/searchHelpTopics.html")
	public ModelAndView getSearchHelpTopics(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.setViewName("help/searchHelpTopics");
		return mav;
	}
	

	/**
	 * Writes the requested help menu tree or help search results as JSON,
	 * selected by the "key" request parameter.
	 */
	@RequestMapping(value = "/helpItems.html")
	public void getMenuItems(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			// Both headers disable caching, for HTTP/1.1 and HTTP/1.0 clients, so each call
			// reflects the current menus and index.
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Pragma", "no-cache");
			response.setContentType("text/html; charset=UTF-8");
			JSONObject responseObject = new JSONObject();
	
			String key = request.getParameter("key");
			String value = request.getParameter("value");
	
			
			// Every branch also requires the portal service, the search branch included. A key
			// matching no branch leaves the object empty, so "{}" is written.
			if (key.equals("GET_MENU_ID") && remoteUiPortalService != null) {
				IMenu menuItem = remoteUiPortalService.getMenu(value);
				if (menuItem != null) {
					responseObject.put("menu", parseMenuObjToJSONObj(menuItem));
				}
	
			} else if (key.equals("GET_MESSAGE_CODE") && remoteUiPortalService != null) {
				// The parameter text is turned into bytes with the platform default charset and
				// deserialized. A null result leaves the response as "{}".
				IMessageCode messageCode = this.messageCodeManagerService.deserialize(value.getBytes());
				if (messageCode != null) {
					IMenu menuItem = remoteUiPortalService.getMenu(messageCode);
					if (menuItem != null) {
						responseObject.put("menu", parseMenuObjToJSONObj(menuItem));
					}
				}
	
			} else if (key.equals("SEARCH_HELP") && remoteUiPortalService != null) {
				// At most 10 hits are requested. The DTO list is stored as-is under "elementData".
				List<SearchResultDto> searchList = helpSearchService.search(value, 10);
				responseObject.put("elementData", searchList);
			}
	
			
			PrintWriter pw = response.getWriter();
			
			if (pw != null) {
				pw.write(responseObject.toString());
				// The writer is closed right after the single write, which ends the response body.
				pw.close();
			} else {
				logService.log(LogService.LOG_ERROR, "HelpController(getMenuItems): HttpServletResponse response: Cannot create response.");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "HelpController(getMenuItems): Exception: " + e.getMessage(), e);
		}

	}

	/**
	 * The root menu's JSON object is wrapped in a one-element array. Its descendants stay nested
	 * inside it rather than being flattened.
	 */
	private JSONArray parseMenuObjToJSONObj(IMenu menu) throws Exception {
		JSONArray jsonMenuArray = new JSONArray();
		try {			
			jsonMenuArray.add(getChildrenArray(menu));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonMenuArray;
	}

	/**
	 * Recurses once per menu node, depth first, in the order getChildMenus returns. A leaf gets no
	 * "children" key, only "numChildren" of 0. A failure partway returns whatever was built so
	 * far.
	 */
	private JSONObject getChildrenArray(IMenu menu) throws Exception {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj = packageItem(menu);

			List<IMenu> childMenus = menu.getChildMenus();
		
			if (childMenus.size() > 0) {
				JSONArray arrChildren = new JSONArray();
				
				for (IMenu child : childMenus) {
					arrChildren.add(getChildrenArray(child));
				}
				jsonObj.put("children", arrChildren);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	/**
	 * Builds the JSON description of a single menu item; the last layout
	 * target found supplies "targetUri".
	 */
	private JSONObject packageItem(IMenu item) throws Exception {
		JSONObject json = new JSONObject();
		try {
			json.put("displayName", item.getDisplayName());
			json.put("helpExtensionPointId", item.getHelpExtensionPointId());
			json.put("id", item.getId());
			json.put("pidPath", item.getPidPath());
			json.put("imageUri", item.getImageUri());
			json.put("numChildren", item.getChildMenus().size());
			
			if (item.getPerspectives().size() > 0) {
				for (IRemoteUiPerspective itemPerspective : item.getPerspectives()) {
					
					// Each put replaces the previous "targetUri". With perspective A holding
					// targets t1 and t2 and perspective B holding t3, the value ends as t3. With
					// no targets, the key is absent.
					for (IUiLayoutTarget target : itemPerspective.getUiLayout().getUiLayoutTargets()) {
						json.put("targetUri", target.getTargetUri());
					}
					
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

}
