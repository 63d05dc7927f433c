/*
 * JSP body tag that builds a ScrollDummyH from its attributes and prints the widget's output in
 * place when the end tag is reached. doEndTag gets the theme manager from the servlet context,
 * reuses or creates a page-scoped WidgetContext, copies every attribute and the trimmed body onto
 * the widget, then writes getWidgetContents to the page.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

public class ScrollDummyHTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	/**
	 * Overwritten from the servlet-context attribute luifwThemeManager on every doEndTag, so a
	 * value given through setThemeManager does not last.
	 */
	private ThemeManager themeManager;
    private String id =null;
    private String xpos = null;
    private String ypos = null;
    private String width =null;
    private String maxPage =null;
    
	/**
	 * Passed unchanged to the widget; the empty defaults mean the buttons only move the marker.
	 */
	private String onClickLeft = "";
	private String onClickRight = "";
	
	private String onDisableLeft = "";
	private String onDisableRight = "";
	
	public int doEndTag() throws JspException {
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
        JspWriter out = this.pageContext.getOut();
        BodyContent myBodyContent = this.getBodyContent();
        String body = "";
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        // With no body the widget gets an empty string; otherwise the trimmed text is taken and
        // the buffer cleared.
        if (myBodyContent != null) {
        	body = myBodyContent.getString().trim();
        	myBodyContent.clearBody();
        } 
        
		try {
			WidgetContext widgetContext = null;
			// The page-scope attribute widgetContext shares one context between the tags that read
			// it, and whichever runs first creates it.
			if(pageContext.getAttribute("widgetContext") != null){
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			}else{
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			ScrollDummyH scrollh = new ScrollDummyH(widgetContext);
			// The widget is registered only when the request parameter useTemplate is exactly Y; a
			// missing parameter skips registration.
			if("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(scrollh);
			}
			// loadTheme reads from the theme manager, so it must be set first.
			scrollh.setThemeManager(themeManager);
			scrollh.loadTheme();
			scrollh.setId(id);
			scrollh.setXpos(xpos);
			scrollh.setYpos(ypos);
			scrollh.setWidth(width);
			scrollh.setMaxPage(maxPage);
			scrollh.setTagBody(body);
			scrollh.setOnClickRight(onClickRight);
			scrollh.setOnClickLeft(onClickLeft);
			scrollh.setOnDisableLeft(onDisableLeft);
			scrollh.setOnDisableRight(onDisableRight);
			// An IOException while writing is rethrown as a JspException that carries only the
			// message.
			out.print(scrollh.getWidgetContents());
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}	
		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
	}

	public String getOnClickLeft() {
		return onClickLeft;
	}

	public void setOnClickLeft(String onClickLeft) {
		this.onClickLeft = onClickLeft;
	}

	public String getOnClickRight() {
		return onClickRight;
	}

	public void setOnClickRight(String onClickRight) {
		this.onClickRight = onClickRight;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXpos() {
		return xpos;
	}

	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	public String getYpos() {
		return ypos;
	}

	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(String maxPage) {
		this.maxPage = maxPage;
	}

	public ThemeManager getThemeManager() {
		return themeManager;
	}

	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
	}

	public String getOnDisableLeft() {
		return onDisableLeft;
	}

	public void setOnDisableLeft(String onDisableLeft) {
		this.onDisableLeft = onDisableLeft;
	}

	public String getOnDisableRight() {
		return onDisableRight;
	}

	public void setOnDisableRight(String onDisableRight) {
		this.onDisableRight = onDisableRight;
	}	
}
