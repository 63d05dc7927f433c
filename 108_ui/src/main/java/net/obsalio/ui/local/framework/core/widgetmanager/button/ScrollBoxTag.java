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
 * The Class ScrollBoxTag.
 */

public class ScrollBoxTag extends BodyTagSupport {

	private static final long serialVersionUID = 1L;

	/** The theme manager. */
	private ThemeManager themeManager;

	/** The id. */
	private String id;
	
	/** The xpos. */
	private String xpos;
	
	/** The ypos. */
	private String ypos;
	
	/** The inner width. */
	private String innerWidth;
	
	/** The inner height. */
	private String innerHeight;
	
	/** The outer width. */
	private String outerWidth;
	
	/** The outer height. */
	private String outerHeight;

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException
	{
		// Looked up from the application scope under "luifwThemeManager" on every end tag; the
		// reference is stored but the rendering below does not use it.
		themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		// Defaults to "" so a tag with no body renders an empty inner div instead of "null".
		String body = "";
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		if (myBodyContent != null)
		{
			body = myBodyContent.getString();
			body = body.trim();
			// Clearing keeps the raw body from being emitted outside the inner div.
			myBodyContent.clearBody();
		}

		try {
			// One WidgetContext is shared per page: the first widget tag stores it in page scope
			// and later tags reuse it.
			WidgetContext widgetContext = null;
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			}
			else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			ScrollBox scrollbox = new ScrollBox(widgetContext);
			// Registration with the context happens only when the request has useTemplate=Y.
			if ("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(scrollbox);
			}
			
			scrollbox.setId(id);
			scrollbox.setXpos(xpos);
			scrollbox.setYpos(ypos);
			scrollbox.setInnerWidth(innerWidth);
			scrollbox.setInnerHeight(innerHeight);
			scrollbox.setOuterWidth(outerWidth);
			scrollbox.setOuterHeight(outerHeight);
			// The already rendered and trimmed body becomes the scrollable content of the inner
			// div.
			scrollbox.setTagBody(body);
			
			out.print(scrollbox.getWidgetContents());
			
		} catch (IOException e) {
			// Only the exception message is kept; the cause and its stack trace are dropped.
			throw new JspException(e.getMessage());
		}
		return EVAL_PAGE;
	}

	/**
	 * Gets the theme manager.
	 * 
	 * @return the theme manager
	 */
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * Sets the theme manager.
	 * 
	 * @param themeManager
	 *            the new theme manager
	 */
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the new id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gets the xpos.
	 * 
	 * @return the xpos
	 */
	public String getXpos() {
		return xpos;
	}

	/**
	 * Sets the xpos.
	 * 
	 * @param xpos
	 *            the new xpos
	 */
	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	/**
	 * Gets the ypos.
	 * 
	 * @return the ypos
	 */
	public String getYpos() {
		return ypos;
	}

	/**
	 * Sets the ypos.
	 * 
	 * @param ypos
	 *            the new ypos
	 */
	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	/**
	 * Gets the inner width.
	 * 
	 * @return the inner width
	 */
	public String getInnerWidth() {
		return innerWidth;
	}

	/**
	 * Sets the inner width.
	 * 
	 * @param innerWidth
	 *            the new inner width
	 */
	public void setInnerWidth(String innerWidth) {
		this.innerWidth = innerWidth;
	}

	/**
	 * Gets the inner height.
	 * 
	 * @return the inner height
	 */
	public String getInnerHeight() {
		return innerHeight;
	}

	/**
	 * Sets the inner height.
	 * 
	 * @param innerHeight
	 *            the new inner height
	 */
	public void setInnerHeight(String innerHeight) {
		this.innerHeight = innerHeight;
	}

	/**
	 * Gets the outer width.
	 * 
	 * @return the outer width
	 */
	public String getOuterWidth() {
		return outerWidth;
	}

	/**
	 * Sets the outer width.
	 * 
	 * @param outerWidth
	 *            the new outer width
	 */
	public void setOuterWidth(String outerWidth) {
		this.outerWidth = outerWidth;
	}

	/**
	 * Gets the outer height.
	 * 
	 * @return the outer height
	 */
	public String getOuterHeight() {
		return outerHeight;
	}

	/**
	 * Sets the outer height.
	 * 
	 * @param outerHeight
	 *            the new outer height
	 */
	public void setOuterHeight(String outerHeight) {
		this.outerHeight = outerHeight;
	}

}
