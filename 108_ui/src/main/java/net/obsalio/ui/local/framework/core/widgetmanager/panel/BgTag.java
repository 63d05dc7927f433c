package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 *  Tag which acts as Background in application which accepts following parameters.<br><br>
 *  
 *	Attribute Name - Type - Description <br>
 *	<br>
 *	id - String - The id of bg<br>
 *	xpos - String - x position (left) of Background in pixels<br>
 *	ypos - String - y position (top) of Background in pixels<br>
 *	width - String - Background width in pixels<br>
 *	height - String - Background height in pixels<br>
 *	color - String - Background color<br>
 *	imgURL - String - url of the image<br>
 *
 */
public class BgTag extends BodyTagSupport{

	private static final long serialVersionUID = 4683538245112954395L;
	
	//Property for theme manager for background images dependent on theme
	private ThemeManager themeManager;
	
	/**
	 * Bg Id value
	 */
	private String id;
	
	/**
	 * Bg xpos value
	 */
	private String xpos;
	
	/**
	 * Bg ypos value
	 */
	private String ypos;
	
	/**
	 * Bg width value
	 */
	private String width;
	
	/**
	 * Bg height value
	 */
	private String height;
	
	/**
	 * Bg color value
	 */
	private String color;
	
	/**
	 * Bg image URL value
	 */
	private String imgURL;
	
	/**
	 * Runs only at the end tag; the theme manager is looked up again on every use because tag
	 * handler instances may be pooled and reused by the container.
	 */
	@Override
	public int doEndTag() throws JspException{
		//Get Theme Manager
		themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter out = this.pageContext.getOut();
		BodyContent myBodyContent = this.getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
		// Any body text between the tags is discarded, so the tag renders only from its
		// attributes.
		if (myBodyContent != null) {
			myBodyContent.clearBody();
		}
		
		try {
			WidgetContext widgetContext = null;
			// One WidgetContext is shared by all widget tags on the same page; the first tag to
			// run creates it and stores it in page scope.
			if(pageContext.getAttribute("widgetContext") != null){
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			}
			else{
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext",widgetContext);
			}
			Bg bg = new Bg(widgetContext);
			// The widget is registered with the context only when the request carries
			// useTemplate=Y; otherwise it is just printed.
			if("Y".equals(req.getParameter("useTemplate")))
				widgetContext.registerWidget(bg);
			
			bg.setThemeManager(themeManager);
			// Positions are passed through unchanged and may be null, unlike the attributes below.
			bg.setXpos(getXpos());
			bg.setYpos(getYpos());
			// A missing id, width, height, image URL or color becomes an empty string, so the
			// widget never receives null for these.
			if(getId() != null){
				bg.setId(this.getId());
			}else{
				bg.setId("");
			}
			if(getWidth() != null){
				bg.setWidth(this.getWidth());
			}else{
				bg.setWidth("");
			}
			if(getHeight() != null){
				bg.setHeight(this.getHeight());
			}else{
				bg.setHeight("");
			}
			if(getImgURL() != null){
				bg.setImgURL(this.getImgURL());
			}else{
				bg.setImgURL("");
			}
			if(getColor() != null){
				bg.setColor(this.getColor());
			}else{
				bg.setColor("");
			}
			out.print(bg.getWidgetContents());
		} catch (IOException e) {
			// Only the message of the I/O failure is kept; the cause is not chained.
			throw new JspException(e.getMessage());
		}
		// The rest of the page is evaluated after the end tag.
		return EVAL_PAGE;
	}

	/**
	 * Get id associated with bg
	 * @return
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get xpos associated with bg
	 * @return
	 */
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

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * Get height associated with bg
	 * @return
	 */
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Get color associated with bg
	 * @return
	 */
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Get imgURL 
	 * @return
	 */
	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

}
