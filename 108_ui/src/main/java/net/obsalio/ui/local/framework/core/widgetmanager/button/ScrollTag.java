/*
 * Renders a Scroll widget from a JSP tag, following the same steps as ScrollDummyTag but also
 * passing a width. doEndTag reads the theme manager from the servlet context, takes the trimmed
 * body, obtains or creates the page-scope WidgetContext, configures a new Scroll from the tag's
 * attributes and prints its contents. The widget is registered with the context only when the
 * request parameter useTemplate is "Y". The tag always returns EVAL_PAGE, so the rest of the page
 * is processed after it.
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

public class ScrollTag extends BodyTagSupport {
  private static final long serialVersionUID = 1L;
  /**
   * Overwritten in each doEndTag from the servlet-context attribute "luifwThemeManager"; it
   * becomes null if that attribute is missing.
   */
  private ThemeManager themeManager;
  
  private String id;
  private String xpos;
  private String ypos;
  private String width;
  private String height;
  /**
   * Handlers default to "", so unset ones are never passed as null; the other string attributes
   * stay null when the tag omits them.
   */
  private String  onClickUp = "", onClickDn = "";
  private String  onDisableUp = "", onDisableDn = "";
  private String maxPage;


  public int doEndTag() throws JspException {
	   themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
	    JspWriter out = pageContext.getOut();
	    BodyContent myBodyContent = getBodyContent();
	    String body = "";
	    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
	    // A tag with no body content leaves body as ""; otherwise the trimmed text is handed to
	    // the Scroll last, after every other property.
	    if (myBodyContent != null) {
	      body = myBodyContent.getString().trim();
	      myBodyContent.clearBody();
	    }
	    try {
	      WidgetContext widgetContext = null;
			// The context is shared page-wide: the first widget tag creates and stores it, and
			// each later tag picks up the same instance.
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			}else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
	      Scroll scroll = new Scroll(widgetContext);
	      // A missing parameter is null and safely fails the equals() test, so the Scroll is then
	      // rendered without being registered.
	      if ("Y".equals(req.getParameter("useTemplate"))) {
	        widgetContext.registerWidget(scroll);
	      }
	      scroll.setThemeManager(themeManager);
	      scroll.loadTheme();
	      scroll.setId(id);
	      scroll.setXpos(xpos);
	      scroll.setYpos(ypos);
	      scroll.setWidth(width);
	      scroll.setHeight(height);
	      scroll.setMaxPage(maxPage);
	      scroll.setOnClickDn(onClickDn);
	      scroll.setOnClickUp(onClickUp);
	      scroll.setOnDisableDn(onDisableDn);
	      scroll.setOnDisableUp(onDisableUp);
	      scroll.setTagBody(body);
	      out.print(scroll.getWidgetContents());
	    }
	    catch (IOException e) {
	      // The JspException keeps only the message of the failed write.
	      throw new JspException(e.getMessage());
	    }
	    return EVAL_PAGE;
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
/**
 * Width is the one attribute ScrollDummyTag lacks; when unset, null is passed to Scroll.setWidth.
 */
public void setWidth(String width) {
	this.width = width;
}
public String getHeight() {
	return height;
}
public void setHeight(String height) {
	this.height = height;
}

public String getMaxPage() {
	return maxPage;
}

public void setMaxPage(String maxPage) {
	this.maxPage = maxPage;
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

		/**
		 * @return themeManager
		 */

		public ThemeManager getThemeManager() {
			return themeManager;
		}

		/**
		 * @param theme_manager to set
		 */
		
		public void setThemeManager(ThemeManager theme_manager) {
			// Whatever is set here is replaced by the servlet-context value the next time doEndTag
			// runs.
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
