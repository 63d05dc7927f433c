/*
 * Renders a numbered list of fax-number rows as HTML, CSS and JavaScript text, and runs row
 * selection and editing in the browser. getBody writes one table per row up to getMaxSize,
 * prefilled from the parsed defaults. Its inline script builds one FaxInputRow object per table
 * and a FaxInput controller over them, published as page globals named from the widget id.
 * getScript defines those two constructors, so its output must be on the page before the body
 * script runs. getCss supplies the emptyRow, unSelectedRow and selectedRow styles that the row
 * objects switch between, and the setters must run before rendering because every render method
 * reads the fields as they stand.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.dataWidget;

import com.springsource.json.writer.JSONArray;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Fax-number list widget; the render methods return text and keep no state between calls, apart
 * from the row count that getMaxSize writes back.
 */
public class FaxInput extends AbstractWidget {
	/**
	 * Prefix for every DOM id and JavaScript global this widget writes, and also the name of the
	 * controller variable itself, so it must be a valid script identifier and unique on the page.
	 */
	private String id;
	/**
	 * Number of rows; getMaxSize reads zero as 10.
	 */
	private int maxSize;
	private int xpos;
	private int ypos;
	/**
	 * Script text placed as the body of the controller's callback function, where eventType and
	 * obj are in scope.
	 */
	private String eventHandler;
	/**
	 * Raw JSON array text as last given to setDefaultValue; rendering reads only the parsed
	 * defaultValueArray.
	 */
	private String defaultValue;
	/**
	 * Compared case-insensitively with "big" to pick the larger layout; any other value, including
	 * the empty default, gives the normal layout. A null value would fail at toLowerCase.
	 */
	private String type ="";//big , default
	/**
	 * Parsed defaults, one fax number per row index; null until a non-empty default has been set.
	 */
	private JSONArray defaultValueArray;
	/**
	 * Source of the image URLs, sizes, fonts and colours looked up by key in all three render
	 * methods; it must be set before rendering.
	 */
	private ThemeManager themeManager;

	public FaxInput(WidgetContext widgetContext){
		super(widgetContext);
	}
	
	/**
	 * Writes a script that creates the row objects, then the row tables, then a second script that
	 * marks one row as selected. The second script has to come after the tables, because row
	 * objects find their table by id only when first used.
	 */
	protected String getBody() {
		StringBuilder body = new StringBuilder();
		
		body.append(" <script> \n ");
		// Global array holding the row objects in index order; FaxInput receives it and reaches
		// each row by position.
		body.append(" 	").append(this.getId()).append("_faxInputRows = [];  \n ");
		for(int i=0; i<this.getMaxSize(); i++){
			// Each row object is named id_row_i and is given its own index and the controller id;
			// for example, id "fx" and i 2 give fx_row_2 = new FaxInputRow('fx_row_2','fx',2).
			body.append(" 	").append(this.getId()).append("_row_").append(i)
					.append(" = new FaxInputRow('").append(this.getId()).append("_row_").append(i).append("','")
					.append(this.getId()).append("',").append(i).append("); \n ");
			body.append(" 	").append(this.getId()).append("_faxInputRows[").append(i).append("] = ")
					.append(this.getId()).append("_row_").append(i)
					.append("; \n ");
		}
		// The controller becomes a global named exactly by the id, which is the name the tables'
		// onmousedown handlers call.
		body.append( " 	").append(this.getId()).append(" = new FaxInput('").append(this.getId()).append("', ")
				.append(this.getId()).append("_faxInputRows, ").append(this.getMaxSize()).append("); \n ");
		// The eventHandler text is inserted unquoted as code, so it can refer to eventType and
		// obj; a null handler appends the literal text null.
		body.append(" 	").append(this.getId()).append(".callback = function(eventType, obj){ ")
				.append(this.getEventHandler()).append("; }; \n ");
		body.append(" </script> \n ");

/**************************** Body draw *****************************/
		int idx = 0;
		// order is the 1-based number shown beside each row, while idx is the 0-based index used
		// in ids.
		int order = 0;
		
		body.append( "<div id='faxInput_").append(this.getId()).append("_body'>");

		// Class and pixel width for every table. "big" gives faxInputBig at 680, and anything else
		// gives faxInput at 502, matching the class-scoped rule sets that getCss and getCssBig
		// write.
		String faxInput_class = "faxInput";
		String faxInput_width = "502";
		if ("big".equals(this.type.toLowerCase())) {
			faxInput_class = "faxInputBig";
			faxInput_width = "680";
		} else {		//default : normal
			faxInput_class = "faxInput";
			faxInput_width = "502";
		}		
		
		// Same row count as the script loop above, so row object i and table i line up one to one.
		for(idx=0; idx<this.getMaxSize(); idx++){
			order = idx+1;
			// The table id is faxInputrow_ plus the row object's name, which is exactly what
			// FaxInputRow.getfaxid looks up. The digits after its last underscore are what
			// selectOneFaxInputRow parses back into an index.
			body.append(" <table id='")
					.append("faxInputrow_").append(this.getId()).append("_row_").append(idx)
					.append("' class='").append(faxInput_class).append("' border='0' cellpadding='0' cellspacing='0' ")
					.append("width='").append(faxInput_width).append("' ")
					.append("onmousedown='").append(this.getId()).append(".selectOneFaxInputRow(this)'> \n ");
			// Every row starts as emptyRow, even when prefilled; only select and release later
			// switch the tr to selectedRow or unSelectedRow.
			body.append(" 	<tr class='emptyRow'> \n ");
			body.append(" 		<td class='leftLine'> \n ");
			body.append(" 		</td> \n ");
			
			// The image width and starting theme image follow the same type switch as the table
			// class, whereas release later swaps images by testing the current src, not by reading
			// type.
			if ("big".equals(this.type.toLowerCase())) {
				body.append("       <td width='31' style='padding-left: 8px'> \n ");
				body.append("           <img width='31' src='").append(themeManager.getMessage("FI_BIG.I.F.D")).append("'/> \n ");
			}else{
				body.append("       <td width='21' style='padding-left: 8px'> \n ");				
				body.append("           <img width='21' src='").append(themeManager.getMessage("FI.I.F.D")).append("'/> \n ");
			}
			body.append(" 		</td> \n ");
			body.append(" 		<td class='order'> \n ");
			body.append(" 			").append(order).append(": \n ");
			body.append(" 		</td> \n ");
			// The cell holds two divs in a fixed order, number first and cursor second.
			// FaxInputRow reads them by position as divTagName0 and divTagName1, so adding a div
			// before them would shift both.
			body.append(" 		<td class='faxnumbox' style='overflow: hidden;'> \n ");
			
			// prefill the row with its default fax number, if any
			if(defaultValueArray!=null && defaultValueArray.length()>idx){	
				// Defaults are HTML-escaped because the row later reads its number back through
				// innerHTML. A default containing '&' therefore reads back as "&amp;", and its
				// length counts the whole entity.
				body.append(" 			<div class='faxnum'>").append(escapeHtml(defaultValueArray.getString(idx))).append("</div> \n ");
			}else{
				// Rows beyond the default array's length start empty, and so do all rows when no
				// defaults were given.
				body.append(" 			<div class='faxnum'></div> \n ");
			}
			body.append(" 			<div class='cursor'></div> \n ");
			body.append(" 		</td>		 \n ");
			body.append("		<td class='rightLine'></td> \n ");
			body.append(" 	</tr> \n ");
			body.append(" </table> \n ");
		}
		body.append( " </div> \n ");

		body.append(" <script> \n ");
		// With no defaults, row 0 is selected through select, and the other rows are left as
		// written. With defaults, the row at the last default's index is selected, capped at the
		// final row: 3 defaults and 10 rows give index 2, 15 defaults and 10 rows give 9, and "[]"
		// gives max(0, -1) = 0. Neither path fires the callback.
		if(defaultValueArray==null)
			body.append(" ").append(this.getId()).append("_row_0.select(); \n ");
		else 
			body.append(" ").append(this.getId()).append(".changeSelectedFaxInputRow(").append(Math.max(0, Math.min(defaultValueArray.length(), this.getMaxSize())-1)).append("); \n ");
		body.append(" </script> \n ");
		
		return body.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities one character at a time, so "a<b"
	 * becomes "a&lt;b"; null gives an empty string.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Writes the normal-layout rules scoped under .faxInput, then appends the big-layout rules, so
	 * both layouts are styled whatever type is set. emptyRow and unSelectedRow share background
	 * images, but unSelectedRow takes its font from the same selected-row keys as selectedRow, so
	 * a filled row keeps selected-row text styling after release.
	 */
	protected String getCss() {
		StringBuilder style = new StringBuilder();
		
		/* default style */
		style.append( " .faxInput { \n ");
		style.append( " }  \n ");
		
		style.append(" .faxInput tr{ \n ");
		// Theme values here are bare numbers; px is appended in the rule text.
		style.append( " 		height: ").append(themeManager.getMessage("FI.ROW.H")).append("px; \n ");				
		style.append(" } \n ");

		style.append( " .faxInput .emptyRow { \n ");
		style.append( " 		background-image: url('").append(themeManager.getMessage("FI.USR.BI")).append("'); \n ");		
		style.append(" } \n ");
		
		style.append( " .faxInput .unSelectedRow { \n ");
		style.append( " 		background-image: url('").append(themeManager.getMessage("FI.USR.BI")).append("'); \n ");		
		style.append(" } \n ");
		
		style.append( " .faxInput .selectedRow { \n ");
		style.append( "		background-image: url('").append(themeManager.getMessage("FI.SR.BI")).append("'); \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInput .leftLine{ \n ");
		style.append(" 		width: ").append(themeManager.getMessage("FI.LL.W")).append("px; \n ");				
		style.append( " 		background-repeat: no-repeat; \n ");
		style.append(" } \n ");
		
		style.append( " .faxInput .rightLine{ \n ");
		style.append(" 		width: ").append(themeManager.getMessage("FI.RL.W")).append("px; \n ");				
		style.append( " 		background-repeat: no-repeat; \n ");
		style.append(" } \n ");
		
		style.append( " .faxInput .emptyRow .leftLine{ \n ");
		style.append(" 		background-image: url('").append(themeManager.getMessage("FI.USR.LL.BI")).append("'); \n ");					
		style.append(" } \n ");
		
		style.append( " .faxInput .unSelectedRow .leftLine{ \n ");
		style.append(" 		background-image: url('").append(themeManager.getMessage("FI.USR.LL.BI")).append("'); \n ");					
		style.append(" } \n ");
		
		style.append( " .faxInput .selectedRow .leftLine{ \n ");
		style.append(" 		background-image: url('").append(themeManager.getMessage("FI.SR.LL.BI")).append("'); \n ");					
		style.append(" } \n ");
		
		style.append( " .faxInput .emptyRow .rightLine{ \n ");
		style.append(" 		background-image: url('").append(themeManager.getMessage("FI.USR.RL.BI")).append("'); \n ");				
		style.append(" } \n ");
		
		style.append( " .faxInput .unSelectedRow .rightLine{ \n ");
		style.append(" 		background-image: url('").append(themeManager.getMessage("FI.USR.RL.BI")).append("'); \n ");				
		style.append(" } \n ");
		
		style.append( " .faxInput .selectedRow .rightLine{ \n ");
		style.append(" 		background-image: url('").append(themeManager.getMessage("FI.SR.RL.BI")).append("'); \n ");				
		style.append(" } \n ");
		
		style.append( " .faxInput .emptyRow .order{ \n ");
		style.append(" 		font-weight: ").append(themeManager.getMessage("FI.USR.FontWeight")).append("; \n ");					
		style.append(" 		font-size: ").append(themeManager.getMessage("FI.USR.FontSize")).append("px; \n ");		
		style.append(" 		color: ").append(themeManager.getMessage("FI.USR.FontColor")).append(";   \n ");		
		// The order column is a fixed 21px in every row state.
		style.append( " 		width: 21px \n ");
		style.append(" } \n ");
		
		style.append( " .faxInput .unSelectedRow .order{ \n ");
		style.append(" 		font-weight: ").append(themeManager.getMessage("FI.SR.FontWeight")).append("; \n ");					
		style.append(" 		font-size: ").append(themeManager.getMessage("FI.SR.FontSize")).append("px; \n ");		
		style.append(" 		color: ").append(themeManager.getMessage("FI.SR.FontColor")).append(";   \n ");		
		style.append( " 		width: 21px \n ");
		style.append(" } \n ");

		style.append( " .faxInput .selectedRow .order{ \n ");
		style.append(" 		font-weight: ").append(themeManager.getMessage("FI.SR.FontWeight")).append("; \n ");					
		style.append(" 		font-size: ").append(themeManager.getMessage("FI.SR.FontSize")).append("px; \n ");		
		style.append(" 		color: ").append(themeManager.getMessage("FI.SR.FontColor")).append(";   \n ");		
		style.append( " 		width: 21px \n ");
		style.append(" } \n ");
		
		// The number cell is fixed at 438px in the normal layout, inside the 502px table width set
		// in getBody.
		style.append( " .faxInput .faxnumbox { \n ");
		style.append( " 		width: 438px; \n ");
		style.append(" } \n ");
		
		style.append( " .faxInput .emptyRow .faxnum { \n ");
		style.append(" 		font-weight: ").append(themeManager.getMessage("FI.USR.FontWeight")).append("; \n ");					
		style.append(" 		font-size: ").append(themeManager.getMessage("FI.USR.FontSize")).append("px; \n ");		
		style.append(" 		color: ").append(themeManager.getMessage("FI.USR.FontColor")).append(";   \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInput .unSelectedRow .faxnum { \n ");
		style.append(" 		font-weight: ").append(themeManager.getMessage("FI.SR.FontWeight")).append("; \n ");					
		style.append(" 		font-size: ").append(themeManager.getMessage("FI.SR.FontSize")).append("px; \n ");		
		style.append(" 		color: ").append(themeManager.getMessage("FI.SR.FontColor")).append(";   \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInput .selectedRow .faxnum { \n ");
		style.append(" 		font-weight: ").append(themeManager.getMessage("FI.SR.FontWeight")).append("; \n ");					
		style.append(" 		font-size: ").append(themeManager.getMessage("FI.SR.FontSize")).append("px; \n ");		
		style.append(" 		color: ").append(themeManager.getMessage("FI.SR.FontColor")).append(";   \n ");	
		style.append(" } \n ");
		
		// Floats the number div and the cursor div so the cursor div sits on the same line after
		// the number.
		style.append( " .faxInput .faxnumbox div { \n ");
		style.append( " 		float: left; \n ");		
		style.append(" } \n ");
		
		style.append( " .faxInputTable { \n ");
		style.append( " 		float: left; \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInputButton { \n ");
		style.append( " 		clear: both; \n ");
		style.append( " 		position: absolute; \n ");
		style.append( " 		top:650px; \n ");
		style.append( " 		left:800px; \n ");
		style.append( " } \n ");
		
		style.append( " .faxInputScroll { \n ");
		style.append( " 		float: left; \n ");	
		style.append(" } \n ");

		style.append( getCssBig() );
		
		return style.toString();
	}

	/**
	 * Same rule set as the normal layout, but under .faxInputBig with FI_BIG theme keys and a
	 * 606px number cell inside the 680px table; only getCss calls it.
	 */
	private String getCssBig() {
		StringBuilder style = new StringBuilder();
		
		style.append( " .faxInputBig { \n ");
		style.append( " }  \n ");
		
		style.append(" .faxInputBig tr{ \n ");
		style.append( "      height: ").append(themeManager.getMessage("FI_BIG.ROW.H")).append("px; \n ");				
		style.append(" } \n ");

		style.append( " .faxInputBig .emptyRow { \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.USR.BI")).append("'); \n ");		
		style.append(" } \n ");
		
		style.append( " .faxInputBig .unSelectedRow { \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.USR.BI")).append("'); \n ");		
		style.append(" } \n ");
		
		style.append( " .faxInputBig .selectedRow { \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.SR.BI")).append("'); \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInputBig .leftLine{ \n ");
		style.append( "      width: ").append(themeManager.getMessage("FI_BIG.LL.W")).append("px; \n ");				
		style.append( "      background-repeat: no-repeat; \n ");
		style.append(" } \n ");
		
		style.append( " .faxInputBig .rightLine{ \n ");
		style.append( "      width: ").append(themeManager.getMessage("FI_BIG.RL.W")).append("px; \n ");				
		style.append( "      background-repeat: no-repeat; \n ");
		style.append(" } \n ");
		
		style.append( " .faxInputBig .emptyRow .leftLine{ \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.USR.LL.BI")).append("'); \n ");					
		style.append(" } \n ");
		
		style.append( " .faxInputBig .unSelectedRow .leftLine{ \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.USR.LL.BI")).append("'); \n ");					
		style.append(" } \n ");
		
		style.append( " .faxInputBig .selectedRow .leftLine{ \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.SR.LL.BI")).append("'); \n ");					
		style.append(" } \n ");
		
		style.append( " .faxInputBig .emptyRow .rightLine{ \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.USR.RL.BI")).append("'); \n ");				
		style.append(" } \n ");
		
		style.append( " .faxInputBig .unSelectedRow .rightLine{ \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.USR.RL.BI")).append("'); \n ");				
		style.append(" } \n ");
		
		style.append( " .faxInputBig .selectedRow .rightLine{ \n ");
		style.append( "      background-image: url('").append(themeManager.getMessage("FI_BIG.SR.RL.BI")).append("'); \n ");				
		style.append(" } \n ");
		
		style.append( " .faxInputBig .emptyRow .order{ \n ");
		style.append( "      font-weight: ").append(themeManager.getMessage("FI_BIG.USR.FontWeight")).append("; \n ");					
		style.append( "      font-size: ").append(themeManager.getMessage("FI_BIG.USR.FontSize")).append("px; \n ");		
		style.append( "      color: ").append(themeManager.getMessage("FI_BIG.USR.FontColor")).append(";   \n ");		
		style.append( "      width: 21px \n ");
		style.append(" } \n ");
		
		style.append( " .faxInputBig .unSelectedRow .order{ \n ");
		style.append( "      font-weight: ").append(themeManager.getMessage("FI_BIG.SR.FontWeight")).append("; \n ");					
		style.append( "      font-size: ").append(themeManager.getMessage("FI_BIG.SR.FontSize")).append("px; \n ");		
		style.append( "      color: ").append(themeManager.getMessage("FI_BIG.SR.FontColor")).append(";   \n ");		
		style.append( "      width: 21px \n ");
		style.append(" } \n ");

		style.append( " .faxInputBig .selectedRow .order{ \n ");
		style.append( "      font-weight: ").append(themeManager.getMessage("FI_BIG.SR.FontWeight")).append("; \n ");					
		style.append( "      font-size: ").append(themeManager.getMessage("FI_BIG.SR.FontSize")).append("px; \n ");		
		style.append( "      color: ").append(themeManager.getMessage("FI_BIG.SR.FontColor")).append(";   \n ");		
		style.append( "      width: 21px \n ");
		style.append(" } \n ");
		
		style.append( " .faxInputBig .faxnumbox { \n ");
		style.append( "      width: 606px; \n ");
		style.append(" } \n ");
		
		style.append( " .faxInputBig .emptyRow .faxnum { \n ");
		style.append( "      font-weight: ").append(themeManager.getMessage("FI_BIG.USR.FontWeight")).append("; \n ");					
		style.append( "      font-size: ").append(themeManager.getMessage("FI_BIG.USR.FontSize")).append("px; \n ");		
		style.append( "      color: ").append(themeManager.getMessage("FI_BIG.USR.FontColor")).append(";   \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInputBig .unSelectedRow .faxnum { \n ");
		style.append( "      font-weight: ").append(themeManager.getMessage("FI_BIG.SR.FontWeight")).append("; \n ");					
		style.append( "      font-size: ").append(themeManager.getMessage("FI_BIG.SR.FontSize")).append("px; \n ");		
		style.append( "      color: ").append(themeManager.getMessage("FI_BIG.SR.FontColor")).append(";   \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInputBig .selectedRow .faxnum { \n ");
		style.append( "      font-weight: ").append(themeManager.getMessage("FI_BIG.SR.FontWeight")).append("; \n ");					
		style.append( "      font-size: ").append(themeManager.getMessage("FI_BIG.SR.FontSize")).append("px; \n ");		
		style.append( "      color: ").append(themeManager.getMessage("FI_BIG.SR.FontColor")).append(";   \n ");	
		style.append(" } \n ");
		
		style.append( " .faxInputBig .faxnumbox div { \n ");
		style.append( "      float: left; \n ");		
		style.append(" } \n ");
		
		return style.toString();
	}
	
	/**
	 * Returns the FaxInput and FaxInputRow constructors attached to window, built as text. Only
	 * theme URLs are spliced in from Java; ids, row arrays and the row count arrive as constructor
	 * arguments at run time.
	 */
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		// The controller keeps the row array and two indexes in closure variables.
		// selectedFaxInputIndex names the row that edits go to, and previousFaxInputIndex names
		// the row being left, which selectOneFaxInputRow checks.
		script.append(" window.FaxInput = function(id, faxInputRows, maxLength) { \n ");
		script.append(" 	var id = id; \n ");
		script.append(" 	var faxAddressList = []; \n ");
		script.append(" 	var faxInputRows = faxInputRows; \n ");
		script.append(" 	var selectedFaxInputIndex = parseInt(0); \n ");
		script.append(" 	var previousFaxInputIndex = parseInt(0);	 \n ");
		script.append(" 	var maxLength = maxLength; \n ");

		// Returns the highest index whose number is non-empty, or 0 when every row is empty; gaps
		// below it are ignored, so rows "1","","3" give 2.
		script.append(" 	this.getLastRowIdx = function(){ \n ");
		script.append(" 		var result = 0; \n ");
		script.append(" 		for(i=0; i<faxInputRows.length; i++){ \n ");
		script.append(" 			if(faxInputRows[i].getFaxnum()!='') { \n ");
		script.append(" 				result = i; \n ");
		script.append(" 			} \n ");
		script.append(" 		} \n ");
		script.append(" 		return result; \n ");
		script.append(" 	}; \n ");
		
		// Handles a mouse press on a row table. The callback fires with SELECTED before any check,
		// even when the move is then refused.
		script.append(" 	this.selectOneFaxInputRow = function(obj){ \n ");
		// The row index is taken from the digits after the last underscore of the table id, so
		// this mapping holds for any number of rows.
		script.append(" 		var objIndex = obj.id.substring(obj.id.lastIndexOf('_')+1, obj.id.length); \n ");
		script.append(" 		if(this.callback) this.callback('SELECTED', faxInputRows[objIndex]);  \n ");
		// Pressing an empty row is refused with playNoSound.
		script.append(" 		if(faxInputRows[objIndex].getFaxnum().length==0){ \n ");
		script.append("				playNoSound(); ");
		script.append(" 			return; \n ");
		script.append(" 		} \n ");
		// Leaving a row whose number is shorter than 2 characters is refused, unless that row is
		// empty and sits directly after the last filled row. Example: rows 0 and 1 are filled and
		// row 2, the previous row, is empty; getLastRowIdx gives 1, 2 == 1+1, so the press goes
		// through.
		script.append("			if(faxInputRows[previousFaxInputIndex].getFaxnum().length>=0 && faxInputRows[previousFaxInputIndex].getFaxnum().length<2){ \n ");
		script.append("				if(faxInputRows[previousFaxInputIndex].getFaxnum().length==0 && previousFaxInputIndex==(this.getLastRowIdx()+1)){ \n ");
		// an empty row right after the last filled row may be left freely
		script.append("				} else { \n ");
		script.append("					playNoSound(); \n ");
		script.append("					return; \n ");
		script.append("				} \n ");
		script.append("			} \n ");

	
		script.append("			playGeneralSound(); \n ");
		// objIndex is still the string taken from the id; later code compares it loosely or wraps
		// it in parseInt, so it behaves as a number.
		script.append(" 		this.selectOneFaxInputRowByIndex(objIndex); \n ");
		script.append(" 	}; \n ");
		
		// Makes the given row the only selected one. Every other row is released so its class and
		// image reflect whether it holds a number, then the callback fires SELECTED with the new
		// row.
		script.append(" 	this.selectOneFaxInputRowByIndex = function(index){ \n ");
		// Both indexes move to the new row, so the next press checks this row as the one being
		// left.
		script.append(" 		previousFaxInputIndex = index; \n ");
		script.append(" 		selectedFaxInputIndex = index;		 \n ");
		script.append(" 		for(i=0; i < faxInputRows.length; i++) { \n ");
		script.append(" 			if(selectedFaxInputIndex != i){ \n ");
		script.append(" 				faxInputRows[i].release(); \n ");
		script.append(" 			}else{ \n ");
		script.append(" 				faxInputRows[i].select();				 \n ");
		script.append(" 			} \n ");
		script.append(" 		} \n ");
		script.append(" 		if(this.callback) this.callback('SELECTED', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 	};	 \n ");
		
		// Releases only the currently selected row and selects the given one, firing no callback;
		// getBody writes a call to this for the initial selection with defaults.
		script.append(" 	this.changeSelectedFaxInputRow = function(index){ \n ");
		script.append(" 		faxInputRows[selectedFaxInputIndex].release(); \n ");
		script.append(" 		previousFaxInputIndex = index; \n ");
		script.append(" 		selectedFaxInputIndex = index; \n ");
		script.append(" 		faxInputRows[selectedFaxInputIndex].select(); \n ");
		script.append(" 	};	 \n ");
		
		// Moves to the next empty row after the selected one, skipping filled rows, but only when
		// the selected row holds at least 2 characters. Example: with 10 rows, row 2 selected and
		// rows 3 and 4 filled, nextIndex runs 3, 4, 5 and row 5 is selected. Nothing happens when
		// the selected row is the last one or every later row is filled.
		script.append(" 	this.addNo = function() { \n ");
		script.append(" 		if(faxInputRows[selectedFaxInputIndex].getFaxnum().length<2){ \n ");
		script.append(" 			return; \n ");
		script.append(" 		} \n ");
		// parseInt is needed because the index may be a string from a row id, and "2"+1 would give
		// "21".
		script.append(" 		if(parseInt(selectedFaxInputIndex)+1 == maxLength){ \n ");
		script.append(" 			return; \n ");
		script.append(" 		}	 \n ");
		script.append(" 		var nextIndex = parseInt(selectedFaxInputIndex)+1; \n ");
		script.append(" 		while(faxInputRows[nextIndex].getFaxnum().length>0){ \n ");
		script.append(" 			++nextIndex; \n ");
		script.append(" 			if(nextIndex == maxLength){ \n ");
		script.append(" 				return; \n ");
		script.append(" 			}	 \n ");
		script.append(" 		} \n ");
		script.append(" 		this.selectOneFaxInputRowByIndex(nextIndex); \n ");
		// By this point the callback has fired twice: SELECTED from selectOneFaxInputRowByIndex,
		// then ADDEV.
		script.append(" 		if(this.callback) this.callback('ADDEV', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 	}; \n ");
		
		// pressBackspace, clear and inputFaxNum act only while the selected row's own selected
		// flag is true, and they pass the edit to that row before reporting it. Setting
		// previousFaxInputIndex keeps the edited row as the one checked on the next row press.
		script.append(" 	this.pressBackspace = function() { \n ");
		script.append(" 		if(faxInputRows[selectedFaxInputIndex].getSelected()){	 \n ");
		script.append(" 			previousFaxInputIndex = selectedFaxInputIndex; \n ");
		script.append(" 			faxInputRows[selectedFaxInputIndex].pressBackspace(); \n ");
		script.append(" 			if(this.callback) this.callback('BACKSPACEEV', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 		}	 \n ");
		script.append(" 	}; \n ");
		
		script.append(" 	this.clear = function() { \n ");
		script.append(" 		if(faxInputRows[selectedFaxInputIndex].getSelected()){ \n ");
		script.append(" 			previousFaxInputIndex = selectedFaxInputIndex; \n ");
		script.append(" 			faxInputRows[selectedFaxInputIndex].clear(); \n ");
		script.append(" 			if(this.callback) this.callback('CLEAREV', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 		}		 \n ");
		script.append(" 	}; \n ");

		// Empties the selected row and moves to the row above it, or stays on row 0; rows below
		// are not shifted up, so a gap can remain.
		script.append(" 	this.remove = function() { \n ");
		script.append(" 		var nextIndex = parseInt(selectedFaxInputIndex)-1; \n ");
		script.append(" 		if(nextIndex<0) nextIndex=0; \n ");
		script.append(" 		faxInputRows[selectedFaxInputIndex].clear(); \n ");
		script.append(" 		this.selectOneFaxInputRowByIndex(nextIndex);			 \n ");
		script.append(" 		if(this.callback) this.callback('REMOVEEV', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 	}; \n ");

		// Empties every row and selects row 0; the callback sees SELECTED before REMOVEALLEV.
		script.append(" 	this.removeAll = function() { \n ");
		script.append(" 		for(i=0; i<faxInputRows.length; i++){ \n ");
		script.append(" 			faxInputRows[i].clear(); \n ");
		script.append(" 		} \n ");
		script.append(" 		this.selectOneFaxInputRowByIndex(0);		 \n ");
		script.append(" 		if(this.callback) this.callback('REMOVEALLEV', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 	};	 \n ");
		
		script.append(" 	this.inputFaxNum = function(faxnum) { \n ");
		script.append(" 		if(faxInputRows[selectedFaxInputIndex].getSelected()){ \n ");
		script.append(" 			faxInputRows[selectedFaxInputIndex].inputFaxNum(faxnum); \n ");
		script.append(" 			if(this.callback) this.callback('INPUTNUMEV', this.getSelectedFaxInputRowObject() );  \n ");
		script.append(" 		} \n ");
		script.append(" 	}; \n ");
		
		script.append(" 	this.getIndexOfSelectedFaxInputRow = function() { \n ");
		script.append(" 		return selectedFaxInputIndex; \n ");
		script.append(" 	}; \n ");
		
		script.append(" 	this.getSelectedFaxInputRowObject = function() { \n ");
		script.append(" 		return faxInputRows[selectedFaxInputIndex]; \n ");
		script.append(" 	}; \n ");
		
		script.append(" 	this.getFaxInputRowObjectByIndex = function(index) { \n ");
		script.append(" 		return faxInputRows[index]; \n ");
		script.append(" 	}; \n ");
		
		// Joins the non-empty numbers with commas in row order, as in rows "1","","3" giving
		// "1,3". Numbers come from innerHTML, so escaped characters appear as entities.
		script.append(" 	this.getAllFaxAddress = function() { \n ");
		script.append(" 		var addressList = ''; \n ");
		script.append(" 		var delimeter = ','; \n ");
		script.append(" 		for(i=0; i<faxInputRows.length; i++){ \n ");
		// The delimiter is chosen by row index, not by whether anything has been appended yet.
		script.append(" 			if(i==0) delimeter = ''; \n ");
		script.append(" 			if(i!=0) delimeter = ','; \n ");
		script.append(" 			if(faxInputRows[i].getFaxnum()!='') \n ");
		script.append(" 				addressList = addressList+delimeter+faxInputRows[i].getFaxnum(); \n ");
		script.append(" 		} \n ");
		script.append(" 		return addressList; \n ");
		script.append(" 	}; \n ");
		
		script.append(" } \n ");
	
		// A row object bound to one table by id. index is its position in the controller's array,
		// and selected records whether select or release ran last.
		script.append("window.FaxInputRow = function(id, faxInputId, index) { \n");
		script.append("     var id = id; \n");
		script.append("     var index = index;   \n");
		script.append("     var faxInputId = faxInputId; \n");
		script.append("     var selected = false; \n");
	
		// Cache slots for DOM lookups, filled by the getters below on first use. Leaving them
		// empty until then lets the object be built before its table exists.
		script.append("     this.faxid;\n");
		script.append(" 	this.trTagName;\n");
		script.append(" 	this.imgTagName;\n");
		script.append(" 	this.divTagName0;\n");
		script.append(" 	this.divTagName1;\n");
		
		script.append(" 	this.getfaxid = function(){ \n");
		// Looks up the table by 'faxInputrow_' plus this row's id, matching the id getBody writes;
		// once found, the element is reused.
		script.append("     	if(this.faxid == null) return this.faxid = document.getElementById('faxInputrow_'+id); \n");
		script.append("     	else return this.faxid; \n");
		script.append(" 	}; \n");
		
		// First tr, img and divs inside the table. Div 0 is the number and div 1 holds the cursor,
		// in the order getBody writes them.
		script.append(" 	this.gettrTagName = function(){\n");
		script.append("     	if(this.trTagName == null) return this.trTagName = this.getThisObj().getElementsByTagName('tr')[0];\n");
		script.append("     	else return this.trTagName;\n");
		script.append(" 	};\n");
		
		script.append(" 	this.getimgTagName = function(){\n");
		script.append("     	if(this.imgTagName == null) return this.imgTagName = this.getThisObj().getElementsByTagName('img')[0];\n");
		script.append("     	else return this.imgTagName;\n");
		script.append(" 	};\n");
		
		script.append(" 	this.getdivTagName0 = function(){\n");
		script.append("     	if(this.divTagName0 == null) return this.divTagName0 = this.getThisObj().getElementsByTagName('div')[0];\n");
		script.append("     	else return this.divTagName0;\n");
		script.append(" 	};\n");
		
		script.append(" 	this.getdivTagName1 = function(){\n");
		script.append("     	if(this.divTagName1 == null) return this.divTagName1 = this.getThisObj().getElementsByTagName('div')[1];\n");
		script.append("     	else return this.divTagName1;\n");
		script.append(" 	};\n");
		
		
		// Marks the row selected: the tr class becomes selectedRow, the image is swapped, and a
		// 12x24 cursor image goes into div 1. The image choice tests whether the current src
		// contains 'fax1' and picks one of two theme URLs on that basis.
		script.append("     this.select = function(){ \n");
		script.append("         this.gettrTagName().className='selectedRow'; \n");
		script.append("         if(this.getThisObj().getElementsByTagName('img')[0].src.indexOf('fax1') == -1) { \n");
		script.append("         this.getThisObj().getElementsByTagName('img')[0].src='").append(themeManager.getMessage("FI.I.F")).append("'; \n");
		script.append("         } else { \n");
		script.append("         this.getThisObj().getElementsByTagName('img')[0].src='").append(themeManager.getMessage("FI_BIG.I.F")).append("'; \n");
		script.append("           } \n");		
		script.append("         this.getdivTagName1().innerHTML=\"<img width='12' height='24' src='").append(themeManager.getMessage("FI.CS.A")).append("'/>\"; \n");
		script.append("         selected = true; \n");
		script.append("     }; \n");
		
		// Styles the row by its content: a row holding a number becomes unSelectedRow and an empty
		// one becomes emptyRow, each with its own image pair. The cursor is removed in both cases.
		script.append("     this.release = function(){ \n");
		
		script.append("			if(this.getFaxnum()!=''){ \n");
		script.append("         	this.gettrTagName().className='unSelectedRow'; \n");
		script.append("           if(this.getimgTagName().src.indexOf('fax1') == -1) { \n");
		script.append("         	this.getimgTagName().src='").append(themeManager.getMessage("FI.I.F")).append("'; \n");
		script.append("           } else { \n");
		script.append("             this.getimgTagName().src='").append(themeManager.getMessage("FI_BIG.I.F")).append("'; \n");
		script.append("           } \n");		
		script.append("			}else{ \n");
		script.append("         	this.gettrTagName().className='emptyRow'; \n");
		script.append("           if(this.getimgTagName().src.indexOf('fax1') == -1) { \n");
		script.append("         	this.getimgTagName().src='").append(themeManager.getMessage("FI.I.F.D")).append("'; \n");
		script.append("           } else { \n");
		script.append("             this.getimgTagName().src='").append(themeManager.getMessage("FI_BIG.I.F.D")).append("'; \n");
		script.append("           } \n");		
		script.append("			} \n");	
		script.append("         this.getdivTagName1().innerHTML=''; \n");
		script.append("         selected = false; \n");
		script.append("     };   \n");
		
		// The table element found by getfaxid.
		script.append("     this.getThisObj = function(){ \n");
		script.append("         return this.getfaxid(); \n");
		script.append("     }; \n");
		
		// Appends to the number div's current contents; the row stores its number only in that
		// div, so there is no separate value to keep in step.
		script.append("     this.inputFaxNum = function(faxnum){ \n");
		script.append("         var oldval = this.getdivTagName0().innerHTML; \n");
		script.append("         this.getdivTagName0().innerHTML = oldval+faxnum; \n");
		script.append("			var newval = this.getdivTagName0().innerHTML; \n ");
		script.append("			if(newval.length>29){ \n ");
		script.append("				//this.getdivTagName0().style.marginLeft = '-' + 14*(newval.length-30)+'px'; \n ");
		script.append("			} \n ");
		script.append("     }; \n");
		
		// Drops the last character of the div's innerHTML; an empty row stays empty, since
		// substring(0, -1) gives ''.
		script.append("     this.pressBackspace = function(){ \n");
		script.append("         var oldval = this.getdivTagName0().innerHTML; \n");
		script.append("         this.getdivTagName0().innerHTML = oldval.substring(0, oldval.length-1); \n");
		script.append("     } \n");
		
		script.append("     this.clear = function(){ \n");
		script.append("         this.getdivTagName0().innerHTML = ''; \n");
		script.append("     }; \n");
		
		// The number is whatever the div holds; the controller's checks compare its length and
		// test it against ''.
		script.append("     this.getFaxnum = function(){ \n");
		script.append("         return this.getdivTagName0().innerHTML; \n");
		script.append("     }; \n");
		
		script.append("     this.getId = function() { \n");
		script.append("         return id; \n");
		script.append("     }; \n");
		
		script.append("     this.getIndex = function() { \n");
		script.append("         return index; \n");
		script.append("     }; \n");
		
		// True after select and false after release; the constructor starts it false.
		script.append("     this.getSelected = function() { \n");
		script.append("         return selected; \n");
		script.append("     }    \n");
		script.append("  }  \n");

		return script.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Zero is replaced by 10 and written back, so later reads return 10; any other value, negative
	 * included, is returned as set.
	 */
	public int getMaxSize() {
		if(this.maxSize==0){
			this.maxSize = 10;
		}
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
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

	public String getEventHandler() {
		return eventHandler;
	}

	public void setEventHandler(String eventHandler) {
		this.eventHandler = eventHandler;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Keeps the raw text and, when it is neither null nor empty, parses it as a JSON array, whose
	 * entries getBody reads by row index with getString. A null or empty value leaves in place any
	 * array parsed by an earlier call.
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		if(this.defaultValue!=null && !"".equals(defaultValue))
		{	defaultValueArray = new JSONArray(this.defaultValue);
		}
	}

	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * The class declares its own themeManager field, hiding the inherited one; both are assigned
	 * here so the two fields hold the same instance.
	 */
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

	public String getType() {
		return type;
	}

	/**
	 * Only "big", in any letter case, changes rendering; getBody compares it on every render, so
	 * the value set last before rendering wins.
	 */
	public void setType(String type) {
		this.type = type;
	}  
	

}
