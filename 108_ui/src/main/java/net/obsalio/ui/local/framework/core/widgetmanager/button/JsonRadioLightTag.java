/*
 * JSP body tag that turns its body text and attributes into a JsonRadioLight and prints the widget
 * output when the tag closes. doEndTag reads the theme manager from the servlet context and shares
 * one WidgetContext per page under the page attribute widgetContext. It registers the widget only
 * when the request carries useTemplate=Y. It copies a numeric attribute only when one was given.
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

public class JsonRadioLightTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	private ThemeManager themeManager;
	
	private String id;
	private String xpos;
	private String ypos;
	/**
	 * -1 marks an attribute missing from the tag; the widget then keeps its own default, and any
	 * value of 0 or more is copied.
	 */
	private int xinterval = -1;
	private int yinterval = -1;
	private int labelwidth = -1;
	private int numOfRow = -1;
	private int numOfCol = -1;
	
	public int doEndTag() throws JspException {
		themeManager = (ThemeManager)(this.pageContext.getServletContext().getAttribute("luifwThemeManager"));
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		String body = "";
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		// Without a body the widget gets an empty string, which getBody wraps into an empty array;
		// the body is cleared after being read as data.
		if (myBodyContent != null) {
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
		}
		
		try {
			WidgetContext widgetContext = null;
			// Reusing the page-level context means every widget tag on one page registers with the
			// same WidgetContext.
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			JsonRadioLight radio = new JsonRadioLight(widgetContext);
			if ("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(radio);
			}
			// The theme manager is handed over before loadTheme so theme loading can use it.
			radio.setThemeManager(this.themeManager);
			radio.loadTheme();
			
			radio.setId(this.id);
			radio.setXpos(this.xpos);
			radio.setYpos(this.ypos);
			if(this.xinterval > -1){
				radio.setXinterval(this.xinterval);
			}
			if(this.yinterval > -1){
				radio.setYinterval(this.yinterval);
			}
			if(this.labelwidth > -1){
				radio.setLabelwidth(this.labelwidth);
			}
			// If rows or columns are left unset the widget keeps 0, which draws no button cells.
			if(this.numOfRow > -1){
				radio.setNumOfRow(this.numOfRow);
			}
			if(this.numOfCol > -1){
				radio.setNumOfCol(this.numOfCol);
			}
			
			radio.setTagBody(body);
			out.print(radio.getWidgetContents());
			return (EVAL_PAGE);
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
	}

	public ThemeManager getThemeManager() {
		return themeManager;
	}

	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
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

	public int getXinterval() {
		return xinterval;
	}

	public void setXinterval(int xinterval) {
		this.xinterval = xinterval;
	}

	public int getYinterval() {
		return yinterval;
	}

	public void setYinterval(int yinterval) {
		this.yinterval = yinterval;
	}

	public int getLabelwidth() {
		return labelwidth;
	}

	public void setLabelwidth(int labelwidth) {
		this.labelwidth = labelwidth;
	}

	public int getNumOfRow() {
		return numOfRow;
	}

	public void setNumOfRow(int numOfRow) {
		this.numOfRow = numOfRow;
	}

	public int getNumOfCol() {
		return numOfCol;
	}

	public void setNumOfCol(int numOfCol) {
		this.numOfCol = numOfCol;
	}
	
}
