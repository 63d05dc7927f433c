package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * width and height gets auto-set to '1', if the line is vertical or horizontal.
 * 
 * example: 
 * 	vertical line => width = '1' and hight = '100'(or whatever you set with length param)
 * 	horizontal line => height = '1' and width = '100'(or whatever you set with length param)
 * 
 *
 */
public class Line extends AbstractWidget {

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
	 * Line visibility value
	 */
	private String visibility;
	
	/**
	 * Constructor for Line
	 * @param widgetContext
	 */
	public Line(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Builds an absolutely positioned table whose single visible border draws the line; the other
	 * borders are set to zero.
	 */
	@Override
	protected String getBody() {
		StringBuilder contents = new StringBuilder();
		
		String displayBorder = "border-top";
		String hiddenBorder = "border-left";
		// Both sides start as the length (default "300"); one is then forced to "1" by direction,
		// e.g. direction "v", length "120" gives width 1, height 120.
		String tableWidth = this.getLength();
		String tableHeight = this.getLength();
		String display = "block";
		
		// Only "v" in any case means vertical; any other value, including the default "h", is
		// horizontal.
		if(this.getDirection().equalsIgnoreCase("v")){
			displayBorder = "border-left";
			hiddenBorder = "border-top";
			tableWidth = "1";
		}else{
			tableHeight = "1";
		}
		// An empty style is treated like null and becomes "dashed"; the getter alone only covers
		// null.
		if(borderStyle == null || "".equals(borderStyle)){
			borderStyle = "dashed";
		}
		// Only the exact value "hidden" starts the line with display none.
		if(this.getVisibility().equals("hidden")){
			display = "none";
		}
		
		// Unlike the check above this comparison is case sensitive, so "V" draws vertically but
		// sets vertical to false; the flag is not used below.
		boolean vertical = this.getDirection().equals("v") ? true : false;
		
		contents.append(" <script> \n");
		// The id is written as a global script variable name and as the element id prefix, so it
		// must be a valid script identifier.
		contents.append("\t").append(this.getId()).append(" = new Line('").append(this.getId()).append("'); \n");
		contents.append(" </script> \n");
		contents.append(" <table id='").append(this.getId()).append("_line'").append(" style='display:").append(display).append(";position:absolute; \n ");
		contents.append(" \t\t\t\ttop:").append(this.getYpos()).append("px;left:").append(this.getXpos()).append("px; \n ");
		contents.append(" \t\t\t\ttable-layout:fixed;").append(displayBorder).append(": \n ");
		contents.append(" \t\t\t\t").append(this.getColor()).append(" ").append(this.getBorderStyle()).append(" ").append(this.getBorderThickness()).append("px;").append(hiddenBorder).append(":0; \n ");
		contents.append(" \t\t\t\tborder-right:0;border-bottom:0;' \n ");
		contents.append(" \t\t\t\twidth='").append(tableWidth).append("' height='").append(tableHeight).append("'> \n ");
		contents.append(" \t<tr> \n ");
		contents.append(" \t\t<td></td> \n ");
		contents.append(" \t</tr> \n ");
		contents.append(" </table> \n ");
		return contents.toString();
	}

	@Override
	protected String getCss() {
		return "";
	}

	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		script.append(" window.Line = function(id) { \n ");
		script.append(" \tthis.id = id; \n ");
		script.append("  \tthis.widgetBody;\n");
		script.append("\t\tthis.getWidgetBody = function(){ \n ");
		// The element is looked up once by id plus "_line" and cached, matching the table id
		// written by getBody.
		script.append("\t\t\tif(this.widgetBody == null) this.widgetBody = document.getElementById(id+'_line'); \n ");
		script.append("\t\t\t\treturn this.widgetBody; \n ");
		script.append("\t\t}; \n ");
		script.append(" \tthis.show = function() { \n ");
		script.append(" \t\tthis.getWidgetBody().style.display = 'block'; \n ");
		script.append(" \t}; \n ");
		script.append(" \tthis.hide = function() { \n ");
		script.append(" \t\tthis.getWidgetBody().style.display = 'none'; \n ");
		script.append(" \t} \n ");
		script.append(" } \n ");
		return script.toString();
	}

	/**
	 * Get Line Id associated with line
	 * @return
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get xpos associated with line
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

	/**
	 * Get direction associated with line.
	 * @return
	 */
	public String getDirection() {
		// Getters fill in defaults on first read and store them: direction "h", length "300",
		// color "black", style "dashed", thickness "1", visibility "visible".
		if(this.direction == null){
			this.direction = "h"; //h is default.
		}
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	/**
	 * Get length associated with line.
	 * @return
	 */
	public String getLength() {
		if(this.length == null){
			this.length = "300";
		}
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * Get color associated with line.
	 * @return
	 */
	public String getColor() {
		if(this.color == null) 
			this.color = "black";
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Get borderStyle associated with line.
	 * @return
	 */
	public String getBorderStyle() {
		if(this.borderStyle == null) this.borderStyle = "dashed";
		return borderStyle;
	}

	public void setBorderStyle(String borderStyle) {
		this.borderStyle = borderStyle;
	}

	/**
	 * Get borderThickness associated with line.
	 * @return
	 */
	public String getBorderThickness() {
		if(this.borderThickness == null) this.borderThickness = "1";
		return borderThickness;
	}

	public void setBorderThickness(String borderThickness) {
		this.borderThickness = borderThickness;
	}

	/**
	 * Get visibility associated with line.
	 * @return
	 */
	public String getVisibility() {
		if(this.visibility == null){
			this.visibility = "visible";
		}
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

}
