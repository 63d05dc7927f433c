package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * The Class RadioTag.
 */


public class RadioTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	private String id;
	
	private int xpos;
	
	private int ypos;
	
	/** The onmousedown. */
	private String onmousedown;
	
	/** The body. */
	private String body = "";
	
	/** The default idx. */
	private int defaultIdx;


	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	
	public int doEndTag() throws JspException 
	{
		// Renders one Radio widget from the tag attributes and trimmed body; the body has already
		// been consumed here, and the rest of the page is evaluated afterwards.
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		// With an empty tag body the container may give no BodyContent, so the body keeps its
		// attribute value ("" when none was given).
		if (myBodyContent != null) 
		{
			body = myBodyContent.getString();
			body = body.trim();
			// Clearing keeps the raw body text from being written a second time when the buffered
			// content is flushed.
			myBodyContent.clearBody();
		}
		
		try 
		{
			// One WidgetContext is shared by every widget tag on the same page, so the first tag
			// creates it and later ones reuse it.
			WidgetContext widgetContext = null;
			/** pageContext 에 widgetContext 를 저장하고 있음   **/
			if (pageContext.getAttribute("widgetContext") != null)
			{
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			}
			else 
			{
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			Radio radio = new Radio(widgetContext);
			// The widget is registered with the context only when the request carries
			// useTemplate=Y; otherwise it is rendered without registration.
			if ("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(radio);
			}
			
			radio.setBody(getBody());
			if(myBodyContent != null) body = "";
			radio.setDefaultIdx(getDefaultIdx());
			radio.setId(getId());
			radio.setOnmousedown(getOnmousedown());
			radio.setXpos(getXpos());
			radio.setYpos(getYpos());
			
			// An IOException from the writer is rethrown as JspException with only its message, so
			// the original stack trace is lost.
			out.print(radio.getWidgetContents());
			
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
		return EVAL_PAGE;
	}

	/** Gets the id. */
	public String getId() {
		return id;
	}

	/** Sets the id. */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Pixel offsets are ints here, unlike ScrollBoxTag, so a non-numeric attribute fails at tag
	 * attribute conversion.
	 */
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

	/** Gets the onmousedown. */
	public String getOnmousedown() {
		return onmousedown;
	}

	/** Sets the onmousedown. */
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	/** Gets the body. */
	public String getBody() {
		return body;
	}

	/** Sets the body. */
	public void setBody(String body) {
		this.body = body;
	}

	public int getDefaultIdx() {
		return defaultIdx;
	}

	public void setDefaultIdx(int defaultIdx) {
		this.defaultIdx = defaultIdx;
	}

}
