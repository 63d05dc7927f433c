/*
 * JSP tag handler that builds a FaxInput widget from its attributes and prints its markup when the
 * tag closes. It follows the same steps as the other widget tags: it takes the theme manager from
 * the servlet context and shares one page-scoped WidgetContext through the "widgetContext" page
 * attribute. It registers the widget only when the request parameter useTemplate equals "Y". The
 * trimmed tag body becomes the widget's default value.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.dataWidget;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

public class FaxInputTag extends BodyTagSupport{

	private static final long serialVersionUID=1270067555169222308L;
	private ThemeManager themeManager;
	private String id;
	/**
	 * Unset numeric attributes stay 0, and an unset id or eventHandler stays null. All of them are
	 * passed to the widget without checks.
	 */
	private int maxSize;
	private int xpos;
	private int ypos;
	private String eventHandler;
	private  String type="";
	
	public int doEndTag () throws JspException {
		themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		String body = "";
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
		
		// With no body, the default value passed on is the empty string.
		if(myBodyContent != null ) {
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
			}
		
		try {
			WidgetContext widgetContext = null;
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
				} else {
					widgetContext = new WidgetContext();
					pageContext.setAttribute("widgetContext", widgetContext);
					}
			FaxInput faxInput = new FaxInput(widgetContext);
			if("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(faxInput);
				}
			//Set the object's properties 
			faxInput.setId(this.id);
			faxInput.setMaxSize(this.maxSize);
			faxInput.setXpos(this.xpos);
			faxInput.setYpos(this.ypos);
			faxInput.setEventHandler(this.eventHandler);
			// The initial value comes from the body text, not from an attribute: a body of " 123 "
			// gives the default value "123".
			faxInput.setDefaultValue(body);
			faxInput.setThemeManager(themeManager);
			faxInput.setType(this.type);

			out.print(faxInput.getWidgetContents());
			
		}catch(IOException e) {
			// Only the message of the IOException is kept in the JspException.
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

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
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

	public String getEventHandler() {
		return eventHandler;
	}

	public void setEventHandler(String eventHandler) {
		this.eventHandler = eventHandler;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}	
}
