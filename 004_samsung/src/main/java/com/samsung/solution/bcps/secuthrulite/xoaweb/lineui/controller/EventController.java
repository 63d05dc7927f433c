/*
 * Receives event notifications posted as JSON to one endpoint and acts on the topic of the first
 * event in the list; the list is decoded with a crypter built from the configured consumer secret.
 * A card-read event, when the card login UI is configured and its first login method is enabled,
 * encrypts the card number and creates or updates a redirect widget on the device's local UI that
 * points at a hidden card-login page on this web app. A credential change cancels pending
 * pull-print jobs when no principal is logged in, push-print events go to the pull printing
 * manager, and provider changes refresh the web providers. The manager fields are injected through
 * setters and must be set before events arrive. Failures are printed, and the handler returns a
 * null ModelAndView in every case.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager.CustomLoginManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.lineui.manager.PullPrintingManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.model.LoginInfo;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.AESUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.util.ConfigUtil;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSession;
import com.samsung.solution.bcps.secuthrulite.xoaweb.xra.DeviceSessionMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ws.RequestException;
import net.obsalio.ws.SensitiveStringWrapper;
import net.obsalio.ws.v1.EventBase;
import net.obsalio.ws.v1.LocalizedUrl;
import net.obsalio.ws.v1.device.localuidev.widgets.CreateWidgetParams;
import net.obsalio.ws.v1.device.localuidev.widgets.GetWidgetsParams;
import net.obsalio.ws.v1.device.localuidev.widgets.IWidgets;
import net.obsalio.ws.v1.device.localuidev.widgets.RedirectWidget;
import net.obsalio.ws.v1.device.localuidev.widgets.Widget;
import net.obsalio.ws.v1.device.localuidev.widgets.Widgets;
import net.obsalio.ws.v1.device.localuidev.widgets.widget.UpdateWidgetParams;
import net.obsalio.ws.v1.device.systemdev.cardreader.LastCardInfoAddedEv;
import net.obsalio.ws.v1.device.systemdev.cardreadermodules.cardreadermodule.CardInfo;
import net.obsalio.ws.v1.eventmgt.Event;
import net.obsalio.ws.v1.eventmgt.EventList;
import net.obsalio.xra.javaclient.XraCrypter;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class EventController {
    private SecuThruDB secuThruDB;
    private SecuThruRow secuThruRow;
	/**
	 * Called for push-print events and for cancelling pending jobs on logout; if it was never
	 * injected, the resulting NullPointerException is caught and printed.
	 */
	private PullPrintingManager pullPrintingManager;
	/**
	 * Loads login settings into the static LoginInfo, resolves the current principal and fetches
	 * web providers for the event branches below.
	 */
	private CustomLoginManager customLoginManager;
	
	public SecuThruDB getSecuThruDB() {
		return secuThruDB;
	}

	public void setSecuThruDB(SecuThruDB secuThruDB) {
		this.secuThruDB = secuThruDB;
	}

	public SecuThruRow getSecuThruRow() {
		return secuThruRow;
	}

	public void setSecuThruRow(SecuThruRow secuThruRow) {
		this.secuThruRow = secuThruRow;
	}
	public PullPrintingManager getPullPrintingManager() {
		return pullPrintingManager;
	}
	
	public void setPullPrintingManager(PullPrintingManager pullPrintingManager) {
		this.pullPrintingManager = pullPrintingManager;
	}
	

	public CustomLoginManager getCustomLoginManager() {
		return customLoginManager;
	}

	public void setCustomLoginManager(CustomLoginManager customLoginManager) {
		this.customLoginManager = customLoginManager;
	}

	/*
	 * Processing for Line UI Events 
	 */
	@RequestMapping(value = { "/processEventLineUI.xoa" })
	public ModelAndView processEventLineUI(HttpServletRequest request, HttpServletResponse response) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.processEventLineUI() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// Address of the device that posted the event; it appears in log lines and is passed on to
		// card-login and provider handling.
		String webDeviceIp	= request.getRemoteAddr();
		
		Logging.printv(30000, "-----> 1 START!!");
		try {
			// Built on every request from the configured consumer secret; convertEventList turns
			// the raw body into an EventList and appends any problems to errors.
			XraCrypter xc = new XraCrypter(ConfigUtil.getConsumerSecret());
			String jsonData = parseInputStream(request, response);
			List<String> errors = new ArrayList<String>();
			
			Event ev = null;
			EventBase evBase = null;
			String eventTopic = null;
			
			// A non-empty errors list is only logged and processing continues; a null or empty
			// list leaves eventTopic null, so none of the topic branches match.
			EventList el = xc.convertEventList(jsonData, errors);
			if (errors.size() > 0){
				Logging.printv(40000, "-----> [processEventLineUI]["+webDeviceIp+"] convertEventList size is 0.");
			}	
			if (el != null && el.events.size() != 0){
				// Only the first event is handled; if a post carries three events, the second and
				// third are ignored.
				ev = el.getEvents().get(0);
				evBase = ev.eventContent;
				eventTopic = ev.eventTopic;
			}
			
			Logging.printv(10000, "-----> [processEventLineUI]["+webDeviceIp+"] Event Topic : "+eventTopic);
			
			/**********************************************
			 * Processing for LastCardInfoAdded Event 
			 * from "Card_Login" UI(on Control Panel)
			 *********************************************/
			if ("ws.v1.device.systemdev.cardreader.LastCardInfoAddedEv".equals(eventTopic)) {
				Logging.printv(30000, "-------------------------------------------------------------");
				Logging.printv(30000, "---------- LastCardInfoAddedEv!!");
				Logging.printv(30000, "-------------------------------------------------------------");
				
				Logging.printv(30000, "-----> [processEventLineUI] XOAWeb Device IP : " + webDeviceIp);	
				
				 // Runs before the static LoginInfo getters are read, so the checks below see
				 // whatever this call loaded.
				 customLoginManager.setLoginInfo();
				 String loginUIName = LoginInfo.getLoginUIName();
				 String arrUseLoginMethod[] = LoginInfo.getArrUseLoginMethod();
				 
				 // The cast below relies on the topic check above; the redirect only happens when
				 // the UI name matches, the first login method flag is "Y" and event content is
				 // present.
				 if ("Card-Login-For-LUI".equals(loginUIName) 
							&& arrUseLoginMethod != null && "Y".equals(arrUseLoginMethod[0])
							&& evBase != null) {
					//card reader 
					CardInfo c = ((LastCardInfoAddedEv)evBase).lastCardInfo;
					if(c!=null){
						// get CardNo, Encryption -> parameter
						String cardNo = SensitiveStringWrapper.extract(c.cardData);
						// The card number is written to the log only in its encrypted form.
						Logging.printv(10000, "-----> [processEventLineUI]["+webDeviceIp+"] cardNo : " + AESUtil.encryptForLog(cardNo));
				        // Processing LastCardInfoAdded Event
				        if (cardNo != null) {
							procLastCardInfoAddedEv(request, response, cardNo, webDeviceIp);
				        }
					}
				}
			} else if ("ws.v1.tokenmgt.tokenmanager.CredentialChangedEv".equals(eventTopic)) {
				/**************************************
				 * Processing for CredentialChangedEv (log out)
				 *************************************/
				Logging.printv(30000, "-------------------------------------------------------------");
				Logging.printv(30000, "---------- CredentialChangedEv!!");
				Logging.printv(30000, "-------------------------------------------------------------");

				Logging.printv(30000, "-----> [processEventLineUI] XOAWeb Device IP : " + webDeviceIp);

				try {
					DeviceSession deviceSession = null;
					deviceSession = DeviceSessionMgr.getDeviceSession(request, response, true);

					// A null principal ID is taken as logged out, so pending pull-print jobs for
					// this device's address are cancelled; a NullPointerException here is caught
					// and printed inside this branch.
					if (customLoginManager.getPrincipalID(deviceSession) == null) {
						String printDeviceIp = request.getRemoteAddr();
						pullPrintingManager.cancelPendingJob(deviceSession, printDeviceIp);
						Logging.printv(30000, "-----> [processEventLineUI][" + printDeviceIp + "] Log out.");
					}
				} catch (NullPointerException npe) {
					npe.printStackTrace();
				}
			} else if ("ws.v1.jobmgt.jobs.job.tasks.task.TaskPushDataLocationAvailableEv".equals(eventTopic)) {
				/**************************************
				 * Processing for Push Print Event(s)
				 *************************************/
				Logging.printv(10000, "-------------------------------------------------------------");
				Logging.printv(10000, "---------- Push Print Event  !!");
				Logging.printv(10000, "-------------------------------------------------------------");
							
				// The whole event is passed on, not just its content, so the manager can read the
				// topic and any other event fields itself.
				pullPrintingManager.executeEvent(request,ev);
				
			} else if("ws.v1.authc.providers.ProvidersChangedEv".equals(eventTopic)) {
				/**************************************
				 * Processing for ProvidersChangedEv(s)
				 *************************************/
				Logging.printv(10000, "-------------------------------------------------------------");
				Logging.printv(10000, "---------- ProvidersChangedEv!!");
				Logging.printv(10000, "-------------------------------------------------------------");
							
				try {
					DeviceSession deviceSession = null;
					deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
					// Exceptions from the session lookup or the provider refresh are caught and
					// printed here rather than in the outer handler.
					customLoginManager.getWebProviders(deviceSession, webDeviceIp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.processEvent() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		// Returned whether or not an event was handled or an exception occurred.
		return null;
	}
	
	/**
	 * Reads the request body into memory and decodes it as UTF-8; at most Content-Length bytes are
	 * read, or everything up to end of stream when the length is unknown (-1), and the stream is
	 * closed afterwards.
	 */
	private String parseInputStream(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		int len = request.getContentLength();

		ByteArrayOutputStream input = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		// Read the input stream
		ServletInputStream sin = request.getInputStream();
		int c;
		long remaining = len;
		// With a known length the loop stops once remaining reaches 0 even if more bytes follow;
		// for a length of 10000 the reads ask for 4096, 4096 and then 1808 bytes, fewer if a read
		// returns short. With an unknown length only end of stream (-1) ends it.
		while ((len < 0 || remaining > 0)
				&& (c = sin.read(buffer, 0, len < 0 ? buffer.length : (int) Math.min(buffer.length, remaining))) != -1) {
			input.write(buffer, 0, c);
			remaining -= c;
		}
		sin.close();
		return new String(input.toByteArray(), "UTF-8");
	}
	
	/***
	 * Processing for LastCardInfoAdded Event from "Card_Login" UI(on Control Panel)
	 * 
	 * @param request
	 * @param response
	 * @param cardNo
	 * @param webDeviceIp
	 * @throws Exception 
	 */
    public void procLastCardInfoAddedEv(
			HttpServletRequest request, HttpServletResponse response,
			String cardNo, String webDeviceIp) throws Exception
	{
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.procLastCardInfoAddedEv() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		
		// get DeviceSession
		Logging.printv(30000, "-----> 2 START!!");
		DeviceSession deviceSession = null;
		// The session gives access to the device's web service client that redirectWidgetLineUI
		// uses to place the widget.
		deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
		Logging.printv(30000, "-----> 2 END!!");
		
		String strProviderName = "Printing Security";
        if(!"Printing Security".equalsIgnoreCase(strProviderName)){
            return;
        }

		String url = null;
		// cardNo to Encrypt
		String strEncCardNo = AESUtil.encrypt(cardNo);

		Logging.printv(30000, "-----> request.getLocalPort() : "+request.getLocalPort());
		String strProtocol = "http";
		// Only port 443 yields https; a request received on 8443 would build an http URL.
		if(request.getLocalPort()==443) {
			strProtocol = "https";
		} 
		url = strProtocol +
				"://" +
				request.getLocalAddr() +
				request.getContextPath() +
				"/cardLoginHiddenLineUI.xoa?" +
				"cardNo=" + URLEncoder.encode(strEncCardNo, "UTF-8");
		
		Logging.printv(30000, "-----> 3 START!!");
		redirectWidgetLineUI(deviceSession, url);
		Logging.printv(30000, "-----> 3 END!!");

		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.procLastCardInfoAddedEv() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
	}
    
	/**
	 * Keeps one redirect widget per device under a fixed ID derived from this class's canonical
	 * name, so repeated card reads update that widget instead of creating new ones. Every
	 * exception, including a null widget result, is printed and not rethrown, so callers cannot
	 * tell whether the redirect was applied.
	 */
	public void redirectWidgetLineUI(DeviceSession uiSession, String url) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.redirectWidgetLineUI() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");
		try {
			LocalizedUrl localizedUrl = new LocalizedUrl();
			localizedUrl.url = url;

			IWidgets widgets = uiSession.getXraSession().getWs().v1().device().localUiDev().widgets();

			// Redirect LineUI widget
			RedirectWidget redirectWidget = new RedirectWidget();
			redirectWidget.redirectUrl = localizedUrl;
			
			Widget widget = null;

			String widgetId = EventController.class.getCanonicalName() + "_CardLoginHidden_RedirectWidget";
			GetWidgetsParams getWidgetsParams = new GetWidgetsParams();
			getWidgetsParams.selectWidgetId = widgetId;
			// Searches by the fixed widget ID; a responseCount of 0 means no such widget exists
			// yet on this device.
			Widgets searchWidgets = widgets.get(getWidgetsParams, Integer.MAX_VALUE, 1, null);
			Logging.printv(30000, "-----> [redirectWidgetLineUI] searchWidgets.responseCount : "+searchWidgets.responseCount);
			if (searchWidgets.responseCount == 0) {
				CreateWidgetParams parameters = new CreateWidgetParams();
				parameters.details = redirectWidget;
				parameters.enabled = true;
				parameters.widgetId = widgetId;
				Logging.printv(10000, "-----> [redirectWidgetLineUI] create the redirectWidget!! url : "+url);
				widget = widgets.create(parameters, null);

			} else {
				// Update parameters carry no widget ID because the widget is addressed by the
				// first ID the search returned.
				UpdateWidgetParams updateWidgetParams = new UpdateWidgetParams();
				updateWidgetParams.details = redirectWidget;
				updateWidgetParams.enabled = true;
				
				Logging.printv(10000, "-----> [redirectWidgetLineUI] update the redirectWidget!! url : "+url);
				widget = widgets.widget(searchWidgets.getWidgetIds().get(0)).update(updateWidgetParams, null);
			}
			// A null result is turned into an exception so the catch below prints it.
			if(widget == null){
				throw new Exception("Widget is null.");
			}
		} catch (RequestException e){
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.redirectWidgetLineUI() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
	}
}
