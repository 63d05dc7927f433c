/*
 * Custom JSP tag that inserts another view where it appears, by passing its attributes to a new
 * ViewManager built from the page's context, request and response. When the isPopupContent
 * attribute is set, it uses the popup include. Otherwise it uses the context-qualified include if
 * contextName is given, or the local one if not.
 */
package net.obsalio.ui.local.framework.core.viewmanager.taglib;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.obsalio.ui.local.framework.core.viewmanager.ViewManager;

/**
 * <PRE>
 * View public.
 * </PRE>
 */
public class IncludeViewTag extends TagSupport
{
	static final long serialVersionUID = 1L;
	
	public String contextName;
	public String viewName;
	public String isPopupContent;
	
	/**
	 * Includes the view and continues evaluating the page.
	 */
	public int doEndTag() throws JspException
	{
		try {
			// Flushing first keeps the page output written so far ahead of the included view in
			// the response.
			this.pageContext.getOut().flush();
			ServletContext context = pageContext.getServletContext();
			HttpServletRequest request = (HttpServletRequest)this.pageContext.getRequest();
			HttpServletResponse response = (HttpServletResponse)this.pageContext.getResponse();
			
			ViewManager vmb = new ViewManager(context, request, response);
			
			// Any non-null value, including "false", selects the popup include.
			if(this.isPopupContent != null){
				vmb.includeView_popup(this.contextName, this.viewName);
			}else {
				if (this.contextName != null) {
					vmb.includeView(this.contextName, this.viewName);
				} else {
					vmb.includeView(this.viewName);
				}
			}

		} catch (IOException e) {
			throw new JspException(e);
		}

		// This is the value of Tag.EVAL_PAGE.
		return 6;
	}

	public String getContextName()
	{
		return contextName;
	}
	
	public void setContextName(String contextName)
	{
		this.contextName = contextName;
	}

	public String getViewName()
	{
		return viewName;
	}
	
	public void setViewName(String viewName)
	{
		this.viewName = viewName;
	}

	public String getIsPopupContent() {
		return isPopupContent;
	}
	
	public void setIsPopupContent(String isPopupContent) {
		this.isPopupContent = isPopupContent;
	}
}
