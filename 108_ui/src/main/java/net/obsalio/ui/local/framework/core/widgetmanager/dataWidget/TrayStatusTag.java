/*
 * JSP tag handler that builds a TrayStatus widget and prints its markup at the end tag. Like the
 * other widget tags, it uses the shared page WidgetContext and registers the widget only when
 * useTemplate equals "Y". It reads the body through the inherited bodyContent field and hands the
 * trimmed text to the widget as its tag body. It then copies the id, the position and the optional
 * attributes.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.dataWidget;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

public class TrayStatusTag extends BodyTagSupport{
	private static final long serialVersionUID= -5948819592451755951L;
	private ThemeManager themeManager;
	private String id;
	private int xpos;
	private int ypos;
	/**
	 * size, id and the tray values start as null, while onmousedown, defaultTray and type start
	 * empty. A missing size is therefore the usual case the null checks below skip.
	 */
	private String size;
	private String onmousedown="";
	private String defaultTray="";
	private String type="";
	private String autoTray;
	private String mpTray;
	private String tray1;
	private String tray2;
	private String tray3;

	public int doEndTag () throws JspException {
		themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
		JspWriter out = pageContext.getOut();
		String body = "";
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
		
		// Uses the inherited protected field directly; it is null when the tag has no body, which
		// leaves body empty.
		if(bodyContent != null ) {
			body = bodyContent.getString().trim();
			bodyContent.clearBody();
			}
		
		try {
			WidgetContext widgetContext = null;
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
				} else {
					widgetContext = new WidgetContext();
					pageContext.setAttribute("widgetContext", widgetContext);
					}
			TrayStatus trayStatus = new TrayStatus(widgetContext);
			if("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(trayStatus);
				}
			trayStatus.setThemeManager(themeManager);
			trayStatus.setId(getId());
			// Positions are ints, so an omitted xpos or ypos reaches the widget as 0.
			trayStatus.setXpos(getXpos());
			trayStatus.setYpos(getYpos());
			//tagbody
			trayStatus.setTagBody(body);
			// When size is null, setSize is not called at all. The other three checks only matter
			// if a setter was given null.
			if (getSize() != null) trayStatus.setSize(getSize());
			if (getOnmousedown() != null) trayStatus.setOnmousedown(getOnmousedown());
			if (getDefaultTray() != null) trayStatus.setDefaultTray(getDefaultTray());
			if (getType() != null) trayStatus.setType(getType());
	
			out.print(trayStatus.getWidgetContents());
			
		}catch(IOException e) {
			// The JspException keeps only the IOException's message.
			throw new JspException(e.getMessage());
			}
		return 0;
		}
	
	public String getId(){
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getXpos() {
		return xpos;
	}
	public void setXpos(int xpos) {
		this.xpos = xpos;
	}
	public int getYpos() {
		return ypos;
	}
	public void setYpos(int ypos) {
		this.ypos = ypos;
	}
	public String getOnmousedown() {
		return onmousedown;
	}
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}
	public String getDefaultTray() {
		return defaultTray;
	}
	public void setDefaultTray(String defaultTray) {
		this.defaultTray = defaultTray;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getAutoTray() {
		return autoTray;
	}
	public void setAutoTray(String autoTray) {
		this.autoTray = autoTray;
	}
	public String getMpTray() {
		return mpTray;
	}
	public void setMpTray(String mpTray) {
		this.mpTray = mpTray;
	}
	public String getTray1(){
		return tray1;
	}
	public void setTray1(String tray1) {
		this.tray1 = tray1;
	}
	public String getTray2() {
		return tray2;
	}
	public void setTray2(String tray2) {
		this.tray2 = tray2;
	}
	public String getTray3(){
		return tray3;
	}
	public void setTray3(String tray3) {
		this.tray3 = tray3;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}	
}
