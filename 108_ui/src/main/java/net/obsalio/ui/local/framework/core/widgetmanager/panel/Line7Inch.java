package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * width and height gets auto-set to '3', if the line is vertical or horizontal.
 * 
 * example: 
 * 	vertical line => width = '3' and hight = '100'(or whatever you set with length param)
 * 	horizontal line => height = '3' and width = '100'(or whatever you set with length param)
 *	
 *	lineType:
 *		T1 = Horizontal Line(Default)
 *		T2 = Horizontal Line type 2
 *		T3 = Horizontal Line type 3
 *		T4 = Vertical Line type 1
 *		T5 = Vertical Line type 2
 *
 */
public class Line7Inch extends AbstractWidget {

	/**
	 * Line7Inch Id value
	 */
	private String id;
	
	/**
	 * Line7Inch xpos value
	 */
	private String xpos;
	
	/**
	 * Line7Inch ypos value
	 */
	private String ypos;
	
	/**
	 * Line7Inch direction value
	 */
	private String direction;
	
	/**
	 * Line7Inch length value
	 */
	private String length;
	
	/**
	 * Line7Inch visibility value
	 */
	private String visibility;
	
	/**
	 * Line7Inch lineType value
	 */
	private String lineType;
	
	
	/**
	 * Constructor for Line7Inch
	 * @param widgetContext
	 */
	public Line7Inch(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Draws the line as a fixed image; the image and orientation depend only on lineType, not on
	 * direction.
	 */
	@Override
	protected String getBody() {
		
		StringBuffer stringBuffer = new StringBuffer();
		String lineURL = "";
		// T2 to T5 pick specific images; null or any other value falls back to the T1 horizontal
		// image.
		if("T2".equals(this.getLineType())){
			lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_hor_02.gif";
		}else if("T3".equals(this.getLineType())){
			lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_hor_03.gif";
		}else if("T4".equals(this.getLineType())){
			lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_ver_01.gif";
		}else if("T5".equals(this.getLineType())){
			lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_ver_02.gif";
		}else{
			lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_hor_01.gif";
		}
		// The thin side is fixed at 3; T4 and T5 put the length on height, all others on width,
		// e.g. T4 with length "80" gives height 80, width 3.
		String lineWidth = "3";
		String lineHeight = "3";
		if("T4".equals(this.getLineType()) || "T5".equals(this.getLineType()))
			lineHeight = getLength();
		else
			lineWidth= getLength();
		
		stringBuffer.append(" <script> \n");
		// The script variable is named after the id, so the id must be a valid script identifier.
		stringBuffer.append(this.getId()).append(" = new Line7inch('").append(this.getId()).append("'); \n");
		stringBuffer.append(" </script> \n");
		stringBuffer.append(" <img id='").append(this.getId()).append("_linebody'").append(" style='position: absolute; left: ").append(this.getXpos()).append("px; top: ").append(this.getYpos()).append("px; \n");
		// Visibility is always written as visible; the visibility property is not used when
		// rendering.
		stringBuffer.append(" \tvisibility:visible' src='").append(lineURL).append("' ").append(" \n");
		stringBuffer.append(" \theight='").append(lineHeight).append("' width='").append(lineWidth).append("' /> \n");
		return stringBuffer.toString();
	}

	@Override
	protected String getCss() {
		return "";
	}

	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		script.append(" window.Line7inch = function(id) {  \n ");
		script.append(" \tthis.id = id;  \n ");
		script.append("  \tthis.widgetBody; \n ");
		script.append(" \tthis.getWidgetBody = function(){  \n ");
		script.append(" \t\tif(this.widgetBody == null) { \n ");
		// Looks up the element by id plus "_linebody", matching the img id in getBody.
		script.append(" \t\t\tthis.widgetBody = document.getElementById(id+'_linebody');  \n ");
		script.append(" \t\t} \n ");
		script.append(" \t\treturn this.widgetBody;\t  \n ");
		script.append(" \t}; \t\t\t\t \n ");
		script.append(" \tthis.show = function() {  \n ");
		// show and hide toggle visibility, so a hidden line still takes its place in layout,
		// unlike Line which toggles display.
		script.append(" \t\tthis.getWidgetBody().style.visibility = 'visible';  \n ");
		script.append(" \t};  \n ");
		script.append(" \tthis.hide = function() { \n ");
		script.append(" \t\tthis.getWidgetBody().style.visibility = 'hidden';  \n ");
		script.append(" \t}  \n ");
		script.append(" }  \n ");
		return script.toString();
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
	 * Get visibility associated with line
	 * @return
	 */
	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}
	
	/**
	 * Get lineType associated with line
	 * @return
	 */
	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

}
