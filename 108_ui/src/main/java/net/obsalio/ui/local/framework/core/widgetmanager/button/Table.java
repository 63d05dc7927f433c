/*
 * Renders a fixed grid of rows and columns as absolutely positioned HTML, with an optional rounded
 * background frame. It also emits client-side JavaScript that keeps the grid's cell text and row
 * highlighting in step with a data list and a selection list. getBody parses the JSON body and
 * hands its arrays to drawTable, which sizes the box with totalHeight and totalWidth, draws the
 * frame, writes the rows, and ends with an inline script that binds a table_controller to a global
 * named by id. getScript defines the constructors that script calls, and getCss defines the row
 * classes drawTable assigns, after loadTheme overwrites the theme defaults.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/** Table Module*/
/**
body example
{
  "data":[
    {"key":"key1", "value":["cell1","cell2"]},
    {"key":"key2", "value":["cell1","cell2"]}
  ],
  "rowHeight":[40],
  "colWidth":[200],
  "selected":["key2"]
}
*/

public class Table extends AbstractWidget {
	/**
	 * Used both as the JavaScript global name of the table controller and, prefixed with "_", as
	 * the HTML id of the table element.
	 */
	private String id;
	private int    xpos;
	private int    ypos;
	/**
	 * The rendered grid always has exactly numOfCol columns and numOfRow rows, however many
	 * entries the body's data array holds.
	 */
	private int    numOfCol;
	private int    numOfRow;
	/**
	 * Maximum number of selected row keys; 1 makes the client-side toggle replace the selection
	 * instead of adding to it.
	 */
	private int    selectable;
	/**
	 * JavaScript text appended to every row's onmousedown handler after the built-in sound and
	 * selection calls.
	 */
	private String onclick = "";
	/**
	 * JSON text in the form shown above, parsed on every getBody call rather than when set.
	 */
	private String body    = "";
	private String bgColor = "95aac5";  // bgColor -> no-bg is used for table without background

	private String type = ""; // default value is horizontal, v is used for vertical distinction

	/**
	 * Defaults used until loadTheme replaces them with theme values.
	 */
	private String tableEvnNColor = "#E4E6EA";
	private String tableOddNColor = "#FFFFFF";
	private String tableAllPColor = "#65A1E2";
	private String tableNFontColor = "#121212";
	private String tablePFontColor = "#FAFCFE";
	private String tableFontSize   = "20";

	/**
	 * Colors for the first ("category") and other ("contents") columns when type is "v".
	 */
	private String tableVerticalCategoryNColor = "#E4E6EA";
	private String tableVerticalContentNColor  = "#FFFFFF";

	public Table(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Overwrites every theme field with the theme manager's values, so the defaults above apply
	 * only if this never runs. tableFontSize is read by drawTable, so cell font size follows the
	 * theme only when getCss (which calls this) has run before getBody.
	 */
	public void loadTheme() {
		tableEvnNColor = themeManager.getMessage("table.even.N.color");
		tableOddNColor = themeManager.getMessage("table.odd.N.color");
		tableAllPColor = themeManager.getMessage("table.all.P.color");
		tableNFontColor = themeManager.getMessage("table.font.N.color");
		tablePFontColor = themeManager.getMessage("table.font.P.color");
		tableFontSize   = themeManager.getMessage("table.font.size");

		tableVerticalCategoryNColor = themeManager.getMessage("table.vertical.category.N.color");
		tableVerticalContentNColor  = themeManager.getMessage("table.vertical.content.N.color");
	}

	/**
	 * Requires "rowHeight", "colWidth" and "data" in the body; "selected" is optional and defaults
	 * to an empty array.
	 */
	@Override
	protected String getBody() {
		StringBuilder buffer    = new StringBuilder();	
		JSONObject jsonBody     = new JSONObject(body);
		JSONArray rowHeight     = jsonBody.getJSONArray("rowHeight");
		JSONArray colWidth      = jsonBody.getJSONArray("colWidth");
		JSONArray data          = jsonBody.getJSONArray("data");
		JSONArray selected      = new JSONArray();		
		if (jsonBody.has("selected")) {
			selected = jsonBody.getJSONArray("selected");
		}
		buffer.append(drawTable(data, selected, rowHeight, colWidth));
		return buffer.toString();
	}
	
	/**
	 * Sums row heights plus 2px per row for cell spacing, then 4px for the table margin. When
	 * isNull reports index j, the last given height is reused, so rowHeight needs at least one
	 * entry. Example: rowHeight [40], numOfRow 3 gives 3 × (40 + 2) + 4 = 130.
	 */
	private int totalHeight(JSONArray rowHeight) {
		int total_h = 0;
		int j = 0;
		for(int i = 0; i < numOfRow; i++) {
			if(!rowHeight.isNull(j)) {
				total_h += rowHeight.getInt(j);
				j++;
			} else {
				// j is not advanced here, so every later row keeps reusing the same last height.
				total_h += rowHeight.getInt(j-1);
			}
			total_h += 2;
		}
		total_h += 4;
		return total_h;
	}
	
	/**
	 * Same reuse rule as totalHeight, but a zero-width column adds nothing, not even its 2px
	 * spacing, because drawTable hides such cells. Example: colWidth [200, 0], numOfCol 3 gives
	 * 202 + 0 + 0 + 4 = 206; colWidth [200], numOfCol 2 gives 408.
	 */
	private int totalWidth(JSONArray colWidth) {
		int total_w = 0;
		int j = 0;
		for(int i = 0; i < numOfCol; i++) {
			int curW = 0;
			if(!colWidth.isNull(j)) {				
				curW = colWidth.getInt(j);								
				j++;
			} else {
				curW = colWidth.getInt(j-1);								
			}
			if(curW != 0){
				curW += 2;
			}
			total_w += curW; 
			
		}
		total_w += 4;
		return total_w;
	}	
	
	/**
	 * Builds a frame of four 6px corner images plus three solid strips filling the rest. The strip
	 * color is fixed, so bgColor only switches the frame on or off.
	 */
	private String drawBackground(int total_h, int total_w) {		
		StringBuilder buffer = new StringBuilder();
		
		if(!"no-bg".equals(bgColor)) {
			buffer.append(new StringBuilder("<div style='position:absolute;top:0px;left:0px;width:").append(total_w).append("px;height:").append(total_h).append("px;'>").toString());
			buffer.append("<div style='position:absolute;top:0px;left:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_top_left.gif)'></div>");
			buffer.append("<div style='position:absolute;top:0px;right:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_top_right.gif)'></div>");
			buffer.append("<div style='position:absolute;bottom:0px;left:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_bottom_left.gif)'></div>");
			buffer.append("<div style='position:absolute;bottom:0px;right:0px;width:6px;height:6px;background-image:url(/framework/_luifwWidgetImages/img_cut/table_bg_bottom_right.gif)'></div>");
			// The side strips start below the top corners and stop above the bottom ones, hence
			// height minus 12.
			buffer.append(new StringBuilder("<div style='position:absolute;top:6px;left:0px;width:6px;height:").append(total_h-12).append("px;background-color:#95aac5'></div>").toString());
			buffer.append(new StringBuilder("<div style='position:absolute;top:6px;right:0px;width:6px;height:").append(total_h-12).append("px;background-color:#95aac5'></div>").toString());
			// The centre strip spans the full height between the left and right 6px columns.
			buffer.append(new StringBuilder("<div style='position:absolute;top:0px;left:6px;width:").append(total_w-12).append("px;height:").append(total_h).append("px;background-color:#95aac5'></div>").toString());
			buffer.append("</div>");
		}		
		
		return buffer.toString();
	}	
	
	/**
	 * Writes the outer box, the background, and numOfRow rows of numOfCol cells, then the inline
	 * script that creates the controller. The script has to come after the table markup, because
	 * table_info_view looks up the table element by id as soon as it is constructed.
	 */
	private String drawTable(JSONArray data, JSONArray selected, JSONArray rowHeight, JSONArray colWidth) {		
		StringBuilder buffer = new StringBuilder();
		
		int total_h = totalHeight(rowHeight);
		int total_w = totalWidth(colWidth);		
		
		buffer.append("<div style=\"position:absolute; left:").append(xpos).append("px; top:").append(ypos).append("px; width:").append(total_w).append("px; height:").append(total_h).append("px;\">\n");
		
		buffer.append(drawBackground(total_h, total_w));
		
		// The table is 2px smaller than the box and offset by a 1px margin, so it sits inside the
		// 4px allowance added by totalHeight and totalWidth.
		buffer.append(new StringBuilder("	<table width=\"").append(total_w-2).append("\" height=\"").append(total_h-2).append("\" id=\"_").toString()).append(id).append("\" style=\"position:absolute; left:0px; top:0px; margin:1px; table-layout:fixed;\" cellspacing=\"2\" cellpadding=\"0\">\n");
		int m = 0;
		for(int i = 0; i < numOfRow; i++) {
			JSONArray row_data = new JSONArray();    			
			String key = "";
			// Rows past the end of data get an empty key and no cell values, so they render as
			// empty cells and can never match a selected key.
			if (!data.isNull(i)) {	
				row_data    = data.getJSONObject(i).getJSONArray("value");
				key         = data.getJSONObject(i).getString("key");
			}
			
			String className = "";			
			// Class names follow the pattern prefix_state, with n for normal and p for selected;
			// the client-side changeCss swaps only that last part.
			if("v".equals(type)) {
				className = "row_ver_n";
			} else if (i % 2 == 0) {
				className = "row_evn_n";
			} else {
				className = "row_odd_n";
			}   			  			
			
			// When the body lists more keys than selectable, nothing is highlighted and the
			// selection passed to the script is emptied. Example: selectable 1 with selected
			// ["key1","key2"] gives no p classes and table_select_model receives [].
			if((selected != null) && selected.length() <= selectable) {
				for(int k = 0; k < selected.length(); k++) {
					String selkey = selected.getString(k);
					if(selkey.equals(key)) {
						if("v".equals(type)) {
							className = "row_ver_p";
						} else if (i % 2 == 0) {
							className = "row_evn_p";
						} else {
							className = "row_odd_p";
						}
					}
				}
			} else {
				// Because selected is now empty, later rows pass the length check and match
				// nothing.
				selected = new JSONArray();
			}
			int cur_h = 0;
			// Same last-height reuse as totalHeight, so each row's height agrees with the total
			// already used for the box.
			if(!rowHeight.isNull(m)) {
				cur_h = rowHeight.getInt(m);
				m++;
			} else {
				cur_h = rowHeight.getInt(m-1);
			}			
			// The row index i is fixed in the markup, and the controller resolves it against the
			// current data at click time. After rows are deleted or replaced, a click acts on
			// whatever data now sits at that position.
			buffer.append("		<tr class=\"").append(className).append("\" onmousedown=\"").append(id).append(".playSound(").append(i).append(");").append(id).append(".selectRowWithIdx(").append(i).append(");").append(getOnclick()).append("\">\n");
				int n = 0;
				for(int j = 0; j < numOfCol; j++) {					
					int cur_w = 0;
					if(!colWidth.isNull(n)) {
						cur_w = colWidth.getInt(n);								
						n++;
					} else {
						cur_w = colWidth.getInt(n-1);
					}
					String cell_data = "";
					if(!row_data.isNull(j)) {
						cell_data = row_data.getString(j);
					}
					
					String verticalColorClass = "";
					// Zero-width columns are still emitted, hidden and without a class, so every
					// row keeps numOfCol cells and the client's row × numOfCol + column cell index
					// stays valid.
					if(cur_w != 0) {
						if("v".equals(type)) {
							if(j == 0) {
								verticalColorClass = "class='category'";
							} else {
								verticalColorClass = "class='contents'";
							}
						}
						buffer.append(new StringBuilder("			<td ").append(verticalColorClass).append(" style=\"overflow:hidden; white-space:nowrap; text-overflow:ellipsis; font-size:").toString()).append(tableFontSize).append("px;\" width=\"").append(cur_w).append("\" height=\"").append(cur_h).append("\">").append(cell_data).append("</td>\n");
					} else {
						buffer.append(new StringBuilder("			<td ").append(verticalColorClass).append(" style=\"display:none; overflow:hidden; font-size:").toString()).append(tableFontSize).append("px;\" width=\"").append(cur_w).append("\" height=\"").append(cur_h).append("\">").append(cell_data).append("</td>\n");
					}
				}
			buffer.append("		</tr>\n");
		}
		buffer.append("	</table>\n");
		buffer.append("</div>\n");

		// table controller create
		buffer.append("<script>\n"); 
		// table class instance create
		buffer.append("_").append(id).append("_tableInfoView").append(" = new table_info_view(\"").append("_").append(id).append(new StringBuilder("\",").append(numOfRow).append(",").append(numOfCol).append(");").toString()).append("\n");
		// The data array is embedded as a JavaScript literal, so the client model starts with the
		// same rows the server rendered, including any beyond numOfRow.
		buffer.append("_").append(id).append("_tableDataModel").append(" = new table_data_model(").append(data.toString()).append(");").append("\n");
		buffer.append("_").append(id).append("_tableSelectModel").append(" = new table_select_model(").append(selectable).append(",").append(selected.toString()).append(");").append("\n");
		// The controller keeps the three objects, so the temporary globals can be cleared right
		// after. The constructors from getScript must already be defined on window when this runs.
		buffer.append(id).append(" = new table_controller(").append("_").append(id).append("_tableInfoView").append(",").append("_").append(id).append("_tableDataModel").append(",").append("_").append(id).append("_tableSelectModel").append(");").append("\n");
		// clear temporary table class instances
		buffer.append("_").append(id).append("_tableInfoView").append(" = null;").append("\n");
		buffer.append("_").append(id).append("_tableDataModel").append(" = null;").append("\n");
		buffer.append("_").append(id).append("_tableSelectModel").append(" = null;").append("\n");
		buffer.append("</script>\n");

		return buffer.toString();
	}

	/**
	 * Defines one rule per class name drawTable can assign. Every selected (p) variant shares
	 * tableAllPColor and tablePFontColor.
	 */
	@Override
	protected String getCss() {
	  loadTheme();
	  StringBuilder style = new StringBuilder();
	  
	  // 홀수 row color
	  style.append(".row_odd_n").append(" {").append("background:").append(tableOddNColor).append("; color:").append(tableNFontColor).append(";}\n");
	  style.append(".row_odd_p").append(" {").append("background:").append(tableAllPColor).append("; color:").append(tablePFontColor).append(";}\n");

	  // 짝수 row color
	  style.append(".row_evn_n").append(" {").append("background:").append(tableEvnNColor).append("; color:").append(tableNFontColor).append(";}\n");
	  style.append(".row_evn_p").append(" {").append("background:").append(tableAllPColor).append("; color:").append(tablePFontColor).append(";}\n");

	  // vertical table color
    style.append(".row_ver_n .contents").append(" {").append("background:").append(tableVerticalContentNColor).append("; color:").append(tableNFontColor).append(";}\n");
    style.append(".row_ver_p .contents").append(" {").append("background:").append(tableAllPColor).append("; color:").append(tablePFontColor).append(";}\n");
    style.append(".row_ver_n .category").append(" {").append("background:").append(tableVerticalCategoryNColor).append("; color:").append(tableNFontColor).append(";}\n");
    style.append(".row_ver_p .category").append(" {").append("background:").append(tableAllPColor).append("; color:").append(tablePFontColor).append(";}\n");
    
	  return style.toString();
	}

	/**
	 * Emits the shared constructors used by each table's inline script. The data model and
	 * selection model hold plain arrays, the info view holds live row and cell lists, and the
	 * controller copies model state into the DOM through syncD and syncS.
	 */
	@Override
	protected String getScript() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("\n");
		buffer.append("window.table_data_model = function(table_data) {\n");
		buffer.append("	this.data = table_data;\n");
		// Scans the whole array, so with duplicate keys it returns the last match; it returns -1
		// when none matches.
		buffer.append("	this.findIdx = function(key) {\n");
		buffer.append("		var result = -1;\n");
		buffer.append("		for(var i = 0; i < this.data.length; i++) {\n");
		buffer.append("			if(key == this.data[i].key){\n");
		buffer.append("				result = i;\n");
		buffer.append("			}\n");
		buffer.append("		}\n");
		buffer.append("		return result;\n");
		buffer.append("	};\n");
		// Blanks the row's key and cells before splicing it out, so other references to that row
		// object see an emptied row.
		buffer.append("	this.deleteData  = function(idx) {\n");
		buffer.append("		if((-1 < idx) && (idx < this.data.length)) {\n");
		buffer.append("			this.data[idx].key = null;\n");
		buffer.append("			var numOfCell = this.data[idx].value.length;\n");
		buffer.append("			for(var i = 0; i < numOfCell; i++) {\n");
		buffer.append("				this.data[idx].value[i] = \"\";\n");
		buffer.append("			}\n");
		buffer.append("			var deletedRow = this.data[idx];\n");
		buffer.append("			this.data.splice(idx,1);\n"); 
		buffer.append("		}\n");
		buffer.append("	};\n");
		// Out-of-range indexes are ignored rather than appended.
		buffer.append("	this.replaceData = function(idx, row) {\n");
		buffer.append("		if((-1 < idx ) && (idx < this.data.length)) {\n");
		buffer.append("			this.data.splice(idx,1,row);\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		buffer.append("	this.pushData = function(row) {\n");
		buffer.append("		this.data.push(row);\n");
		buffer.append("	};\n");
		buffer.append("};\n");
		// lastClicked starts as the last key of the initial selection, or null when it is empty.
		buffer.append("window.table_select_model = function(selectable, selected) { \n");
		buffer.append("	this.selected   = selected;\n");
		buffer.append("	this.lastClicked = null;\n");		
		buffer.append("	if(selected.length > 0) {\n");
		buffer.append("		this.lastClicked = selected[selected.length - 1]\n");
		buffer.append("	}\n");
		buffer.append("	this.selectable = selectable;\n");		
		buffer.append("	this.findIdx = function(key) {\n");
		buffer.append("		var result = -1;\n");
		buffer.append("		for(var i = 0; i < this.selected.length; i++) {\n");
		buffer.append("			if(key == this.selected[i]) result = i;\n");
		buffer.append("		}\n");
		buffer.append("		return result;\n");
		buffer.append("	};\n");
		// Does nothing when the selection is already full or already holds the key, so duplicates
		// never enter.
		buffer.append("	this.addKey  = function(key) {\n");
		buffer.append("		if((this.selected.length < this.selectable) && (this.findIdx(key) == -1)) {\n");
		buffer.append("			this.selected.push(key);\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		buffer.append("	this.delKey = function(key) {\n");
		buffer.append("		var idx = this.findIdx(key);\n");
		buffer.append("		if(idx != -1) {\n");
		buffer.append("			this.selected.splice(idx, 1);\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		// With selectable 1, clicking a new key replaces the current one. Otherwise keys are added
		// up to the limit: selectable 2 with [a,b] and toggle(c) leaves [a,b].
		buffer.append("	this.toggle = function(key) {\n");
		buffer.append("		if(this.selectable == 1) {\n");
		buffer.append("			if(this.findIdx(key) == -1) {\n");
		buffer.append("				this.selected = [];\n");
		buffer.append("				this.addKey(key);\n");
		buffer.append("			} else {\n");
		buffer.append("				this.delKey(key);\n");
		buffer.append("			}\n");
		buffer.append("		} else {\n");
		buffer.append("			if(this.findIdx(key) == -1) {\n");
		buffer.append("				this.addKey(key);\n");
		buffer.append("			} else {\n");
		buffer.append("				this.delKey(key);\n");
		buffer.append("			}\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		buffer.append("};\n");
		// The live lists are in document order, so celList[i * noCol + j] is column j of row i
		// because every row has exactly noCol cells.
		buffer.append("window.table_info_view = function(id,noRow,noCol){\n");
		buffer.append("	this.id       = id;\n");
		buffer.append("	this.table    = document.getElementById(id);\n");
		buffer.append("	this.rowList  = this.table.getElementsByTagName('tr');\n");
		buffer.append("	this.celList  = this.table.getElementsByTagName('td');\n");		
		buffer.append("	this.numOfRow = noRow;\n"); 
		buffer.append("	this.numOfCol = noCol;\n");  
		buffer.append("};\n");
		buffer.append("window.table_controller = function(table_info_view, table_data_model, table_select_model){\n");
		// These locals hold the constructor arguments, so each controller keeps its own objects
		// after the globals are set to null.
		buffer.append("	var table_info_view = table_info_view;\n");
		buffer.append("	var table_data_model = table_data_model;\n");
		buffer.append("	var table_select_model = table_select_model;\n");		
		// Redraws every rendered cell from the data model; missing or empty values become a
		// non-breaking space so the cell keeps its height.
		buffer.append("	this.syncD = function() {\n");
		buffer.append("		for(var i = 0; i < table_info_view.numOfRow; i++) {\n");
		buffer.append("			for(var j = 0; j < table_info_view.numOfCol; j++) {\n");
		buffer.append("				var idx = (i * table_info_view.numOfCol) + j;\n");
		buffer.append("				var txt = '';\n");
		buffer.append("				if((i < table_data_model.data.length) && (j < table_data_model.data[i].value.length)) {\n");
		buffer.append("					txt = table_data_model.data[i].value[j];\n");
		buffer.append("				} else {\n");
		buffer.append("					txt = '';\n");
		buffer.append("				}\n");
		buffer.append("				if(txt == '') txt = '&nbsp;';\n");
		buffer.append("				table_info_view.celList[idx].innerHTML = txt;\n");
		buffer.append("			}\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		// First resets every row to its n class, then sets p on each rendered row whose current
		// key is selected. Selected keys with no rendered row have no visible effect.
		buffer.append("	this.syncS = function() {\n");
		buffer.append("		for(var i = 0; i < table_info_view.numOfRow; i++) {\n");
		buffer.append("			var c = table_info_view.rowList[i].className;\n");
		buffer.append("			table_info_view.rowList[i].className = this.changeCss(c, \"n\");\n");
		buffer.append("		}\n");
		buffer.append("		for(var k = 0; k < table_select_model.selected.length; k++) {\n");
		buffer.append("			var key = table_select_model.selected[k];\n");
		buffer.append("			for(var i = 0; i < table_info_view.numOfRow; i++) {\n");
		buffer.append("				if((i < table_data_model.data.length) && (key == table_data_model.data[i].key)) {\n");
		buffer.append("					var c = table_info_view.rowList[i].className;\n");
		buffer.append("					table_info_view.rowList[i].className = this.changeCss(c, \"p\");\n");
		buffer.append("				}\n");
		buffer.append("			}\n");		
		buffer.append("		}\n");
		buffer.append("	};\n");		
		// Keeps everything up to the last underscore and appends the new state, so "row_evn_n"
		// becomes "row_evn_p".
		buffer.append("	this.changeCss = function(className, type) {\n");
		buffer.append(" 	var list = className.split('_');\n");
		buffer.append(" 	var newClassName = '';\n");
		buffer.append(" 	for(var i = 0; i < list.length - 1; i++) {\n");
		buffer.append("			newClassName = newClassName + list[i] + '_';\n");
		buffer.append("		}\n");
		buffer.append("		newClassName = newClassName + type;\n");
		buffer.append("		return newClassName;\n");
		buffer.append("	};\n");
		buffer.append("	this.getRowData = function(idx) {\n");
		buffer.append("		var row = null;\n");
		buffer.append("		if((-1 < idx) && (idx < table_data_model.data.length)) {\n");
		buffer.append("			row = table_data_model.data[idx];\n");
		buffer.append("		}\n");		
		buffer.append("		return row;\n");
		buffer.append("	};\n");
		buffer.append("	this.findIdx = function(key) {\n");
		buffer.append("		return table_data_model.findIdx(key);\n");
		buffer.append("	};\n");
		buffer.append("	this.insertRow = function(row) {\n");
		buffer.append("		table_data_model.pushData(row);\n");
		buffer.append("		this.syncD();\n");
		buffer.append("	};\n");
		buffer.append("	this.getTableData = function() {\n");
		buffer.append("		return row = table_data_model.data;\n");
		buffer.append("	};\n");
		buffer.append("	this.getSelected = function() {\n");
		buffer.append("		return table_select_model.selected;\n");
		buffer.append("	};\n");			
		// Rejects a list longer than selectable with an alert and leaves the selection unchanged.
		buffer.append("	this.setSelected = function(selectedList) {\n");
		buffer.append("		if(!(selectedList.length > table_select_model.selectable)) {\n");
		buffer.append("			table_select_model.selected = selectedList;\n");
		buffer.append("			this.syncS();\n");
		buffer.append("		} else {\n");
		buffer.append("			alert(\"selectedList.length > table_select_model.selectable\");\n");
		buffer.append("		}\n");
		buffer.append("	}\n");
		buffer.append("	this.getLastClicked = function() {\n");
		buffer.append("		return table_select_model.lastClicked;\n");
		buffer.append("	};\n");
		buffer.append("	this.getSelectable = function() {\n");
		buffer.append("		return table_select_model.selectable;\n");
		buffer.append("	};\n");
		// A limit below the current selection count is rejected, so the selection never exceeds
		// selectable through this method.
		buffer.append("	this.setSelectable = function(selectableNum) {\n");
		buffer.append("		if(!(selectableNum < table_select_model.selected.length)) {\n");
		buffer.append("			table_select_model.selectable = selectableNum;\n");
		buffer.append("			this.syncS();\n");
		buffer.append("		} else {\n");
		buffer.append("			alert(\"selectableNum < table_select_model.selected\");\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		// A row counts as clickable only if it exists in the data, has a non-null key and a
		// non-empty first cell; deleted or blank rows play the no-sound cue.
		buffer.append("	this.playSound = function(idx) {\n");
		buffer.append("		if((idx < table_data_model.data.length) && (table_data_model.data[idx].key != null) && (table_data_model.data[idx].value[0] != '')) {\n");
		buffer.append("			playGeneralSound(); ");
		buffer.append("		} else {\n");
		buffer.append("			playNoSound(); ");
		buffer.append("		} ");
		buffer.append("	};\n");
		// Uses the same clickable test as playSound. lastClicked is recorded even when the toggle
		// removes the key or is refused because the selection is full.
		buffer.append("	this.selectRowWithIdx = function(idx) {\n");
		buffer.append("		if((idx < table_data_model.data.length) && (table_data_model.data[idx].key != null) && (table_data_model.data[idx].value[0] != '')) {\n");
		buffer.append("			table_select_model.lastClicked = table_data_model.data[idx].key;\n");
		buffer.append("			table_select_model.toggle(table_data_model.data[idx].key);\n");
		buffer.append("			this.syncS();\n");
		buffer.append("		} ");
		buffer.append("	};\n");
		// Re-syncs selection as well as data, because the replacing row may carry a different key.
		buffer.append("	this.replaceRowWithIdx = function(idx, row) {\n");
		buffer.append("		table_data_model.replaceData(idx, row);\n");
		buffer.append("		this.syncD();\n");
		buffer.append("		this.syncS();\n");
		buffer.append("	};\n");
		buffer.append("	this.replaceRowWithKey = function(key, row) {\n");
		buffer.append("		var data_idx = table_data_model.findIdx(key);\n");
		buffer.append("		if(data_idx != -1) {\n");
		buffer.append("			this.replaceRowWithIdx(data_idx, row);\n");
		buffer.append("			this.syncD();\n");
		buffer.append("			this.syncS();\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		buffer.append("	this.replaceTableData = function(table_data) {\n");
		buffer.append("		table_data_model.data = table_data;\n");
		buffer.append("		this.syncD();\n");
		buffer.append("		this.syncS();\n");
		buffer.append("	};\n");
		// Removes the key from both the data and the selection, and redraws only if either
		// changed. Rows below the deleted one then shift up a position on screen.
		buffer.append("	this.deleteRowWithKey = function(key) {\n");
		buffer.append("		var data_idx = table_data_model.findIdx(key);\n");
		buffer.append("		var updateCount = 0;\n");		
		buffer.append("		if(data_idx != -1) {\n");
		buffer.append("			table_data_model.deleteData(data_idx);\n");
		buffer.append("			updateCount++;\n");
		buffer.append("		}\n");
		buffer.append("		var select_idx = table_select_model.findIdx(key);\n");
		buffer.append("		if(select_idx != -1) {\n");
		buffer.append("			table_select_model.delKey(key);\n");
		buffer.append("			updateCount++;\n");
		buffer.append("		}\n");
		buffer.append("		if(updateCount > 0) {\n");
		buffer.append("			this.syncD();\n");
		buffer.append("			this.syncS();\n");
		buffer.append("		}\n");
		buffer.append("	};\n");
		buffer.append("};\n");
		return buffer.toString();
	}

	// getter, setter
	public String getId() {
		return id;
	}

	/**
	 * Becomes a JavaScript global and is called in row handlers, so it must be a valid JavaScript
	 * identifier.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public int getXpos() {
		return xpos;
	}

	public void setXpos(int xpos) {
		this.xpos = xpos;
	}

	public int getYpos() {
		return ypos;
	}

	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	/**
	 * Must be JSON text with rowHeight and colWidth each holding at least one number, since
	 * missing trailing entries reuse the previous value.
	 */
	public void setBody(String body) {
		this.body = body;
	}

	public int getNumOfCol() {
		return numOfCol;
	}

	public void setNumOfCol(int numOfCol) {
		this.numOfCol = numOfCol;
	}

	public int getNumOfRow() {
		return numOfRow;
	}

	public void setNumOfRow(int numOfRow) {
		this.numOfRow = numOfRow;
	}

	public int getSelectable() {
		return selectable;
	}

	/**
	 * Also decides whether the body's initial selected list is kept or dropped in drawTable.
	 */
	public void setSelectable(int selectable) {
		this.selectable = selectable;
	}

  public String getOnclick() {
    return onclick;
  }

  /**
   * Text is placed inside a double-quoted HTML attribute as written.
   */
  public void setOnclick(String onclick) {
    this.onclick = onclick;
  }

	public String getBgColor() {
		return bgColor;
	}

	/**
	 * Only "no-bg" changes output, by suppressing the frame; any other value draws the same
	 * fixed-color frame.
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getType() {
		return type;
	}

	/**
	 * "v" switches rows to the row_ver classes and category/contents cell classes; any other value
	 * alternates even and odd row classes.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
