/*
 * Draws a red pie slice for a percentage into a PNG under the web root and returns an absolutely
 * positioned img tag that points at it. getBody calls makePieImage, which sets imageName only
 * after the file is in place. When imageName stays null, getBody returns an empty string. The
 * setters must run before getBody, because size, percent and both paths are read there.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class PieChart extends AbstractWidget {
	
    private int width;
    private int height;
    private int xpos;
    private int ypos;
    private int percent;
    
    /**
     * rootPath is joined to pieChart with no separator added, so it must already end with one;
     * contextPath prefixes the image URL.
     */
    private String rootPath = ""; 
    private String contextPath = "";
    private String imageName;
	public PieChart(WidgetContext widgetContext) {
		super(widgetContext);
	}
	
	/**
	 * Each size and percentage gets its own file under pieChart, written to a temporary file first
	 * and then renamed, so charts rendered concurrently or on one page keep their own image.
	 */
	private void makePieImage(){
		File dir = new File(this.rootPath+"pieChart");
		
		if(!dir.exists())dir.mkdir(); 
				
		// For example, width 100, height 80 and percent 25 give pizza_100x80_25.png, so identical
		// inputs map to the same file.
		String name = "pizza_" + this.width + "x" + this.height + "_" + this.percent + ".png";
		this.imageName = null;
		File f = new File(this.rootPath+"pieChart/"+name);
		
		// Width and height must be positive, or the BufferedImage constructor throws
		// IllegalArgumentException, which the IOException handler does not catch.
		BufferedImage bi = new BufferedImage(this.width,this.height,BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.getGraphics();
		int a = 360;
		// Percent is scaled to degrees and truncated: 25 gives 90, and 33 gives 118.8 and so 118.
		// AWT fillArc starts at three o'clock and sweeps counterclockwise.
		int endAngle = (int)( a * this.percent *  0.01 );
		g.setColor( Color.red );
		g.fillArc(0, 0, this.width, this.height, 0, endAngle);
		
		File tmp = null;
		try {

			tmp = File.createTempFile("pizza", ".png", dir);
			ImageIO.write(bi, "png", tmp);
			// A failed rename still counts as success when the target file exists, as it does when
			// an identical chart was written earlier.
			if(!tmp.renameTo(f) && !f.exists()) throw new IOException("cannot write " + f);
			this.imageName = name;
			
		} catch (IOException e) {
			// A write failure is logged and no img tag is emitted.
			e.printStackTrace();
		} finally {
			// Removes the temporary file when the rename did not move it.
			if(tmp != null && tmp.exists()) tmp.delete();
		}
				
		g.dispose();
			
	}


	protected String getBody() {
		
		this.makePieImage();
		if(this.imageName == null) return "";
    	
        StringBuilder sb = new StringBuilder();
                
        sb.append("<img style='position:absolute;top:")
        .append(this.ypos).append(";left:").append(this.xpos)
        .append(";' src='")
        .append(this.contextPath).append("/pieChart/").append(this.imageName)
        .append("'>");
		
		return sb.toString();
	}

	protected String getCss() {
		return null;
	}
	protected String getScript() {
		StringBuilder script = new StringBuilder();

		return script.toString();
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}


	public int getXpos() {
		return this.xpos;
	}


	public void setXpos(int xpos) {
		this.xpos = xpos;
	}


	public int getYpos() {
		return this.ypos;
	}


	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public String getContextPath() {
		return contextPath;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public int getPercent() {
		return this.percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
