/*
 * Renders an image button widget where the custom tag closes. The container fills the string
 * fields from tag attributes through the setters. doEndTag then discards the tag body and finds or
 * creates the page-scoped WidgetContext. It builds an ImageButton bound to that context, copies
 * every attribute and the theme manager onto it, and prints the markup it returns. Attributes left
 * unset reach the button as null.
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

/**
 * Image Button Tag 에 대한 Class
 *
 */
public class ImageButtonTag extends BodyTagSupport {
	
	private static final long serialVersionUID = 4681627818889249798L;
	/**
	 * Looked up again on each doEndTag call, so it reflects the servlet-context attribute at
	 * render time; it is null if that attribute is absent.
	 */
	private ThemeManager themeManager; 
	
	/**
	 * Declared here, so setId and getId use this field and not the id inherited from TagSupport,
	 * and doEndTag passes this value to the button.
	 */
	private String id;
	private String xpos;
	private String ypos;
	private String onmousedown;
	private String type;
	private String toggle;
	private String normalImageURL;
	private String pressedImageURL;
	private String disabledImageURL;
	private String normalStateValue;
	private String pressedStateValue;
	private String groupId;
	
	private String state;
	
	@Override
	public int doEndTag() throws JspException {

		themeManager = (ThemeManager)pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter out = pageContext.getOut();
		BodyContent myBodyContent = this.getBodyContent();
		
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		
		// The body is cleared and never read, so any content between the opening and closing tags
		// is dropped from the output.
		if(myBodyContent != null)
			myBodyContent.clearBody();
		
		try {
			WidgetContext widgetContext = null;
			// The first widget tag on a page creates the context and stores it in page scope.
			// Later tags on the same page reuse it, so all their widgets share one context.
			if(pageContext.getAttribute("widgetContext") != null){
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			}
			else{
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext", widgetContext);
			}
			
			ImageButton imageButton = new ImageButton(widgetContext);
			
			// Registration happens only when the request parameter useTemplate is exactly "Y". A
			// missing parameter gives null, which the constant-first equals treats as false.
			if("Y".equals(req.getParameter("useTemplate"))){
				widgetContext.registerWidget(imageButton);
			}
			
			// The setters all run after construction and before getWidgetContents, so the rendered
			// markup sees every attribute.
			imageButton.setThemeManager(themeManager);
			imageButton.setId(id);
			imageButton.setOnmousedown(onmousedown);
			imageButton.setXpos(xpos);
			imageButton.setYpos(ypos);
			imageButton.setType(type);
			imageButton.setToggle(toggle);
			imageButton.setNormalImageURL(normalImageURL);
			imageButton.setPressedImageURL(pressedImageURL);
			imageButton.setDisabledImageURL(disabledImageURL);
			imageButton.setNormalStateValue(normalStateValue);
			imageButton.setPressedStateValue(pressedStateValue);
			imageButton.setGroupId(groupId); 
			imageButton.setState(state);
			
			out.print(imageButton.getWidgetContents());
			
		} catch (IOException e) {
			// Only the message of the write failure is carried into the JspException.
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
	public String getToggle() {
		return toggle;
	}
	public void setToggle(String toggle) {
		this.toggle = toggle;
	}
	public String getNormalImageURL() {
		return normalImageURL;
	}
	public void setNormalImageURL(String normalImageURL) {
		this.normalImageURL = normalImageURL;
	}
	public String getPressedImageURL() {
		return pressedImageURL;
	}
	public void setPressedImageURL(String pressedImageURL) {
		this.pressedImageURL = pressedImageURL;
	}
	public String getDisabledImageURL() {
		return disabledImageURL;
	}
	public void setDisabledImageURL(String disabledImageURL) {
		this.disabledImageURL = disabledImageURL;
	}
	public String getNormalStateValue() {
		return normalStateValue;
	}
	public void setNormalStateValue(String normalStateValue) {
		this.normalStateValue = normalStateValue;
	}
	public String getPressedStateValue() {
		return pressedStateValue;
	}
	public void setPressedStateValue(String pressedStateValue) {
		this.pressedStateValue = pressedStateValue;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
}
