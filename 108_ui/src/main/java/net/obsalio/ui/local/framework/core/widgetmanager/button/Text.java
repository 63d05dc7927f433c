/*
 * Renders a text label as an absolutely positioned one-cell HTML table, and supplies the
 * JavaScript class that controls it in the browser. getBody fills in defaults for color, size,
 * weight and alignment, then writes the table with each attribute inserted as given. When an id is
 * set, it also writes an inline script that binds a page variable of that name to a new Text
 * object. getScript defines that window.Text constructor, whose methods find the table (id + "_")
 * and its cell (id + "_body") by element id, so the ids written by getBody and the lookups in
 * getScript must stay in step.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class Text extends AbstractWidget {
	// COMMON ATTRIBUTES
	private String id= "";
	private String xpos= "";
	private String ypos= "";
	private String color= "";
	private String size= "";
	private String weight= "";
	private String family= "";
	private String alignment= "";
	private String body= "";
	private String border= "";
	/**
	 * Written inside a double-quoted HTML attribute, so the handler text must not contain an
	 * unescaped double quote.
	 */
	private String onmousedown= "";
	private String width= "";
	private String height= "";
	private String bgColor= "";
	/**
	 * Extra CSS appended after background-color inside the single-quoted style attribute; it
	 * should be complete declarations and must not contain a single quote.
	 */
	private String style= "";
	
	public Text(WidgetContext widgetContext) {
		super(widgetContext);
	}

	@Override
	protected String getBody() {
		StringBuilder contents =new StringBuilder();
		// Runs before any output is built and overwrites the empty fields themselves, so after a
		// render getColor and the other three getters return the defaults. These four fields must
		// be non-null here, because length() is called on them.
		setOptionalDefaultValue();

		//Tag Body
		if(this.getId() !=null && this.getId().length() !=0){
			contents.append(" <script> ").append(getId()).append(
				" = new Text('").append(getId()).append("');</script> \n"); 
		}
		contents.append("<table ");
		if(this.getId() !=null && this.getId().length() !=0){
			contents.append("id='").append(this.getId()).append("_' ");
		}
		contents.append("cellspacing='0' cellpadding='0'\n");
		contents.append("\tonmousedown=\"").append(this.onmousedown).append("\"\n");
		// "px" is appended here, so callers pass bare numbers: xpos "10" and ypos "20" give top:
		// 20px; left: 10px. An empty width or height leaves just "px" after the property name.
		contents.append("\tstyle='position: absolute; top: ").append(this.ypos)
			.append("px; left: ").append(this.xpos).append("px;\n");
		contents.append("\twidth: ").append(this.width).append("px; height: ")
			.append(this.height).append("px; color: ").append(this.color)
			.append("; font-size: ").append(this.size).append("px; font-weight: ")
			.append(this.weight).append("; font-family: ").append(this.family)
			.append(";\n");
		contents.append("\tborder: ").append(this.border).append(
			"; background-color: ").append(this.bgColor).append(";")
				.append(this.style).append("'>\n");
		contents.append("\t<tr>\n");
		// Unlike the table id, this cell id is written without the id check. With id "title" it is
		// "title_body", the element getWbody finds; with an empty id it is "_body".
		contents.append("\t\t<td id='").append(this.id).append("_body").append(
				"' align='").append(this.alignment).append("' valign='middle'>").append(
						this.body).append("</td>\n");
		contents.append("\t</tr>\n");
		contents.append("</table>\n");

		return contents.toString();
	}

	protected void setOptionalDefaultValue() {
		if(this.color.length() ==0) this.color= "black";
		if(this.size.length() ==0) this.size= "15";
		if(this.weight.length() ==0) this.weight= "normal";
		if(this.alignment.length() ==0) this.alignment= "left";
	}

	@Override
	protected String getScript() {
		StringBuilder script =new StringBuilder();
		//Javascript
		script.append("window.Text = function(id)\n");
		script.append(" {\n");
		script.append(" \tthis.id = id;\n");
		script.append("\t\tthis.wbody; \n");
		script.append("\t\tthis.getWbody = function(){ \n");
		script.append("\t\t\tif(this.wbody == null) this.wbody = document.getElementById(this.id+'_body'); \n");
		script.append("\t\t\treturn this.wbody; \n");
		script.append("\t\t} \n");
		script.append("\t\tthis.widgetbody; \n");
		script.append("\t\tthis.getWidgetbody = function(){ \n");
		script.append("\t\t\tif(this.widgetbody == null) this.widgetbody = document.getElementById(this.id+'_'); \n");
		script.append("\t\t\treturn this.widgetbody; \n");
		script.append("\t\t} \n");
		script.append("\n");
		script.append(" \tthis.changeContents = function(contents)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWbody().innerHTML = contents;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getContents = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWbody().innerHTML;\n");
		script.append(" \t};\n");
		script.append("\n");
		// Visibility is toggled rather than display, so a hidden label keeps its space in the
		// layout.
		script.append(" \tthis.hide = function()\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.visibility = 'hidden';\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.show = function()\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.visibility = 'visible';\n");
		script.append(" \t};\n");
		script.append("\n");
		// Font, color, size and border methods act on the whole table, while setAlign and getAlign
		// act on the cell. Values are assigned as given, so sizes need their CSS unit, for example
		// setFontSize('15px').
		script.append(" \tthis.setFontSize = function(size)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.fontSize = size ;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getFontSize = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWidgetbody().style.fontSize;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.setFontColor = function(color)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.color = color ;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getFontColor = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWidgetbody().style.color;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.setFontWeight = function(weight)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.fontWeight = weight ;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getFontWeight = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWidgetbody().style.fontWeight;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.setFontFamily = function(fontFamily)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.fontFamily = fontFamily;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getFontFamily = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWidgetbody().style.fontFamily;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.setWidth = function(width)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.width = width;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getWidth = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWidgetbody().style.width;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.setHeight = function(height)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.height = height;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getHeight = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWidgetbody().style.height;\n");
		script.append(" \t};\n");
		script.append("\n");
		// Clearing the inline width lets the table size itself to its contents again.
		script.append(" \tthis.setDefaultWidth = function() \n");
		script.append(" \t{ \n");
		script.append(" \t\tthis.getWidgetbody().style.width = '';\n");
		script.append(" \t};\n");
		script.append("\n");
		// Clearing the inline border drops the border that showOutline set or that getBody wrote
		// at render time.
		script.append(" \tthis.hideOutline = function()\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.border = '';\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.showOutline = function(border)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.border = border;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.setAlign = function(alignment)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWbody().align = alignment;\n");
		script.append(" \t};\n");
		script.append("\n");
		script.append(" \tthis.getAlign = function()\n");
		script.append(" \t{\n");
		script.append(" \t\treturn this.getWbody().align;\n");
		script.append(" \t};\n");
		script.append("\n");
		// Sets the background shorthand, which replaces any other background properties on the
		// table.
		script.append(" \tthis.setBgColor = function(color)\n");
		script.append(" \t{\n");
		script.append(" \t\tthis.getWidgetbody().style.background = color;\n");
		script.append(" \t};\n");
		script.append(" }\n");

		return script.toString();
	}

	@Override
	protected String getCss() {
		// No stylesheet of its own, since the table carries all its styling inline.
		return " ";
	}

	/**
	 * Inserted into the cell as raw HTML, not escaped.
	 */
	public void setBody(String body) {
		this.body= body;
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
	
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color= color;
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

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment= alignment;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family= family;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size= size;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight= weight;
	}

	public String getBorder() {
		return border;
	}

	public void setBorder(String border) {
		this.border= border;
	}

	public String getOnmousedown() {
		return onmousedown;
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown= onmousedown;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width= width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height= height;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor= bgColor;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style= style;
	}
}
