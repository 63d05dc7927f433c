/*
 * Renders a level selector widget from a JSP custom tag: attribute setters fill string fields, and
 * doEndTag copies them into a new LevelSelector and prints its markup to the page. The
 * WidgetContext is shared through the page-scoped attribute widgetContext, so each widget tag on a
 * page that reads it gets the same instance, and the first such tag creates it. The theme manager
 * is read from the application attribute luifwThemeManager each time the tag ends.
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

public class LevelSelectorTag extends BodyTagSupport {
	
	private static final long serialVersionUID = 1712223948346645971L;
	
	private ThemeManager themeManager;
		
	/**
	 * Every attribute is kept as a raw string and passed on unparsed; attributes the page does not
	 * set stay null and are forwarded as null.
	 */
	private String id,xpos, ypos, onmousedown, defaultValue, leftLabel, rightLabel, formElement, type;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public int doEndTag() throws JspException {
		// Read again on every end tag; if the application attribute is absent, LevelSelector
		// receives null.
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = this.getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
				
		if (myBodyContent != null) {
			myBodyContent.clearBody();
		}
		
		try {
			
			
			WidgetContext widgetContext = null;
			if (pageContext.getAttribute("widgetContext") != null ){
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			LevelSelector levelSelector = new LevelSelector(widgetContext);

			// Registration happens only when the request parameter useTemplate is exactly Y, but
			// the widget is rendered in either case.
			if ("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(levelSelector);
			}
			levelSelector.setThemeManager(themeManager);

			levelSelector.setId(this.getId());
			levelSelector.setOnmousedown(this.getOnmousedown());
			
			levelSelector.setXpos(this.getXpos());
			levelSelector.setYpos(this.getYpos());
			levelSelector.setDefaultValue(this.getDefaultValue());
			
			levelSelector.setLeftLabel(this.leftLabel);
			levelSelector.setRightLabel(this.rightLabel);
			levelSelector.setFormElement(this.formElement);
			levelSelector.setType(this.type);
			
			out.print(levelSelector.getWidgetContents());
		} catch (IOException e) {
			// Only the message of the IOException is carried into the JspException.
			throw new JspException(e.getMessage());
		}
		// EVAL_PAGE lets the container go on evaluating the rest of the JSP after this tag.
		return EVAL_PAGE;
	}
		
	/**
	 * These override the id accessors of TagSupport, so the value is stored in this class's own
	 * field.
	 */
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
	public String getOnmousedown() {
		return onmousedown;
	}
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getLeftLabel() {
		return leftLabel;
	}
	public void setLeftLabel(String leftLabel) {
		this.leftLabel = leftLabel;
	}
	public String getRightLabel() {
		return rightLabel;
	}
	public void setRightLabel(String rightLabel) {
		this.rightLabel = rightLabel;
	}
	public String getFormElement() {
		return formElement;
	}
	public void setFormElement(String formElement) {
		this.formElement = formElement;
	}
	
}
