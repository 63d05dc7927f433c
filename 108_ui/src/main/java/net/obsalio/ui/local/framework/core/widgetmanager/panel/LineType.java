/*
 * Renders a straight line as an absolutely positioned image, plus a small script object that can
 * show or hide it. getBody picks a horizontal or vertical image from the line type code and puts
 * the length into the width or the height. It then emits a script line that creates a Line7inch
 * object named after the id, and getScript supplies the Line7inch constructor that this line
 * calls. No CSS is produced.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class LineType extends AbstractWidget {
    /**
     * Serves both as the name of a global script variable and as the prefix of the image element
     * id, so it must be a valid script identifier and unique on the page.
     */
    private String id;

    /**
     * Pixel offsets: each is written with a px suffix, so it should hold a bare number.
     */
    private String xpos;

    private String ypos;
    
    private String direction;

    /**
     * Becomes the image width for horizontal types and the height for vertical ones, while the
     * other dimension stays at 3.
     */
    private String length;

    private String visibility;

    private String lineType;

    public LineType(WidgetContext widgetContext) {
        super(widgetContext);
    }

    protected String getBody() {
        StringBuffer stringBuffer = new StringBuffer();
        String lineURL = "";
        // Only T2 to T5 are recognised; any other value, including null, falls through to the
        // first horizontal image.
        if ("T2".equals(getLineType())) {
            lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_hor_02.gif";
        } else if ("T3".equals(getLineType())) {
            lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_hor_03.gif";
        } else if ("T4".equals(getLineType())) {
            lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_ver_01.gif";
        } else if ("T5".equals(getLineType())) {
            lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_ver_02.gif";
        } else {
            lineURL = "/framework/_luifwWidgetImages/img_cut_7_inch/Image_cut/line_hor_01.gif";
        }
	
	String lineWidth = "3";
	String lineHeight = "3";
	// T4 and T5 are the vertical images, so length sets the height. For example, type T4 with
	// length 200 gives height 200 and width 3, and T2 with length 200 gives width 200 and height
	// 3.
	if ("T4".equals(getLineType()) || "T5".equals(getLineType())) {
	    lineHeight = this.getLength();
	} else {
	    lineWidth = this.getLength();
	}
	
        stringBuffer.append(" <script> \n");
        // Assigns a new Line7inch to a global variable named by the id, so page scripts can call
        // show or hide on it.
        stringBuffer.append(this.getId()).append(" = new Line7inch('").append(this.getId()).append("'); \n");
        stringBuffer.append(" </script> \n");
        // The image is always written as visible; hiding is done later through the script object.
        stringBuffer.append(" <img id='").append(this.getId()).append("_linebody' style='position: absolute; left: ").append(this.getXpos()).append("px; top: ").append(this.getYpos()).append("px; \n");
        stringBuffer.append(" ").append("\tvisibility:visible' src='").append(lineURL).append("'  \n");
        stringBuffer.append(" ").append("\theight='").append(lineHeight).append("' width='").append(lineWidth).append("' /> \n");
        return stringBuffer.toString();
    }

    protected String getCss() {
        return "";
    }

    protected String getScript() {
    	StringBuilder script = new StringBuilder();
        script.append(" window.Line7inch = function(id) {  \n ");
        script.append(" \tthis.id = id;  \n ");
        script.append("  \tthis.widgetBody; \n ");
        script.append(" \tthis.getWidgetBody = function(){  \n ");
        // The image is looked up by id plus _linebody on first use and then cached, so the object
        // can be created before the img tag that follows it is parsed.
        script.append(" \t\tif(this.widgetBody == null) { \n ");
        script.append(" \t\t\tthis.widgetBody = document.getElementById(id+'_linebody');  \n ");
        script.append(" \t\t} \n ");
        script.append(" \t\treturn this.widgetBody;\t  \n ");
        script.append(" \t}; \t\t\t\t \n ");
        script.append(" \tthis.show = function() {  \n ");
        script.append(" \t\tthis.getWidgetBody().style.visibility = 'visible';  \n ");
        script.append(" \t};  \n ");
        script.append(" \tthis.hide = function() { \n ");
        script.append(" \t\tthis.getWidgetBody().style.visibility = 'hidden';  \n ");
        script.append(" \t}  \n ");
        script.append(" }  \n ");
        return script.toString();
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
    
    public String getDirection() {
	return direction;
    }

    public void setDirection(String direction) {
	this.direction = direction;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

}
