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
 * A tag for brightness button widgets.
 * 
 */
public class BrightnessTag extends BodyTagSupport {

	/** The serialVersionUID */
	private static final long serialVersionUID = 3769423802781728801L;
	private ThemeManager themeManager;
	private String id;
	private String xpos;
	private String ypos;
	private String onmousedown;
	private String defaultValue;
	private String leftLabel;
	private String rightLabel;
	private String formElement;
	private String type;
	

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// The theme manager is looked up in the servlet context on each call.
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		JspWriter  out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    	
		if (myBodyContent != null) {
			// The body is discarded; this tag never uses it.
			myBodyContent.clearBody();			
		}

		try {
			// check if widget context is already exists
            WidgetContext widgetContext = null;
			// Reuses the page-wide WidgetContext so every widget on the page shares one context.
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();	
				pageContext.setAttribute("widgetContext", widgetContext);
			} 

			LevelSelector levelSelector = new LevelSelector(widgetContext);

			// The widget is registered with the context only when the request has useTemplate=Y;
			// otherwise it is just printed.
			if("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(levelSelector);
			}
			
			levelSelector.setId(getId());
			levelSelector.setOnmousedown(getOnmousedown());
			levelSelector.setXpos(getXpos());
			levelSelector.setYpos(getYpos());
			levelSelector.setDefaultValue(getDefaultValue());
			levelSelector.setThemeManager(themeManager);
			// Unset attributes are passed to the widget as null, with no null checks, unlike
			// BoxButtonTag.
			levelSelector.setLeftLabel(leftLabel);
			levelSelector.setRightLabel(rightLabel);
			levelSelector.setFormElement(formElement);
			levelSelector.setType(type);
			
			out.print(levelSelector.getWidgetContents());
			
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}		
		
		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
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
	 * @return Returns the onmousedown.
	 */
	public String getOnmousedown() {
		return onmousedown;
	}

	/**
	 * @param onmousedown The onmousedown to set.
	 */
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	/**
	 * @return Returns the defaultValue.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue The defaultValue to set.
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return Returns the leftLabel.
	 */
	public String getLeftLabel() {
		return leftLabel;
	}

	/**
	 * @param leftLabel The leftLabel to set.
	 */
	public void setLeftLabel(String leftLabel) {
		this.leftLabel = leftLabel;
	}

	/**
	 * @return Returns the rightLabel.
	 */
	public String getRightLabel() {
		return rightLabel;
	}

	/**
	 * @param rightLabel The rightLabel to set.
	 */
	public void setRightLabel(String rightLabel) {
		this.rightLabel = rightLabel;
	}

	/**
	 * @return Returns the formElement.
	 */
	public String getFormElement() {
		return formElement;
	}

	/**
	 * @param formElement The formElement to set.
	 */
	public void setFormElement(String formElement) {
		this.formElement = formElement;
	}
}
