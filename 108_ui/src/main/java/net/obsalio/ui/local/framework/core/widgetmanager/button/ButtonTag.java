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
 * A tag for button elements. 
 */
public class ButtonTag extends BodyTagSupport {

	/** The serialVersionUID */
	private static final long serialVersionUID = -2256236169490531936L;
	private ThemeManager themeManager;
	private String id;
	private String xpos;
	private String ypos;
	private String onmousedown;
	private String width;
	private String height;
    private String text;
    private String btnType;
    private String iconImageURL;
	private String state;
	private String toggle;
	private String normalVal;
	private String pressVal;
	private String textOnImage;
	private String groupId;
	/**
	 * These are ints, so when the attributes are absent the widget receives 0 rather than null.
	 */
	private int iconStartPosition;
    private int iconWidth;
	
	/**
	 * @return Returns the state.
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state The state to set.
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return Returns the toggle.
	 */
	public String getToggle() {
		return toggle;
	}

	/**
	 * @param toggle The toggle to set.
	 */
	public void setToggle(String toggle) {
		this.toggle = toggle;
	}

	/**
	 * @return Returns the normalVal.
	 */
	public String getNormalVal() {
		return normalVal;
	}

	/**
	 * @param normalVal The normalVal to set.
	 */
	public void setNormalVal(String normalVal) {
		this.normalVal = normalVal;
	}

	/**
	 * @return Returns the pressVal.
	 */
	public String getPressVal() {
		return pressVal;
	}

	/**
	 * @param pressVal The pressVal to set.
	 */
	public void setPressVal(String pressVal) {
		this.pressVal = pressVal;
	}

	/**
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	public int doEndTag() throws JspException {
		// The theme manager is taken from the servlet context on every call.
		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter  out = pageContext.getOut();
		BodyContent myBodyContent = getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
    	
		if (myBodyContent != null) {
			// The body is cleared and never read.
			myBodyContent.clearBody();			
		}

		try {
			// check if widget context is already exists
            WidgetContext widgetContext = null;
			// One WidgetContext under "widgetContext" is shared by every widget tag on the page.
			if(pageContext.getAttribute("widgetContext") != null) {
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			} else {
				widgetContext = new WidgetContext();	
				pageContext.setAttribute("widgetContext", widgetContext);
			} 

			Button button = new Button(widgetContext);

			// Registration with the context only happens for useTemplate=Y; the markup is printed
			// either way.
			if("Y".equals(req.getParameter("useTemplate"))) {
				widgetContext.registerWidget(button);
			}
			
			// Every attribute is passed on as is, so unset string attributes reach the widget as
			// null.
			button.setThemeManager(themeManager);
			button.setHeight(height);
			button.setId(id);
			button.setOnmousedown(onmousedown);
			button.setText(text);
			button.setWidth(width);
			button.setXpos(xpos);
			button.setYpos(ypos);
            button.setBtnType(btnType);
			button.setIconImageURL(iconImageURL);
			button.setState(state);
			button.setToggle(toggle);
			button.setNormalVal(normalVal);
			button.setPressVal(pressVal);
			button.setTextOnImage(textOnImage);
			button.setGroupId(groupId);
			button.setIconStartPosition(iconStartPosition);
			button.setIconWidth(iconWidth);
			
			out.print(button.getWidgetContents());
			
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
	 * @return Returns the onmousedown event.
	 */
	public String getOnmousedown() {
		return onmousedown;
	}

	/**
	 * @param onmousedown The onmousedown event to set.
	 */
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	/**
	 * @return Returns the width.
	 */
	public String getWidth() {
		return width;
	}

	/**
	 * @param width The width to set.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * @return Returns the height.
	 */
	public String getHeight() {
		return height;
	}

	/**
	 * @param height The height to set.
	 */
	public void setHeight(String height) {
		this.height = height;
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
	 * @return Returns the btnType.
	 */
	public String getBtnType() {
		return btnType;
	}

	/**
	 * @param btnType The btnType to set.
	 */
	public void setBtnType(String btnType) {
		this.btnType = btnType;
	}

	/**
	 * @return Returns the iconImageURL.
	 */
	public String getIconImageURL() {
		return iconImageURL;
	}

	/**
	 * @param iconImageURL The iconImageURL to set.
	 */
	public void setIconImageURL(String iconImageURL) {
		this.iconImageURL = iconImageURL;
	}

	/**
	 * @return Returns the textOnImage.
	 */
	public String getTextOnImage() {
		return textOnImage;
	}

	/**
	 * @param textOnImage The textOnImage to set.
	 */
	public void setTextOnImage(String textOnImage) {
		this.textOnImage = textOnImage;
	}

	/**
	 * @return Returns the groupId.
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId The groupId to set.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	/**
	 * @return Returns the iconStartPosition.
	 */
	public int getIconStartPosition() {
		return iconStartPosition;
	}

	/**
	 * @param iconStartPosition The iconStartPosition to set.
	 */
	public void setIconStartPosition(int iconStartPosition) {
		this.iconStartPosition = iconStartPosition;
	}

	/**
	 * @return Returns the iconWidth.
	 */
	public int getIconWidth() {
		return iconWidth;
	}

	/**
	 * @param iconWidth The iconWidth to set.
	 */
	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}
}
