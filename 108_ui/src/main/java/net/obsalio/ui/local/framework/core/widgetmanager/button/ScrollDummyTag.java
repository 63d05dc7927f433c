/*
 * Renders a ScrollDummy widget from a JSP tag. The attribute setters fill the fields, and when the
 * tag closes doEndTag copies them onto a new ScrollDummy along with the trimmed tag body and the
 * theme manager read from the servlet context, then prints the widget's contents into the page.
 * The WidgetContext is kept in the page-scope attribute "widgetContext", so the first widget tag
 * on a page creates it and later tags reuse it. The widget is registered with that context only
 * when the request parameter useTemplate is "Y". Unlike ScrollTag, no width is passed.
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

/**
 * <p>Title: ScrollDummyTag</p>
 */

public class ScrollDummyTag extends BodyTagSupport {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Replaced at every doEndTag by the servlet-context attribute "luifwThemeManager", so a value
	 * stored earlier through setThemeManager is not the one the widget gets; it is null if that
	 * attribute is absent.
	 */
	private ThemeManager themeManager;
	
	private String id;
	private String xpos;
	private String ypos;
	private String height;
	/**
	 * The four handler attributes start as the empty string, so an unset one reaches the widget as
	 * "" rather than null, while id, position, height and maxPage stay null when unset.
	 */
	private String  onClickUp = "", onClickDn = "";
	private String  onDisableUp = "", onDisableDn = "";
	private String maxPage;
	
	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	
	public int doEndTag() throws JspException {
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
	    JspWriter out = pageContext.getOut();
	    BodyContent myBodyContent = getBodyContent();
	    String body = "";
	    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
	    // With no body content, body stays ""; otherwise the text is trimmed of surrounding
	    // whitespace before it becomes the widget's tag body.
	    if (myBodyContent != null) {
	      body = myBodyContent.getString().trim();
	      myBodyContent.clearBody();
	    }
	    try {
	    	WidgetContext widgetContext = null;
			// An earlier widget tag on the same page may already have stored a context; if not,
			// one is created and put in page scope so that later tags share it.
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			}else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
	      ScrollDummy scroll = new ScrollDummy(widgetContext);
	      // Only the exact, case-sensitive value "Y" registers the widget; a missing parameter
	      // gives null, which equals() handles, and the widget is then built and printed without
	      // being registered.
	      if ("Y".equals(req.getParameter("useTemplate"))) {
	        widgetContext.registerWidget(scroll);
	      }
	      scroll.setThemeManager(themeManager);
	      scroll.loadTheme();
	      scroll.setId(id);
	      scroll.setXpos(xpos);
	      scroll.setYpos(ypos);
	      scroll.setHeight(height);
	      scroll.setMaxPage(maxPage);
	      scroll.setTagBody(body);
	      scroll.setOnClickDn(onClickDn);
	      scroll.setOnClickUp(onClickUp);
	      scroll.setOnDisableDn(onDisableDn);
	      scroll.setOnDisableUp(onDisableUp);
	      // The widget's markup is written at the point in the page where this tag closes.
	      out.print(scroll.getWidgetContents());
	    }
	    catch (IOException e) {
	      // Only the IOException's message is carried into the JspException.
	      throw new JspException(e.getMessage());
	    }
	    // The rest of the page is evaluated after this tag.
	    return EVAL_PAGE;
	}
	
	public String getOnClickUp() {
		return onClickUp;
	}

	public void setOnClickUp(String onClickUp) {
		this.onClickUp = onClickUp;
	}

	public String getOnClickDn() {
		return onClickDn;
	}

	public void setOnClickDn(String onClickDn) {
		this.onClickDn = onClickDn;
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

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * @return maxPage
	 */

	public String getMaxPage() {
		return maxPage;
	}

	/**
	 * @param max_page to set
	 */
	
	public void setMaxPage(String max_page) {
		this.maxPage = max_page;
	}

	/**
	 * @return themeManager
	 */

	public ThemeManager getThemeManager() {
		// Returns the manager fetched in the latest doEndTag, or whatever setThemeManager stored
		// if doEndTag has not run since.
		return themeManager;
	}

	/**
	 * @param theme_manager to set
	 */
	
	public void setThemeManager(ThemeManager theme_manager) {
		// A value stored here is overwritten the next time doEndTag runs.
		this.themeManager = theme_manager;
	}

	/**
	 * @return onDisableUp
	 */

	public String getOnDisableUp() {
		return onDisableUp;
	}

	/**
	 * @param on_disableUp to set
	 */
	
	public void setOnDisableUp(String on_disableUp) {
		this.onDisableUp = on_disableUp;
	}

	/**
	 * @return onDisableDn
	 */

	public String getOnDisableDn() {
		return onDisableDn;
	}

	/**
	 * @param on_disableDn to set
	 */
	
	public void setOnDisableDn(String on_disableDn) {
		this.onDisableDn = on_disableDn;
	}
	
	
}
