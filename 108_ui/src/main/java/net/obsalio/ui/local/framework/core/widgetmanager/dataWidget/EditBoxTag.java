/*
 * A JSP body tag that renders an edit box when its end tag is reached. It captures and trims the
 * tag body, then gets a WidgetContext from page scope, creating and storing one if none is there,
 * so later widget tags on the same page share it. It builds an EditBox on that context, copies the
 * tag attributes and the theme manager from application scope onto it, and prints the EditBox's
 * widget contents to the page.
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

public class EditBoxTag extends BodyTagSupport{

	private static final long serialVersionUID=-6727749563836819673L;
	private ThemeManager themeManager;
	private String id = "";
	private String xpos = "";
	private String ypos = "";
	private String body = "";
	private String width = "";
	private String max = "";
	private String defaultValue = "";
	private String onmousedown = "";
	private String type = "";
	/**
	 * Unlike the other attributes, which start empty, state starts as "normal", so an edit box
	 * with no state attribute is still given one.
	 */
	private String state = "normal";
	private String ondisable = "";


	public int doEndTag() throws JspException {
		themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		if (myBodyContent != null) {
			body = myBodyContent.getString().trim();
			// The body text has already been copied into body, so the buffer is emptied here.
			myBodyContent.clearBody();
		}

		try {
			WidgetContext widgetContext = null;
			// The first widget tag on a page creates the context, and every later one reuses that
			// same instance.
			if (pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext) pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}

			EditBox editBox = new EditBox(widgetContext);
			// The EditBox is registered with the context only when the useTemplate request
			// parameter is exactly "Y". If the parameter is absent, the call on the literal simply
			// yields false.
			if("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(editBox);
				}

		
			//Set the object's properties 
			editBox.setThemeManager(themeManager);
			editBox.setId(getId());
			editBox.setBody(getBody());
			// The captured body is cleared once it has been handed over, so a reuse of this tag
			// instance without a body does not repeat the old text.
			if(myBodyContent != null) body = "";
			editBox.setXpos(getXpos());
			editBox.setYpos(getYpos());
			editBox.setWidth(getWidth());
			editBox.setMax(getMax());

			// The fields start non-null, so these checks skip a setter only when a null was
			// explicitly set.
			if (getType() != null) {
				editBox.setType(getType());
			}
			if (getDefaultValue() != null) {
				editBox.setDefaultValue(getDefaultValue());
			}
			if (getOnmousedown() != null) {
				editBox.setOnmousedown(getOnmousedown());
			}
			if (getState() != null) {
				editBox.setState(getState());
			}
			if (getOndisable() != null) {
				editBox.setOndisable(getOndisable());
			}

			out.print(editBox.getWidgetContents());
			
		} catch (IOException e) {
			// The IOException from writing is rethrown as a JspException that carries only its
			// message text.
			throw new JspException(e.getMessage());
		}
		// The rest of the page is evaluated after this tag.
		return EVAL_PAGE;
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

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getOnmousedown() {
		return onmousedown;
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getOndisable() {
		return ondisable;
	}

	public void setOndisable(String ondisable) {
		this.ondisable = ondisable;
	}
}
