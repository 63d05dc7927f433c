package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Tag class for a 'box button' widget.
 * 
 */
public class BoxButtonTag extends BodyTagSupport {

	/** The serialVersionUID */
	private static final long serialVersionUID = 9194817665125574798L;
	private ThemeManager themeManager;
	
	private String id = "";
	private String xpos = "";
	private String ypos = "";
	private String body = "";
	private String onmousedown;
	private String type;
	private String number = "";
	private String iconURL;
	private String iconType;
	private String text = "";
	private String total = "";
	private String name = "";
	private String isPressed;
	private String isSecured;
	private String ondisable = "";
	
	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
       // The theme manager is read from the servlet context on every call rather than kept between
       // uses.
       themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		JspWriter  out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		
		if (myBodyContent != null) {
			// The trimmed body text is passed to the widget, and the buffer is cleared so the raw
			// body is not written out as well.
			body = myBodyContent.getString().trim();
			myBodyContent.clearBody();
		}
		
		try {
			// check if widget context is already exists
            WidgetContext widgetContext = null;
			// All widget tags on one page share a single WidgetContext stored under
			// "widgetContext"; the first tag to run creates it.
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			} 
			
			BoxButton boxButton = new BoxButton(widgetContext);
			boxButton.setThemeManager(themeManager);
			boxButton.setId(getId());
			boxButton.setXpos(getXpos());
			boxButton.setYpos(getYpos());

			// Body, number, text, total, name and ondisable start as "", so the widget gets ""
			// rather than null when they are not set; the other attributes are passed on only when
			// set.
			if(getBody() != null) {
				boxButton.setBody(getBody());
			}
			if(myBodyContent != null) body = "";
						
			boxButton.setNumber(getNumber());
			boxButton.setText(getText());
			boxButton.setTotal(getTotal());
			boxButton.setName(getName());
			
			if(getOndisable() != null) {
				boxButton.setOndisable(getOndisable());
			}
			
			if(getIsPressed() != null) {
				boxButton.setIsPressed(getIsPressed());
			}
			
			if(getOnmousedown() != null) {
				boxButton.setOnmousedown(getOnmousedown());
			}
			
			if(getType() != null) {
				boxButton.setType(getType());
			}
			
			if(getIconType() != null) {
				boxButton.setIconType(getIconType());
			}
			
			if(getIconURL() != null) {
				boxButton.setIconURL(getIconURL());
			}
		
			if(getIsSecured() != null) {
				boxButton.setIsSecured(getIsSecured());
			}

			out.print(boxButton.getWidgetContents());
			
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
	 * @return Returns the number.
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number The number to set.
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return Returns the iconURL.
	 */
	public String getIconURL() {
		return iconURL;
	}

	/**
	 * @param iconURL The iconURL to set.
	 */
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	/**
	 * @return Returns the iconType.
	 */
	public String getIconType() {
		return iconType;
	}

	/**
	 * @param iconType The iconType to set.
	 */
	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	/**
	 * @return Returns the text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text The text to set.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return Returns the total.
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * @param total The total to set.
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the isPressed.
	 */
	public String getIsPressed() {
		return isPressed;
	}

	/**
	 * @param isPressed The isPressed to set.
	 */
	public void setIsPressed(String isPressed) {
		this.isPressed = isPressed;
	}

	/**
	 * @return Returns the isSecured.
	 */
	public String getIsSecured() {
		return isSecured;
	}

	/**
	 * @param isSecured The isSecured to set.
	 */
	public void setIsSecured(String isSecured) {
		this.isSecured = isSecured;
	}

	/**
	 * @return Returns the ondisable.
	 */
	public String getOndisable() {
		return ondisable;
	}

	/**
	 * @param ondisable The ondisable to set.
	 */
	public void setOndisable(String ondisable) {
		this.ondisable = ondisable;
	}
}
