package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * Tag class for IconPreview widget
 *  
 */
public class IconPreviewTag extends BodyTagSupport {

	/** The serialVersionUID */
	private static final long serialVersionUID = 1L;
	private String xpos;
	private String ypos;
	private String body;

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		JspWriter  out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    	
		// The body is reset on every call so a tag instance reused by the container does not carry
		// an earlier body.
		this.setBody("");
		
		if (myBodyContent != null) {
			// The body is captured but never passed to the widget; only the position reaches it.
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();			
		}

		try {
			// check if widget context is already exists
            WidgetContext widgetContext = null;
			// Shares the page-level WidgetContext stored under "widgetContext".
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();	
				pageContext.setAttribute("widgetContext", widgetContext);
			} 

			IconPreview ip = new IconPreview(widgetContext);

			// The widget is registered only when useTemplate=Y.
			if("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(ip);
			}
			
			ip.setXpos(getXpos());
			ip.setYpos(getYpos());
			out.print(ip.getWidgetContents());
			
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
		
		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
	}


	/**
	 * @return Returns the xpos.
	 */
	public String getXpos() {
		return xpos;
	}
	/**
	 * @param xpos The xpos to set.
	 */
	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	/**
	 * @return Returns the ypos.
	 */
	public String getYpos() {
		return ypos;
	}
	/**
	 * @param ypos The ypos to set.
	 */
	public void setYpos(String ypos) {
		this.ypos = ypos;
	}
	/**
	 * @return Returns the body.
	 */
	public String getBody() {
		return body;
	}
	/**
	 * @param body The body to set.
	 */
	public void setBody(String body) {
		this.body = body;
	}
}
