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
 *  Tag which acts as a Line in application.
 */
public class LineTag extends BodyTagSupport{

	private static final long serialVersionUID = 7746219802339004015L;
	
	//Property for theme manager for line images dependent on theme
	private ThemeManager themeManager;
	
	/**
	 * Line Id value
	 */
	private String id;
	
	/**
	 * Line xpos value
	 */
	private String xpos;
	
	/**
	 * Line ypos value
	 */
	private String ypos;
	
	/**
	 * Line direction value
	 */
	private String direction;
	
	/**
	 * Line length value
	 */
	private String length;
	
	/**
	 * Line color value
	 */
	private String color;
	
	/**
	 * Line borderStyle value
	 */
	private String borderStyle;
	
	/**
	 * Line borderThickness value
	 */
	private String borderThickness;
	
	/**
	 * Line Visibility value
	 */
	private String visibility;
	
	/**
	 * Line type (T1 to T5); when set, a theme dependent line image is rendered
	 */
	private String lineType;
	
	/**
	 * Renders at the end tag; tag body content is discarded.
	 */
	@Override
	public int doEndTag() throws JspException{
		//Get Theme Manager
		themeManager = (ThemeManager) pageContext.getServletContext().getAttribute("luifwThemeManager");
		
		JspWriter out = this.pageContext.getOut();
		BodyContent myBodyContent = this.getBodyContent();
		HttpServletRequest req = (HttpServletRequest)pageContext.getRequest();
		if (myBodyContent != null) {
			myBodyContent.clearBody();
		}
		
		try {
			WidgetContext widgetContext = null;
			// Reuses the page-scoped WidgetContext shared with other widget tags, creating it on
			// first use.
			if(pageContext.getAttribute("widgetContext") != null){
				widgetContext = (WidgetContext)pageContext.getAttribute("widgetContext");
			}
			else{
				widgetContext = new WidgetContext();
				pageContext.setAttribute("widgetContext",widgetContext);
			}
			// Without lineType the line is drawn with CSS borders; with any lineType, even an
			// unknown one, a themed image line is drawn instead.
			if(lineType == null){
				Line line = new Line(widgetContext);
				// Registration in the context happens only when the request has useTemplate=Y.
				if("Y".equals(req.getParameter("useTemplate")))
					widgetContext.registerWidget(line);
				// Setting the Line parameters as borderStyle,borderThickness,color to the widget
				line.setBorderStyle(this.borderStyle);
				line.setBorderThickness(this.borderThickness);
				line.setColor(this.color);
				line.setDirection(direction);
				line.setId(this.id);
				line.setLength(this.length);
				line.setXpos(this.xpos);
				line.setYpos(this.ypos);
				line.setVisibility(this.visibility);
				out.print(line.getWidgetContents());
			}else{
				LineThemeType line = new LineThemeType(widgetContext);
				if("Y".equals(req.getParameter("useTemplate")))
					widgetContext.registerWidget(line);
				// The themed line reads its image URLs from the theme manager, so it must be set
				// before rendering.
				line.setThemeManager(themeManager); //Set Theme Manager for selection of line image
				// Color, border style and thickness are not used by the image line and are not
				// passed.
				line.setDirection(direction);
				line.setId(this.id);
				line.setLength(this.length);
				line.setXpos(this.xpos);
				line.setYpos(this.ypos);
				line.setVisibility(this.visibility);
				line.setLineType(this.lineType);
				out.print(line.getWidgetContents());
			}
			
		} catch (IOException e) {
			// Only the message of the I/O failure is carried into the JspException.
			throw new JspException(e.getMessage());
		}
		return EVAL_PAGE;
	}

	/**
	 * Get id associated with line
	 * @return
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

	/**
	 * Get direction associated with line
	 * @return
	 */
	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Get length associated with line
	 * @return
	 */
	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Get color associated with line
	 * @return
	 */
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	};

	/**
	 * Get borderStyle associated with line
	 * @return
	 */
	public String getBorderStyle() {
		return borderStyle;
	}

	public void setBorderStyle(String borderStyle) {
		this.borderStyle = borderStyle;
	}

	/**
	 * Get borderThickness associated with line
	 * @return
	 */
	public String getBorderThickness() {
		return borderThickness;
	}

	public void setBorderThickness(String borderThickness) {
		this.borderThickness = borderThickness;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	/**
	 * Getter property for the lineType of the line
	 * @return
	 */
	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
}
