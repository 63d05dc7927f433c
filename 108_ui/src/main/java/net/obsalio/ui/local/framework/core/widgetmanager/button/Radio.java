/*
 * Widget that renders a group of radio buttons as absolutely positioned tables, plus the
 * JavaScript that tracks which button is pressed. getBody splits the comma-separated body into
 * captions. It emits a script line that creates a RadioButton object named after the id, with one
 * element id per caption, and then one table per caption whose onmousedown calls that object's
 * press method. getScript supplies the RadioButton constructor, and getCss supplies the normal,
 * pressed and disabled styles that the script switches between. Button indices are 1-based
 * throughout, so a defaultIdx of 0 leaves every button unpressed.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

public class Radio extends AbstractWidget {
	
	private String id;
	private int xpos;
	private int ypos;
	private String onmousedown;
	/**
	 * Comma-separated captions, one per button; StringTokenizer skips empty tokens, so "A,,B"
	 * yields two buttons and an empty body yields none.
	 */
	private String body = "";
	/**
	 * 1-based index of the button that starts pressed; it is written into the constructor call and
	 * compared against each table's index.
	 */
	private int defaultIdx;
	
	/**
	 * The CSS in getCss spells these class names out literally, so changing one of these constants
	 * means repeating the change there.
	 */
	private static final String CLICKED_BTN_CLASSNAME = "Radio_p";
	private static final String NORMAL_BTN_CLASSNAME = "Radio_n";
	
	public Radio(WidgetContext widgetContext) {
		super(widgetContext);
	}

	
	protected String getBody() {
		
		StringBuilder buffer = new StringBuilder();
		Iterator<String> itr;
		String contents;
		int maxbuttons = 0;
		int left = 0;
		int top = 0;
		
		// Tokens are collected first because the button count is needed before any markup is
		// written.
		StringTokenizer token = new StringTokenizer(body,",");
		ArrayList<String> listValues = new ArrayList<String>();
		
		int tokencount=0;
		while (token.hasMoreTokens()){
			listValues.add(token.nextToken());
			tokencount++;
		}
		maxbuttons = tokencount;
		
		itr= listValues.iterator(); 
		itr = listValues.iterator(); 
		
		buffer.append("<script>\n");
		buffer.append("\t ").append(id)
			.append(" = new RadioButton('").append(id)
			.append("', [");
		
		int radios = 1;
		// Builds the element id list; for example, id "r" with three captions gives
		// ['r_1','r_2','r_3'], with a comma after every entry except the last, and an empty body
		// gives [].
		for(; radios <=  maxbuttons; radios++){
			buffer.append("'").append( id ).append("_").append( radios ).append("'");
			
			if(maxbuttons==1){
				break;
			}else{		
				if(radios != maxbuttons){
					buffer.append(",");
				}
				
			}
		}
					
		buffer.append("],").append( defaultIdx ).append(");\n");
		// The callback is attached only when onmousedown is non-empty; the script's press calls it
		// after switching the pressed button.
		if(this.getOnmousedown() != null && this.getOnmousedown().length() != 0 ){
			buffer.append("\t").append( this.getId() ).append(".callback = function () { ").append( this.getOnmousedown() ).append("};\n");					
		}		
		buffer.append("</script>\n\n");

		buffer.append("<!-- Radiobutton(start) -->\n");
		
		
		for(int index=1; index<=maxbuttons; index++){
			// Double quotes are removed from each caption before it is placed in the span.
			contents = itr.next().replaceAll("\"",""); 
				
			// three buttons per column, columns laid out left to right
			top = ypos + ((index - 1) % 3) *105;
			// Example: the fourth button (index 4) gets top = ypos + (3 % 3) * 105 = ypos and left
			// = xpos + (3 / 3) * 290 = xpos + 290, so it starts the second column.
			left = xpos + ((index - 1) / 3) *290;
			
			String className = "";
			// Only the default button starts with the pressed class, which matches currentIdx
			// starting from the same defaultIdx in the script.
			if (defaultIdx == index) {
				className = this.CLICKED_BTN_CLASSNAME;
			} else {
				className = this.NORMAL_BTN_CLASSNAME;
			}
		
			buffer.append("<table id='").append( id ).append("_")
				.append( index ).append("' class='").append (className).append("'");
			buffer.append("	height='60'\n");

			buffer.append("	style='position: absolute;top:")
				.append( top ).append("px; left:").append( left ).append("px;'\n");
		
			// press receives the table element itself and its 1-based index, which becomes
			// currentIdx.
			buffer.append("	onmousedown=\"").append( id ).append(".press(this,").append( index ).append(");\" cellspacing='0' cellpadding='0'>\n");
			
			buffer.append("	<tr>\n");
			
			buffer.append("		<td class='img' width='60' height='60'></td>\n");
			
			buffer.append("		<td class='caption' width='230' height='60'><span style='padding-left:10px;'>").append( contents ).append("</span></td>\n");
			
		  	buffer.append("	</tr>\n");
		  	buffer.append("</table>\n");
		}
		
		buffer.append("<!-- Radiobutton(end) -->\n");
		
		return buffer.toString();
	}
	
	
	/**
	 * The Radio_d rules apply only after the script's disable switches a table to that class;
	 * nothing in getBody emits it.
	 */
	protected String getCss() {
		StringBuilder style = new StringBuilder();
		
		style.append(".Radio_n .img {\n");
		style.append("\tbackground-image: url('/framework/_luifwWidgetImages/img_cut/btn_radio_nor.gif');\n");
		style.append("}\n");

		style.append(".Radio_n .caption {\n");
		style.append("\tcolor: black;\n");
		style.append("}\n");
		
		style.append(".Radio_p .img {\n");
		style.append("\tbackground-image: url('/framework/_luifwWidgetImages/img_cut/btn_radio_press.gif');\n");
		style.append("}\n");
		
		style.append(".Radio_p .caption {\n");
		style.append("\tcolor: black;\n");
		style.append("}\n");

		style.append(".Radio_d .img {\n");
		style.append("\tbackground-image: url('/framework/_luifwWidgetImages/img_cut/btn_radio_dis.gif');\n");
		style.append("}\n");

		style.append(".Radio_d .caption {\n");
		style.append("\tcolor: gray;\n");
		style.append("}\n");
				
		return style.toString();
	}
	
	protected String getScript() {
		StringBuilder script = new StringBuilder();

		
		script.append("function RadioButton( id, btns, defaultIdx) {\n");
		script.append("\tvar currentIdx = defaultIdx;\n");
		script.append("\tthis.id = id;\n");

		script.append("\tthis.press = function (obj, idx) {\n");
		script.append("\t\tplayGeneralSound(); ");
		// Pressing a disabled or already pressed button returns early, so the callback fires only
		// when the selection actually changes.
		script.append("\t\tif(obj.className=='Radio_d' || obj.className == '"+CLICKED_BTN_CLASSNAME+"') return;\n");
		script.append("\t\tthis.resetAll();\n");
		script.append("\t\tcurrentIdx = idx;\n");
		script.append("\t\tobj.className = '"+CLICKED_BTN_CLASSNAME+"';\n");
		script.append("\t\tif(this.callback) this.callback();\n");
		script.append("\t};\n");
		
		script.append("\tthis.disable = function (idx) {\n");
		script.append("\t\tdocument.getElementById(id+'_'+idx).className = 'Radio_d';\n");
		script.append("\t};\n");
		
		script.append("\tthis.enable = function (idx) {\n");
		script.append("\t\tdocument.getElementById(id+'_'+idx).className = '"+NORMAL_BTN_CLASSNAME+"';\n");
		script.append("\t};\n");
		
		// resetAll returns any pressed button to the normal class and sets currentIdx to 0;
		// buttons in the disabled class keep it.
		script.append("\tthis.resetAll = function() {\n");
		script.append("\t\tfor(i =0; i< btns.length ; i++)\t{ \n");
		script.append("\t\t\tif(document.getElementById(btns[i]).className == '"+CLICKED_BTN_CLASSNAME+"') {\n");
		script.append("\t\t\t\tdocument.getElementById(btns[i]).className = '"+NORMAL_BTN_CLASSNAME+"';\n");
		script.append("\t\t\t}\n");
		script.append("\t\t\tcurrentIdx = 0;\n");
		script.append("\t\t}\n");
		script.append("\t};\n");		

		// set takes a 1-based index, hence btns[idx-1], and unlike press it does not invoke the
		// callback.
		script.append("\tthis.set = function(idx) {\n");
		script.append("\t\tthis.resetAll();\n");	
		script.append("\t\tdocument.getElementById(btns[idx-1]).className = '"+CLICKED_BTN_CLASSNAME+"'\n");
		script.append("\t\tcurrentIdx = idx;\n");
		script.append("\t};\n");
		
		script.append("\tthis.getIndex = function() {\n");
		script.append("\t\treturn  currentIdx;\n");
		script.append("\t};\n");
				
		script.append("};\n");
		return script.toString();
	}

	public String getId() {
		return id;
	}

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

	public String getOnmousedown() {
		return onmousedown;
	}
	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	public int getDefaultIdx() {
		return defaultIdx;
	}
	public void setDefaultIdx(int defaultIdx) {
		this.defaultIdx = defaultIdx;
	}

	public void setBody(String body) {
		this.body = body;
	}

	
}
