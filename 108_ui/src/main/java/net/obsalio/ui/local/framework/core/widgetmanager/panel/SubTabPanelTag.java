/*
 * Renders a single sub tab through a SubTabPanel widget. In doEndTag it discards any tag body and
 * reuses the page's shared widget context, creating it if absent. It registers the widget only for
 * template requests, copies the title, url and tab title width onto it, and prints the widget's
 * contents to the current JSP writer.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class SubTabPanelTag extends BodyTagSupport {

	/**
	 * Serialization id required because the tag handler is Serializable through BodyTagSupport.
	 */
	private static final long serialVersionUID = -7542912578912930170L;

	private String title;
	private String url;
	private int tabTitleWidth;
	
	@Override
	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		// Body content is null when the tag has no body; when present it is cleared, so nested
		// text never reaches the output.
		if(myBodyContent!=null){
			myBodyContent.clearBody();
		}

		try {
			WidgetContext widgetContext = null;
			// The context is kept under the page attribute "widgetContext", so every widget tag on
			// the same page shares one instance.
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			SubTabPanel subTabPanel = new SubTabPanel(widgetContext);
			// Registration happens only when the request parameter useTemplate is exactly "Y";
			// otherwise the widget is just printed.
			if("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(subTabPanel);
			}
			
			subTabPanel.setTitle(title);
			subTabPanel.setUrl(url);
			subTabPanel.setTabTitleWidth(tabTitleWidth);
			
			out.print(subTabPanel.getWidgetContents());
			
		} catch(IOException e) {
			// Only the IOException message is kept in the JspException.
			throw new JspException(e.getMessage());
		}
		
		return EVAL_PAGE;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTabTitleWidth() {
		return tabTitleWidth;
	}

	public void setTabTitleWidth(int tabTitleWidth) {
		this.tabTitleWidth = tabTitleWidth;
	}

}
