/*
 * JSP body tag that turns its body text and attributes into a JsonRadio and prints that widget's
 * output when the tag closes. doEndTag gets the theme manager from the servlet context and reuses
 * or creates the page's WidgetContext. It registers the widget only when the request carries
 * useTemplate=Y. It passes type and the spacing values only when they were given on the tag.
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

public class JsonRadioTag extends BodyTagSupport {
	private static final long serialVersionUID = 1L;
	private ThemeManager themeManager;
	
	private String id;
	private String xpos;
	private String ypos;
	/**
	 * An empty string means no type attribute, so setType is skipped and the widget keeps its own
	 * type.
	 */
	private String type = "";
	/**
	 * -1 marks a spacing attribute that was not given; only values of 0 or more are copied.
	 */
	private int xinterval = -1;
	private int yinterval = -1;
	private int labelwidth = -1;
	
	public int doEndTag() throws JspException {
		themeManager = (ThemeManager)(this.pageContext.getServletContext().getAttribute("luifwThemeManager"));
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		String body = "";
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		// The trimmed body becomes the widget's data text; without a body the widget gets an empty
		// string.
		if (myBodyContent != null) {
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
		}
		
		try {
			WidgetContext widgetContext = null;
			// One WidgetContext is shared per page through the page attribute, created by the
			// first widget tag that needs it.
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			JsonRadio radio = new JsonRadio(widgetContext);
			if ("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(radio);
			}
			// The theme manager is set before loadTheme so theme loading can use it.
			radio.setThemeManager(this.themeManager);
			radio.loadTheme();
			
			radio.setId(this.id);
			radio.setXpos(this.xpos);
			radio.setYpos(this.ypos);
			if(!"".equals(this.type)){
				radio.setType(this.type);
			}
			// The tag's xinterval, yinterval and labelwidth map onto the widget's radio interval
			// and label width setters.
			if(this.xinterval > -1){
				radio.setRadio_x_interval(this.xinterval);
			}
			if(this.yinterval > -1){
				radio.setRadio_y_interval(this.yinterval);
			}
			if(this.labelwidth > -1){
				radio.setRadio_label_width(this.labelwidth);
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
	
}
