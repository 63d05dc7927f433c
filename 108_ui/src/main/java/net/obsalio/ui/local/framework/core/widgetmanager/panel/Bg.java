package net.obsalio.ui.local.framework.core.widgetmanager.panel;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * Background of a screen: an absolutely positioned area filled with a color and/or an image.
 */
public class Bg extends AbstractWidget {

	private String id;

	private String xpos;

	private String ypos;

	private String width;

	private String height;

	private String color;

	private String imgURL;

	/**
	 * Constructor for Bg
	 * @param widgetContext
	 */
	public Bg(WidgetContext widgetContext) {
		super(widgetContext);
	}

	@Override
	protected String getBody() {
		StringBuilder contents = new StringBuilder();
		contents.append(" <script> \n");
		contents.append("\t").append(this.getId()).append(" = new Bg('").append(this.getId()).append("'); \n");
		contents.append(" </script> \n");
		contents.append(" <div id='").append(this.getId()).append("_bg' style='position:absolute; \n ");
		contents.append(" \t\t\t\ttop:").append(this.getYpos()).append("px;left:").append(this.getXpos()).append("px; \n ");
		if (this.getWidth().length() > 0) {
			contents.append(" \t\t\t\twidth:").append(this.getWidth()).append("px; \n ");
		}
		if (this.getHeight().length() > 0) {
			contents.append(" \t\t\t\theight:").append(this.getHeight()).append("px; \n ");
		}
		if (this.getColor().length() > 0) {
			contents.append(" \t\t\t\tbackground-color:").append(this.getColor()).append("; \n ");
		}
		if (this.getImgURL().length() > 0) {
			contents.append(" \t\t\t\tbackground-image:url(").append(this.getImgURL()).append("); \n ");
		}
		contents.append(" \t\t\t\t'></div> \n ");
		return contents.toString();
	}

	@Override
	protected String getCss() {
		return "";
	}

	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		script.append(" window.Bg = function(id) { \n ");
		script.append(" \tthis.id = id; \n ");
		script.append("  \tthis.widgetBody;\n");
		script.append("\t\tthis.getWidgetBody = function(){ \n ");
		script.append("\t\t\tif(this.widgetBody == null) this.widgetBody = document.getElementById(id+'_bg'); \n ");
		script.append("\t\t\t\treturn this.widgetBody; \n ");
		script.append("\t\t}; \n ");
		script.append(" \tthis.setColor = function(color) { \n ");
		script.append(" \t\tthis.getWidgetBody().style.backgroundColor = color; \n ");
		script.append(" \t}; \n ");
		script.append(" \tthis.setImage = function(url) { \n ");
		script.append(" \t\tthis.getWidgetBody().style.backgroundImage = 'url(' + url + ')'; \n ");
		script.append(" \t} \n ");
		script.append(" } \n ");
		return script.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getXpos() {
		if (this.xpos == null) {
			this.xpos = "0";
		}
		return xpos;
	}

	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	public String getYpos() {
		if (this.ypos == null) {
			this.ypos = "0";
		}
		return ypos;
	}

	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	public String getWidth() {
		if (this.width == null) {
			this.width = "";
		}
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		if (this.height == null) {
			this.height = "";
		}
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getColor() {
		if (this.color == null) {
			this.color = "";
		}
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getImgURL() {
		if (this.imgURL == null) {
			this.imgURL = "";
		}
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
