/*
 * Receives device event notifications posted as a JSON body and acts on the topic of the first
 * event. The body is converted into an event list using the configured consumer secret. A
 * card-read event, when card login is configured, leads to a URL for the hidden card-login page,
 * carrying the encrypted card number, being pushed to the device's local UI as a redirect widget.
 * A credential change with no logged-in principal cancels pending print jobs, a push-data event is
 * handed to the pull-printing manager, and a provider change refreshes the providers. Every
 * failure ends as a printed stack trace, and no view is ever returned.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.controller;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.CustomLoginManager;
import com.samsung.solution.bcps.secuthrulite.xoaweb.manager.PullPrintingManager;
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
   * The two managers are called directly by the event branches, so they must be set through their
   * setters before events arrive.
   */
  private PullPrintingManager pullPrintingManager;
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

	@RequestMapping("/processEvent.xoa")
	public ModelAndView processEvent(HttpServletRequest request, HttpServletResponse response) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.processEvent() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");

		String webDeviceIp = request.getRemoteAddr();
		Logging.printv(30000, "-----> 1 START!!");
		try {
			// A new converter is built on every event, so a changed consumer secret takes effect
			// on the next request.
			XraCrypter xc = new XraCrypter(ConfigUtil.getConsumerSecret());

			// The whole body is read before conversion, since the converter takes the JSON as a
			// single string.
			String jsonData = parseInputStream(request, response);

			List<String> errors = new ArrayList<String>();
			Event ev = null;
			EventBase evBase = null;
			String eventTopic  = null;

			// Conversion problems are added to the errors list rather than thrown; they are only
			// logged, and processing goes on with whatever list came back.
			EventList el = xc.convertEventList(jsonData, errors);

			if (errors.size() > 0) {
				Logging.printv(40000, "-----> [processEvent][" + webDeviceIp + "] convertEventList size is 0.");
			}
			// Only the first event is used and any others in the list are ignored; a null or empty
			// list leaves the topic null, which matches no branch below.
			if (el != null) {
				if (el.events.size() != 0) {
					ev = el.getEvents().get(0);
					evBase = ev.eventContent;
					eventTopic = ev.eventTopic;
				}
			}

			Logging.printv(10000, "-----> [processEvent][" + webDeviceIp + "] Event Topic : " + eventTopic);

			// Putting the constant first keeps the comparison from throwing when the topic is
			// null.
			if ("ws.v1.device.systemdev.cardreader.LastCardInfoAddedEv".equals(eventTopic)) {
				Logging.printv(30000, "-------------------------------------------------------------");
				Logging.printv(30000, "---------- LastCardInfoAddedEv!!");
				Logging.printv(30000, "-------------------------------------------------------------");

				Logging.printv(30000, "-----> [processEvent] XOAWeb Device IP : " + webDeviceIp);

				// Refreshes the login settings that the static LoginInfo getters on the next lines
				// return.
				customLoginManager.setLoginInfo();

				String loginUIName = LoginInfo.getLoginUIName();
				String[] arrUseLoginMethod = LoginInfo.getArrUseLoginMethod();

				// A card login goes ahead only when the configured UI is the card-login one and
				// the first login-method flag is exactly "Y".
				if ("Card-Login-For-LUI".equals(loginUIName)) {
					if (arrUseLoginMethod != null) {
						if ("Y".equals(arrUseLoginMethod[0])) {
							if(evBase != null) {
								// The cast relies on the content matching this topic; a mismatch
								// throws and is caught by the outer handler.
								LastCardInfoAddedEv lastCardInfoAddedEv = (LastCardInfoAddedEv) evBase;
								CardInfo c = lastCardInfoAddedEv.lastCardInfo;
								if (c != null) {
									String cardNo = SensitiveStringWrapper.extract(c.cardData);
									// The card number is logged only in its encrypted form.
									Logging.printv(10000, "-----> [processEvent][" + webDeviceIp + "] cardNo : " + AESUtil.encryptForLog(cardNo));
									if (cardNo != null) {
										procLastCardInfoAddedEv(request, response, cardNo, webDeviceIp);
									}
								}
							}
						}
					}
				}
			}else if("ws.v1.tokenmgt.tokenmanager.CredentialChangedEv".equals(eventTopic)) {
				Logging.printv(30000, "-------------------------------------------------------------");
				Logging.printv(30000, "---------- CredentialChangedEv!!");
				Logging.printv(30000, "-------------------------------------------------------------");

				Logging.printv(30000, "-----> [processEvent] XOAWeb Device IP : " + webDeviceIp);

				try {
          // This branch passes true where the other branches pass false.
          DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, true);
          String principalID = customLoginManager.getPrincipalID(deviceSession);

          // A null principal is taken to mean the user has logged out, so that device's pending
          // job is cancelled by its remote address.
          if(principalID ==null) {
            String printDeviceIp = request.getRemoteAddr();
            pullPrintingManager.cancelPendingJob(deviceSession, printDeviceIp);
            Logging.printv(30000, "-----> [processEvent][" + printDeviceIp + "] Log out.");
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
        }
      }else if ("ws.v1.jobmgt.jobs.job.tasks.task.TaskPushDataLocationAvailableEv".equals(eventTopic)) {
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- Push Print Event  !!");
        Logging.printv(10000, "-------------------------------------------------------------");

        pullPrintingManager.executeEvent(request, ev);
      }else if ("ws.v1.authc.providers.ProvidersChangedEv".equals(eventTopic)) {
        Logging.printv(10000, "-------------------------------------------------------------");
        Logging.printv(10000, "---------- ProvidersChangedEv!!");
        Logging.printv(10000, "-------------------------------------------------------------");
        try {
          DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
          customLoginManager.getWebProviders(deviceSession, webDeviceIp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } 
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (Exception  e) {
      e.printStackTrace();
    }

    Logging.printv(10000, "-------------------------------------------------------------");
    Logging.printv(10000, "---------- EventController.processEvent() END!!");
    Logging.printv(10000, "-------------------------------------------------------------");

    // Returning null means no view is rendered, so the device receives no content from this
    // handler.
    return null;
  }


  /**
   * Reads the request body into memory in 4 KB chunks until end of stream and decodes it as UTF-8;
   * the response parameter is not used.
   */
  private String parseInputStream(HttpServletRequest request, HttpServletResponse response) throws IOException {
    ByteArrayOutputStream input = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    ServletInputStream sin = request.getInputStream();
    int c;
    // read the body until the stream reports its end
    while ((c = sin.read(buffer, 0, buffer.length)) != -1) {
      input.write(buffer, 0, c);
    }
    // The input stream is closed here, so the body can be read only once per request.
    sin.close();

    return input.toString("UTF-8");

  }


  public void  procLastCardInfoAddedEv(HttpServletRequest request, HttpServletResponse response, String cardNo, String webDeviceIp) throws Exception {
    Logging.printv(10000, "-------------------------------------------------------------");
    Logging.printv(10000, "---------- EventController.procLastCardInfoAddedEv() START!!");
    Logging.printv(10000, "-------------------------------------------------------------");

    Logging.printv(30000, "-----> 2 START!!");
    DeviceSession deviceSession = DeviceSessionMgr.getDeviceSession(request, response, false);
    Logging.printv(30000, "-----> 2 END!!");

    String strProviderName = customLoginManager.getProviderName(deviceSession, webDeviceIp);

    if (!"Printing Security".equalsIgnoreCase(strProviderName)) {
      return;
    }

    String url = null;
    String strEncCardNo = AESUtil.encrypt(cardNo);

    Logging.printv(30000, "-----> request.getLocalPort() : " + request.getLocalPort() );
    String strProtocol = "http";
    // Port 443 alone selects https; the port itself is never written into the URL.
    if(request.getLocalPort() == 443) {
      strProtocol = "https";
    }
    // URL-encoding keeps characters in the encrypted value, such as '+', '/' and '=', intact as
    // part of the query value.
    url = strProtocol + "://" + request.getLocalAddr() + request.getContextPath() + "/cardLoginHidden.xoa?cardNo=" + URLEncoder.encode(strEncCardNo, "UTF-8");

    Logging.printv(30000, "-----> 3 START!!");
    redirectWidget(deviceSession, url);
    Logging.printv(30000, "-----> 3 END!!");

    Logging.printv(10000, "-------------------------------------------------------------");
    Logging.printv(10000, "---------- EventController.procLastCardInfoAddedEv() END!!");
    Logging.printv(10000, "-------------------------------------------------------------");

  }

	/**
	 * URL 을 전달하여 redirect 시킨다.
	 * @param uiSession
	 * @param url
	 */
	public void redirectWidget(DeviceSession uiSession, String url) {
		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.redirectWidget() START!!");
		Logging.printv(10000, "-------------------------------------------------------------");

		try {
			// Widget 생성시 사용할 redirectUrl 전달
			LocalizedUrl localizedUrl = new LocalizedUrl();
			localizedUrl.url = url;
			// Creates or updates one redirect widget with a fixed ID on the device's local UI,
			// pointing it at the given URL. Failures are printed and not passed to the caller.
			IWidgets widgets = uiSession.getXraSession().getWs().v1().device().localUiDev().widgets();

			RedirectWidget redirectWidget = new RedirectWidget();
			redirectWidget.redirectUrl = localizedUrl;

			Widget widget = null;
			// widgetId 생성
			String widgetId = EventController.class.getCanonicalName() + "_CardLoginHidden_RedirectWidget";

			// widgetId 가 같은 widget 유무를 확인한다.
			GetWidgetsParams getWidgetsParams = new GetWidgetsParams();
			// A fixed ID lets repeated card reads reuse one widget instead of adding a new one
			// each time.
			getWidgetsParams.selectWidgetId = widgetId;
			Widgets searchWidgets = widgets.get(getWidgetsParams, Integer.MAX_VALUE, 1, null);

			Logging.printv(30000, "-----> [redirectWidget] searchWidgets.responseCount : " + searchWidgets.responseCount);

			// widget 유무에 따라 widget 을 생성하거나 update 한다.
			if (searchWidgets.responseCount==0) {
				// No widget with this ID exists yet, so it is created enabled with the new URL.
				CreateWidgetParams parameters = new CreateWidgetParams();
				parameters.details = redirectWidget;
				parameters.enabled = true; 
				parameters.widgetId = widgetId;

				Logging.printv(10000, "-----> [redirectWidget] create the redirectWidget!! url : " + url);
				widget = widgets.create(parameters, null);
			} else {
				// An existing widget is updated in place, using the first ID the search returned.
				UpdateWidgetParams updateWidgetParams = new UpdateWidgetParams();
				updateWidgetParams.details = redirectWidget;
				updateWidgetParams.enabled = true;

				Logging.printv(10000, "-----> [redirectWidget] update the redirectWidget!! url : " + url);
				widget = widgets.widget(searchWidgets.getWidgetIds().get(0)).update(updateWidgetParams, null);
			}
			// A null result is turned into an exception so it is logged by the handler below.
			if (widget == null) {
				throw new Exception("Widget is null.");
			}
		} catch (RequestException re) {
			// Errors from the device web service are only printed; the caller cannot tell whether
			// the redirect was applied.
			re.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logging.printv(10000, "-------------------------------------------------------------");
		Logging.printv(10000, "---------- EventController.redirectWidget() END!!");
		Logging.printv(10000, "-------------------------------------------------------------");
	} // redirectWidget()

}
