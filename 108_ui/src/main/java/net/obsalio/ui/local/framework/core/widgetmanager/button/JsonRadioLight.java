/*
 * Renders a grid of image-based radio buttons as an absolutely positioned HTML table, plus the
 * browser-side handler that keeps the grid in step with its data. getBody wraps the tag body into
 * a JSON array and draws each slot with drawButton, drawXinterval and drawYinterval. It then
 * writes the array and a handler instance, named after id, into a page script. getScript supplies
 * the handler constructor, whose setVal, enable, disable, setLabel and scroll edit that array and
 * call sync to repaint the existing cells. All setters must run before getBody, which reads id,
 * position, spacing and grid size.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

public class JsonRadioLight extends AbstractWidget{
	
	private ThemeManager themeManager;
	
	/**
	 * Tag body as JSON objects separated by commas, without enclosing brackets; getBody overwrites
	 * it with the bracketed array text.
	 */
	private String tagBody;
	
	/**
	 * Used both as the DOM id suffix and as the name of the global script variable that holds the
	 * handler, so it has to be a valid script identifier.
	 */
	private String id;
	/**
	 * Inserted as-is into the table's left and top CSS values, with px appended.
	 */
	private String xpos;
	private String ypos;
	/**
	 * Pixel defaults: xinterval is the spacer width between columns, yinterval the spacer row
	 * height between rows, labelwidth the label cell width; each button image cell is a fixed 60
	 * by 60.
	 */
	private int xinterval = 10;
	private int yinterval = 45;
	private int labelwidth = 165;
	/**
	 * Grid size, both 0 unless set; their product is the number of cells per page that the handler
	 * receives.
	 */
	private int numOfRow;
	private int numOfCol;
	
	
	/**
	 * The images for states n, p and d; the same paths are passed to the handler so repaints in
	 * sync match the server-drawn cells.
	 */
	private final String themeRadioNormal = "/framework/_luifwWidgetImages/img_cut/btn_radio_nor.gif";
	private final String themeRadioPressed = "/framework/_luifwWidgetImages/img_cut/btn_radio_press.gif";
	private final String themeRadioDisable = "/framework/_luifwWidgetImages/img_cut/btn_radio_dis.gif";
	
	public JsonRadioLight(WidgetContext widgetContext) {
		super(widgetContext);
	}
	
	public void loadTheme() {
	
	}

	/**
	 * Returns two cells for one slot: a 60 by 60 image cell and a label cell labelwidth pixels
	 * wide. state selects image and text colour: n normal, p pressed, d disabled in gray, hidden
	 * no image; any other string also gets no image and black text. The cell id
	 * jsonradiolight_<id>_<idx> is the pattern the handler's init looks up.
	 */
	private String drawButton(int idx, String value, String label, String onclick, String state){
		StringBuilder contents = new StringBuilder();
		String img = "";
		String color = "black";
		if("n".equals(state)){
			img = themeRadioNormal;
			color = "black";
		}
		else if("p".equals(state)){
			img = themeRadioPressed;
			color = "black";
		}
		else if("d".equals(state)){
			img = themeRadioDisable;
			color = "gray";
		}
		else if("hidden".equals(state)){
			img = "";
			color = "black";
		}
		String radio_id = new StringBuilder("jsonradiolight_").append(this.id).append("_").append(idx).toString();
		// Both cells share one mousedown script: unless the handler reports the value disabled, it
		// plays the sound, selects the value and then runs the item's onclick text. Filler slots
		// (hidden with empty value) get no script.
		String onmousedown = ("hidden".equals(state) && "".equals(value)) ? "" : new StringBuilder("if(!")
							.append(this.id).append(".isDisable('").append(value).append("')){ playGeneralSound(); ")
							.append(this.id).append(".setVal('").append(value).append("'); ").append(onclick).append(";")
							.append("}").toString();		
		contents.append(new StringBuilder("<td id='").append(radio_id)
						.append("' style='background:url(").append(img)
						.append(");' width='60' height='60' onmousedown=\"").append(onmousedown)
						.append("\"></td>\n").toString());
		// Clipping with an ellipsis keeps long labels from widening the fixed-layout table.
		contents.append(new StringBuilder("<td style='overflow:hidden; white-space:nowrap; text-overflow:ellipsis; color:").append(color).append(";'\n").toString());
		contents.append(new StringBuilder("\twidth='").append(labelwidth)
							.append("' height='60'>").append("<div id='").append(radio_id).append("_label'")
							.append(" style='padding-left:10px; font-size:20px;' onmousedown=\"").append(onmousedown)
							.append("\">").append(label)
							.append("</div></td>\n").toString());
		return contents.toString();
	}
	private String drawXinterval(){
		return new StringBuilder("<td width='").append(this.xinterval).append("'></td>\n").toString();
	}
	
	/**
	 * Spacer row between grid rows. A data row has two cells per column plus numOfCol-1 spacer
	 * cells, so 3*numOfCol-1 empty cells match it; for 2 columns that is 5.
	 */
	private String drawYinterval(){
		String row = new StringBuilder("<tr height='").append(this.yinterval).append("'>").toString();
		for(int i = 0; i < (this.numOfCol*3 - 1); i++){
			row = new StringBuilder(row).append("<td></td>").toString();
		}	
		row = new StringBuilder(row).append("</tr>\n").toString();
		return row;
	}

	/**
	 * Builds the table, then a script that stores the whole data array in a global and creates the
	 * handler. Example sizing with 2 columns, 3 rows and the defaults: width 2*(60+165)+10*1 =
	 * 460, height 3*60+45*2 = 270.
	 */
	protected String getBody() {
		StringBuilder contents = new StringBuilder();
		// The body arrives as bare comma-separated objects; bracketing turns it into array text
		// for JSONArray.
		this.tagBody = new StringBuilder("[").append(this.tagBody).append("]").toString();
		JSONArray data = new JSONArray(this.tagBody);
		
		// One HTML string per grid row; the fixed length allows at most 100 rows.
		String[] rows = new String[100];
		
		int total_width = (this.numOfCol * (60+labelwidth)) + (this.xinterval * (this.numOfCol-1));
		int total_height = (this.numOfRow * 60) + (this.yinterval * (this.numOfRow-1));
		String radio_id = new StringBuilder("jsonradiolight_").append(this.id).toString();

		contents.append(new StringBuilder("<table id='").append(radio_id)
							.append("' width='").append(total_width).append("' height='").append(total_height).append("' cellspacing='0' cellpadding='0' border='0' ")
							.append("style='position:absolute; top:").append(this.ypos).append("px; left:").append(this.xpos).append("px; table-layout:fixed;'>\n").toString());
		for(int i = 0; i < this.numOfRow; i++){
			contents.append("<tr>\n");
			rows[i] = "";
			for(int k = 0; k < this.numOfCol; k++){
				// buttons are numbered column by column
				int idx = i + k*this.numOfRow;
				if(idx < data.length()){
					JSONObject radio_obj = data.getJSONObject(idx);
					String v = radio_obj.getString("value");
					String l = radio_obj.getString("label");
					String o = "";
					if(radio_obj.has("onclick")){
						o = radio_obj.getString("onclick");
					}
					String s = radio_obj.getString("state");
					rows[i] = new StringBuilder(rows[i]).append(this.drawButton(idx, v, l, o, s)).toString();
				}
				else{
					rows[i] = new StringBuilder(rows[i]).append(this.drawButton(idx, "", "", "", "hidden")).toString();
				}
				// Spacer cells go only between columns, never after the last one.
				if(k < this.numOfCol-1){
					rows[i] = new StringBuilder(rows[i]).append(this.drawXinterval()).toString();
				}
			}
			contents.append(rows[i].toString());
			contents.append("</tr>\n");
			
			// Spacer rows go only between rows, so numOfRow rows give numOfRow-1 spacers, matching
			// total_height.
			if(i < this.numOfRow - 1){
				contents.append(this.drawYinterval());
			}
		}
		contents.append("</table>\n");
		
		String data_id = new StringBuilder("_scroll_radio_").append(this.id).append("_data").toString();
		int total = this.numOfCol * this.numOfRow;
		
		contents.append("<script>\n");
		// The full array, including items beyond the first page, is published so scroll can page
		// through it.
		contents.append(new StringBuilder(data_id).append(" = ").append(data.toString()).append(";\n").toString());
		// Assigns the handler to a global named by id, which is the name the mousedown scripts
		// call isDisable and setVal on.
		contents.append(new StringBuilder(String.valueOf(this.id)).append(" = new jsonRadioLightHandler('").append(this.id).append("',")
									.append(data_id).append(",").append(total).append(",'")
									.append(themeRadioNormal).append("','")
									.append(themeRadioPressed).append("','")
									.append(themeRadioDisable).append("');\n").toString());
		contents.append("</script>\n");
		return contents.toString();
	}

	protected String getCss() {
		return "";
	}

	/**
	 * Returns the handler constructor. Each instance holds the data array, a page index curIdx and
	 * the cell lists that init fills. Every mutating method ends with sync, which repaints the
	 * cells from the data.
	 */
	protected String getScript() {
		StringBuilder content = new StringBuilder();
		
		content.append("window.jsonRadioLightHandler = function(id, data, totalNumOfBtn, img_nor, img_press, img_disable) {\n");
		content.append("\tthis.id = id;\n");
		content.append("\tthis.radio_id = 'jsonradiolight_' + id;\n");
		content.append("\tthis.data = data;\n");
		content.append("\tthis.totalNumOfBtn = totalNumOfBtn;\n");
		content.append("\tthis.curIdx = 0;\n");
		content.append("\tthis.radio_label_lst = [];\n");
		content.append("\tthis.radio_button_lst = [];\n");
		content.append("\tthis.img_nor = img_nor;\n");
		content.append("\tthis.img_press = img_press;\n");
		content.append("\tthis.img_disable = img_disable;\n");


		// Caches the cells only once; sync calls init every time, so the first repaint after the
		// table exists fills the lists.
		content.append("\tthis.init = function(){\n");
		content.append("\t\tif(this.radio_label_lst.length == 0){\n");
		content.append("\t\t\tfor(var i = 0; i < this.totalNumOfBtn; i++){\n");
		content.append("\t\t\t\tthis.radio_button_lst.push(document.getElementById(this.radio_id + '_' + i));\n");
		content.append("\t\t\t\tthis.radio_label_lst.push(document.getElementById(this.radio_id + '_' + i + '_label'));\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t}\n");

		content.append("\tthis.setLabel = function(val, label) {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(val == this.data[i].value) {\n");
		content.append("\t\t\t\tthis.data[i].label = label;\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t\tthis.sync();\n");
		content.append("\t};\n");

		content.append("\tthis.getLabel = function(val) {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tvar label = null;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(val == this.data[i].value) {\n");
		content.append("\t\t\t\tlabel = this.data[i].label;\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t\treturn label;\n");
		content.append("\t};\n");			
		
		
		// For a value not in the data the loop ends without a return, giving undefined, so the
		// mousedown script treats it as enabled.
		content.append("\tthis.isDisable = function(val) {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(val == this.data[i].value) {\n");
		content.append("\t\t\t\tif(this.data[i].state == 'd') {\n");
		content.append("\t\t\t\t\treturn true;\n");
		content.append("\t\t\t\t} else {\n");
		content.append("\t\t\t\t\treturn false;\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t};\n");	
		
		
		content.append("\tthis.disable = function(val) {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(val == this.data[i].value) {\n");
		content.append("\t\t\t\tthis.data[i].state = 'd';\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t\tthis.sync();\n");
		content.append("\t};\n");
		

		// Only a disabled item goes back to n; a pressed or normal item keeps its state.
		content.append("\tthis.enable = function(val) {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(val == this.data[i].value) {\n");
		content.append("\t\t\t\tif(this.data[i].state == 'd') {\n");
		content.append("\t\t\t\t\tthis.data[i].state = 'n';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t\tthis.sync();\n");
		content.append("\t};\n");
		
		
		// Single selection: the matching item becomes p and every other item n, while disabled
		// items keep d. A value not found leaves all non-disabled items at n.
		content.append("\tthis.setVal = function(val) {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(val == this.data[i].value) {\n");
		content.append("\t\t\t\tif(this.data[i].state != 'd') {\n");
		content.append("\t\t\t\t\tthis.data[i].state = 'p'\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t} else {\n");
		content.append("\t\t\t\tif(this.data[i].state != 'd') {\n");
		content.append("\t\t\t\t\tthis.data[i].state = 'n'\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t\tthis.sync();\n");
		content.append("\t};\n");
				
		
		// Returns the first pressed value, or null when nothing is pressed.
		content.append("\tthis.getVal = function() {\n");
		content.append("\t\tvar len = this.data.length;\n");
		content.append("\t\tvar val = null;\n");
		content.append("\t\tfor(var i = 0; i < len; i++) {\n");
		content.append("\t\t\tif(this.data[i].state == 'p') {\n");
		content.append("\t\t\t\tval = this.data[i].value;\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		content.append("\t\treturn val;\n");
		content.append("\t};\n");
		
		
		// Pages hold totalNumOfBtn items each. With 14 items and 6 cells, maxPage is ceil(14/6) =
		// 3, so only 0 to 2 are accepted; other indexes are ignored without a repaint.
		content.append("\tthis.scroll = function(idx) {\n");
		content.append("\t\tvar maxPage = Math.ceil(this.data.length / this.totalNumOfBtn);\n");
		content.append("\t\tif(idx >= 0 && idx < maxPage) {\n");
		content.append("\t\t\tthis.curIdx = idx;\n");
		content.append("\t\t\tthis.sync();\n");
		content.append("\t\t}\n");			
		content.append("\t};\n");		
		
		
		// Repaints the visible page: cell i shows data[curIdx*totalNumOfBtn + i], refreshing
		// image, colour, label and mousedown script. For a state other than n, p or d the image
		// and colour stay as they were.
		content.append("\tthis.sync = function() {\n");
		content.append("\t\tthis.init();\n");
		content.append("\t\tvar start_data_idx = this.curIdx * this.totalNumOfBtn;\n");
		content.append("\t\tfor(var i = 0; i < this.totalNumOfBtn; i++) {\n");
		content.append("\t\t\tif( i + start_data_idx < this.data.length ) {\n");
		content.append("\t\t\t\tvar data = this.data[start_data_idx + i];\n");
		content.append("\t\t\t\tif(data.state == 'n') {\n");
		content.append("\t\t\t\t\tthis.radio_button_lst[i].style.background = 'url(' + img_nor + ')'\n");
		content.append("\t\t\t\t\tthis.radio_label_lst[i].style.color = 'black';\n");
		content.append("\t\t\t\t} else if(data.state == 'p') {\n");
		content.append("\t\t\t\t\tthis.radio_button_lst[i].style.background = 'url(' + img_press + ')'\n");
		content.append("\t\t\t\t\tthis.radio_label_lst[i].style.color = 'black';\n");
		content.append("\t\t\t\t} else if(data.state == 'd') {\n");
		content.append("\t\t\t\t\tthis.radio_button_lst[i].style.background = 'url(' + img_disable + ')'\n");
		content.append("\t\t\t\t\tthis.radio_label_lst[i].style.color = 'gray';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t\tthis.radio_label_lst[i].innerHTML = data.label;\n");
		content.append("\t\t\t\tvar onmousedown_func = \n");
		content.append("\t\t\t\t\t'if(!' + this.id + '.isDisable(\"' + data.value + '\")){ playGeneralSound(); ' + this.id + '.setVal(\"' + data.value + '\");' + data.onclick + ';}';\n");
		content.append("\t\t\t\tthis.radio_button_lst[i].setAttribute('onmousedown', onmousedown_func);\n");
		content.append("\t\t\t\tthis.radio_label_lst[i].setAttribute('onmousedown', onmousedown_func);\n");
		// Slots beyond the data get the disabled image pushed 100px into the cell, so no image
		// shows, and both mousedown scripts are cleared.
		content.append("\t\t\t} else {\n");
		content.append("\t\t\t\tthis.radio_button_lst[i].style.background = 'url(' + img_disable + ') no-repeat 100px 100px';\n");
		content.append("\t\t\t\tthis.radio_label_lst[i].innerHTML = '';\n");
		content.append("\t\t\t\tthis.radio_button_lst[i].setAttribute('onmousedown', '');\n");
		content.append("\t\t\t\tthis.radio_label_lst[i].setAttribute('onmousedown', '');\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");			
		content.append("\t};\n");				
		content.append("}\n");	
		return content.toString();
	}

	public ThemeManager getThemeManager() {
		return this.themeManager;
	}

	/**
	 * The theme manager is also stored in the inherited field.
	 */
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
		super.themeManager = this.themeManager;
	}

	public String getTagBody() {
		return tagBody;
	}

	public void setTagBody(String tagBody) {
		this.tagBody = tagBody;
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

	public int getXinterval() {
		return xinterval;
	}

	public void setXinterval(int xinterval) {
		this.xinterval = xinterval;
	}

	public int getYinterval() {
		return yinterval;
	}

	public void setYinterval(int yinterval) {
		this.yinterval = yinterval;
	}

	public int getLabelwidth() {
		return labelwidth;
	}

	public void setLabelwidth(int labelwidth) {
		this.labelwidth = labelwidth;
	}

	public int getNumOfRow() {
		return numOfRow;
	}

	public void setNumOfRow(int numOfRow) {
		this.numOfRow = numOfRow;
	}

	public int getNumOfCol() {
		return numOfCol;
	}

	public void setNumOfCol(int numOfCol) {
		this.numOfCol = numOfCol;
	}
	
}
