/*
 * Renders a spin selector: a caption div above a three-cell table whose middle cell shows one
 * entry of a value list, with left and right cells that step backward and forward through it,
 * wrapping at both ends. getBody emits the markup plus an inline script that builds a client-side
 * Spin object under the widget id, getScript supplies that Spin constructor, and getCss styles the
 * cell and caption classes. Sizes, image URLs and colours all come from ThemeManager messages, so
 * setThemeManager must run before any of the three render methods or they fail on a null manager.
 * The setters only fill fields that these render methods read.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import java.util.ArrayList;
import java.util.StringTokenizer;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Spin button.
 */
public class Spin extends AbstractWidget {

	/**
	 * Shadows the inherited themeManager field; setThemeManager writes both, so this class and its
	 * superclass see the same manager.
	 */
	private ThemeManager themeManager;

	/**
	 * Only the exact value "UpDn" switches the table to the SpinUpDn class family; any other
	 * value, including the empty default, renders the plain Spin family.
	 */
	private String type = "";
	private String id = "";
	private int xpos;
	private int ypos;
	private String onclickLeft = "";
	private String onclickRight = "";
	/**
	 * Index into the body list. getBody writes 0 back into this field when the index is past the
	 * last entry, so the value emitted to the client script matches the cell text rendered on the
	 * server.
	 */
	private int defaultValue;
	private String caption = "";
	/**
	 * Comma-separated list copied verbatim between the brackets of a JavaScript array literal, so
	 * each entry must be valid JavaScript, for example "\"A\",\"B\",\"C\"".
	 */
	private String body = "";
	private String emptyFunc = "";
	private String onclickBody = "";  
	/**
	 * Kept as a string and parsed as an int only when non-empty; an empty value falls back to the
	 * theme's Spin.C.W width.
	 */
	private String textWidth = "";  
	/**
	 * Script bodies run when a press lands on a right or left cell whose class already has the _d
	 * suffix.
	 */
	private String ondisableRight = ""; 
	private String ondisableLeft = ""; 



	/** Class constructor. */
	public Spin(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/** {@inheritDoc} */
	@Override
	protected String getBody() {	

		StringBuilder contents = new StringBuilder();
		String bodyDefault = "";
		// Double quotes are stripped so the server-rendered default text shows A rather than "A";
		// the script still receives the original quoted list.
		String st = body.replaceAll("\"", "");
		StringTokenizer token = new StringTokenizer(st, ",");
		
		ArrayList<String> listValues = new ArrayList<String>();
		
		while(token.hasMoreTokens()) {
			String value = token.nextToken();
			listValues.add(value);
		}	
		
		// With three values and defaultValue 5, the bound is 2, so the index resets to 0. An empty
		// body gives a bound of -1, and get(0) on the empty list below then throws
		// IndexOutOfBoundsException.
		if(this.defaultValue > listValues.size()-1){ 
			defaultValue = 0;
		}
		
		bodyDefault = listValues.get(this.defaultValue);
		
		// Throws NumberFormatException if the theme value, or a non-empty textWidth below, is not
		// an integer.
		int textField = Integer.parseInt(this.themeManager.getMessage("Spin.C.W"));
		
		if (getTextWidth()!=null && getTextWidth().length() != 0) {
			textField = Integer.parseInt(getTextWidth());
		}
		
		// The table spans the text cell plus both arrow cells; for example, a text width of 100
		// with arrow widths of 20 and 20 gives 140px.
		int tableWidth = textField + Integer.parseInt(this.themeManager.getMessage("Spin.L.W")) +
				Integer.parseInt(this.themeManager.getMessage("Spin.R.W"));

		contents.append("<!-- Spin Button(start) -->\n");
		contents.append("<script>\n");
		// Declares a page-level array named <id>_lst, which the constructor call on the next
		// statement receives as its value list.
		contents.append("\t").append(getId()).append("_lst = [").append(this.body)
		.append("];\n");
		// The Spin instance is stored under the bare id, which is why the onmousedown attributes
		// below can call <id>.leftPress(this) and <id>.rightPress(this).
		contents.append("\t").append(getId()).append(" = new Spin('")
		.append(getId()).append("',").append(getId()).append("_lst, ")
		.append(getDefaultValue()).append(");\n");        
		// Each handler is attached only when its script is non-empty. The client code tests for
		// the property before calling it, so an omitted handler is simply skipped.
		if (getOnclickLeft() != null && getOnclickLeft().length() != 0) {
			contents.append("\t").append(getId()).append(".callbackLeft = function () { ")
			.append(getOnclickLeft())
			.append("};\n");
		}
		if (getOnclickRight() != null && getOnclickRight().length() != 0) {
			contents.append("\t").append(getId()).append(".callbackRight = function () { ")
			.append(getOnclickRight())
			.append("};\n");
		}
		// Attached as emptyFunc, which delVal calls after the last value has been removed.
		if (getEmptyFunc() != null && getEmptyFunc().length() != 0) {
			contents.append("\t").append(getId()).append(".emptyFunc = function () { ")    
			.append(getEmptyFunc())
			.append("};\n");
		}
		// Attached as callbackDisableLeft, which leftPress calls instead of stepping when the left
		// cell is in its _d state.
		if (getondisableLeft() != null && getondisableLeft().length() != 0) {
			contents.append("\t").append(getId()).append(".callbackDisableLeft = function () { ")    
			.append(getondisableLeft())
			.append("};\n");
		}
		if (getondisableRight() != null && getondisableRight().length() != 0) {
			contents.append("\t").append(getId()).append(".callbackDisableRight = function () { ")    
			.append(getondisableRight())
			.append("};\n");
		}
		contents.append("</script>\n");

		// The caption id <id>_caption is what changeImg and changeCaption look up; its _n class
		// suffix is swapped to _d on disable.
		contents.append("<div id='").append(getId()).append("_caption' class='SpinCaption_n'\n");
		contents.append("\tstyle='position: absolute; top: ").append(getYpos()).append("px; left: ")
	        .append(getXpos()).append("px; width: ").append(tableWidth)
	        .append("px; height: 25px;'>\n");
		contents.append("\t").append(getCaption()).append("</div>\n");
		contents.append("\n");

		String className = "Spin";
		if("UpDn".equals(this.type)) {
			className = "SpinUpDn";
		}
		
		// The table id is the widget id with a leading underscore, so it stays distinct from the
		// <id>_left, <id>_body and <id>_right cell ids the script looks up.
		contents.append("<table id='").append("_").append(getId()).append("' class='").append(className).append("'\n");
		// The table sits 25px below ypos, directly under the 25px-high caption div.
		contents.append("\tstyle='position: absolute; top: ").append(getYpos()+25).append("px; left: ")
	            .append(getXpos()).append("px; width: ").append(tableWidth)
	            .append("px; height: ").append(this.themeManager.getMessage("Spin.H")).append("px;'\n");
		contents.append("\tcellspacing='0' cellpadding='0' border='0'>\n");
		contents.append("\t<tr>\n");
		// Cell classes end in _n (normal), and the script swaps the suffix to _p (pressed) or _d
		// (disabled). The text before the underscore must stay the same, because changeImg keeps
		// only that part.
		contents.append("\t\t<td id='").append(getId()).append("_left' class='left_n' width='")
	            .append(this.themeManager.getMessage("Spin.L.W")).append("'\n");
		contents.append("\t\t\tonmousedown=\"").append(getId()).append(".leftPress(this)\"></td>\n");
		contents.append("\t\t<td id='").append(getId()).append("_body' class='center_n' width='").append(textField).append("' align='center'\n");
		
		// Inserted raw into a double-quoted attribute, so the script must not contain unescaped
		// double quotes.
		if (getOnclickBody() != null && getOnclickBody().length() != 0) {
			contents.append("\t\t\tonmousedown=\"").append(getOnclickBody()).append("\"\n");
		}
		// The client constructor never writes the cell, so this server-side default is the text
		// shown until the first press or value change.
		contents.append("\t\t\tvalign='middle'>").append(bodyDefault).append("</td>\n");
		contents.append("\t\t<td id='").append(getId()).append("_right' class='right_n' width='")
        .append(this.themeManager.getMessage("Spin.R.W")).append("'\n");
		contents.append("\t\t\tonmousedown=\"").append(getId()).append(".rightPress(this)\"></td>\n");
		contents.append("\t</tr>\n");
		contents.append("</table>\n");
		contents.append("<!-- Spin Button(end) -->\n");

		return contents.toString();
	}

	/** {@inheritDoc} */
	@Override
	protected String getCss() {

		// Each cell gets _n, _p and _d rules for both the Spin and SpinUpDn families, and only the
		// arrow images differ between the two. The class names must match the suffixes that
		// changeImg and toggleImg produce.
		StringBuilder style = new StringBuilder();

		style.append(".Spin .left_n {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.L.N")).append("');\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .center_n {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.C.N")).append("');\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.C.N.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.C.FS")).append("px;\n");
		style.append("\ttext-align: center;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .right_n {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.R.N")).append("');\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .left_p {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.L.P")).append("');\n");
		style.append("}\n");
		style.append("\n");

		style.append(".Spin .center_p {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.C.P")).append("');\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.C.P.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.C.FS")).append("px;\n");
		style.append("\ttext-align: center;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .right_p {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.R.P")).append("');\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .left_d {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.L.D")).append("');\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .center_d {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.C.D")).append("');\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.C.D.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.C.FS")).append("px;\n");
		style.append("\ttext-align: center;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".Spin .right_d {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.R.D")).append("');\n");
		style.append("}\n");
		
		//Spin UpDn type
		style.append(".SpinUpDn .left_n {\n");
		// The UpDn arrows read the Spin.UD.* theme keys, while the centre cell reuses the same
		// Spin.C.* keys as the plain family.
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.UD.L.N")).append("');\n");
		style.append("}\n");
		style.append("\n");
		style.append(".SpinUpDn .center_n {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.C.N")).append("');\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.C.N.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.C.FS")).append("px;\n");
		style.append("\ttext-align: center;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".SpinUpDn .right_n {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.UD.R.N")).append("');\n");
		style.append("}\n");
		style.append(".SpinUpDn .left_p {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.UD.L.P")).append("');\n");
		style.append("}\n");
		style.append("\n");

		style.append(".SpinUpDn .center_p {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.C.P")).append("');\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.C.P.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.C.FS")).append("px;\n");
		style.append("\ttext-align: center;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".SpinUpDn .right_p {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.UD.R.P")).append("');\n");
		style.append("}\n");
		style.append(".SpinUpDn .left_d {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.UD.L.P")).append("');\n");
		style.append("}\n");
		style.append("\n");
		style.append(".SpinUpDn .center_d {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.C.D")).append("');\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.C.D.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.C.FS")).append("px;\n");
		style.append("\ttext-align: center;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".SpinUpDn .right_d {\n");
		style.append("\tbackground-image: url('").append(this.themeManager.getMessage("Spin.UD.R.P")).append("');\n");
		style.append("}\n");
		
		//caption
		style.append("\n");
		// The _n and _d caption rules are the pair that enable and disable toggle on the
		// <id>_caption div.
		style.append(".SpinCaption_n {\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.CAP.N.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.CAP.FS")).append("px;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		style.append("\n");
		style.append(".SpinCaption_d {\n");
		style.append("\tcolor: ").append(this.themeManager.getMessage("Spin.CAP.D.FC")).append(";\n");
		style.append("\tfont-size: ").append(this.themeManager.getMessage("Spin.CAP.FS")).append("px;\n");
		style.append("\tfont-weight: normal;\n");
		style.append("}\n");
		


		return style.toString();
	}	

	/** {@inheritDoc} */
	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();

		// currentIdx and valList live in the constructor's closure, so the only way to read or
		// change them from outside is through the methods defined here.
		script.append("window.Spin = function(spinId, spinVal_lst, defaultIdx) {\n");
		script.append(" var spinId = spinId;\n");
		script.append(" var currentIdx = defaultIdx;\n");
		script.append(" var valList = spinVal_lst;\n");
		script.append("\n");
		script.append(" this.body;\n");
		script.append(" this.left;\n");
		script.append(" this.right;\n");
		script.append("\n");
		script.append(" this.getbody = function(){\n");
		// Looks the element up on first use and caches it on the instance; later calls reuse the
		// cached node.
		script.append("     if(this.body == null) return this.body = document.getElementById(spinId+'_body');\n");
		script.append("     else return this.body;\n");            
		script.append(" };\n");
		script.append("\n");
		script.append(" this.getleft = function(){\n");
		script.append("     if(this.left == null) return this.left = document.getElementById(spinId+'_left');\n");
		script.append("     else return this.left;\n");            
		script.append(" };\n");
		script.append("\n");
		script.append(" this.getright = function(){\n");
		script.append("     if(this.right == null) return this.right = document.getElementById(spinId+'_right');\n");
		script.append("     else return this.right;\n");            
		script.append(" };\n");
		script.append(" \n");      
		script.append(" this.getIdx = function() {\n");
		script.append("     return currentIdx;\n");
		script.append(" };\n");
		script.append("\n");
		// Performs no range check, so an index outside valList puts undefined into the cell.
		script.append(" this.setIdx = function(val) {\n");
		script.append("     currentIdx = val;\n");            
		script.append("     this.getbody().innerHTML = valList[currentIdx];\n");
		script.append(" };\n");
		script.append("\n");
		script.append(" this.getVal = function() {\n");
		script.append("     return valList[currentIdx];\n");
		script.append(" };\n");
		script.append("\n");
		// Scans the whole list, so the last matching entry wins; with no match the index falls
		// back to 0. For example, setting 'B' on ['A','B','B'] selects index 2.
		script.append(" this.setVal = function(value) {\n");
		script.append("     targetIdx = 0;\n");
		script.append("     for(i=0; i<valList.length; i++)\n");
		script.append("     {\n");
		script.append("         if(valList[i] == value)\n");
		script.append("             targetIdx=i;\n");
		script.append("     }\n");
		script.append("     currentIdx = targetIdx;\n");
		script.append("     this.getbody().innerHTML = valList[currentIdx];\n");
		script.append(" };\n");
		script.append("\n");
		// Adding to an empty list re-enables the widget and resets the index to 0 before the push,
		// so the cell then shows the newly added value.
		script.append(" this.addVal = function(value) {\n");
		script.append("     if(valList.length == 0)\n");
		script.append("     {\n");
		script.append("         this.enable();\n");
		script.append("         currentIdx=0;\n");
		script.append("     }\n");
		script.append("     valList.push(value);\n");
		script.append("     this.getbody().innerHTML = valList[currentIdx];\n");
		script.append(" };\n");
		script.append("\n");
		// Removes every entry equal to value. delIdx ends at the last removed position, and
		// matchCheckSum counts the kept entries, so a count equal to the old length means nothing
		// matched and the method returns unchanged.
		script.append(" this.delVal = function(value) {\n");
		script.append("     tmpValList = new Array();\n");
		script.append("     preSubList = valList;\n");
		script.append("     matchCheckSum = 0;\n");
		script.append("     delIdx = 0;\n");
		script.append("     for(i=0; i<valList.length; i++)\n");
		script.append("     {\n");
		script.append("         if(valList[i] != value)\n");
		script.append("         {\n");
		script.append("             tmpValList.push(valList[i]);\n");
		script.append("             matchCheckSum++;\n");
		script.append("         } else\n");
		script.append("         {\n");
		script.append("             delIdx=i;\n");
		script.append("         }\n");
		script.append("     }\n");
		script.append("     if(matchCheckSum == valList.length) return;\n");
		script.append("     valList = tmpValList;\n");
		// An empty list shows the literal text 'empty', which leftPress and rightPress check in
		// order to ignore presses. The widget is then disabled before emptyFunc runs.
		script.append("     if(valList.length == 0)\n");
		script.append("     {\n");
		script.append("         this.getbody().innerHTML = 'empty';\n");
		script.append("         this.disable();\n");
		script.append("         if(this.emptyFunc) this.emptyFunc();\n");
		script.append("         return;\n");
		script.append("     }\n");
		// A removal before the current entry shifts it down one; for ['a','b','c'] at index 2,
		// deleting 'a' moves the index to 1, which still shows 'c'. Deleting 'c' at index 2
		// instead leaves index 2 past the end, so it resets to 0.
		script.append("     if (delIdx < currentIdx)\n");
		script.append("     {\n");
		script.append("         currentIdx--;\n");
		script.append("         this.getbody().innerHTML = valList[currentIdx];\n");
		script.append("     }\n");
		script.append("     else if(currentIdx > valList.length-1 || value==preSubList[currentIdx])\n");
		script.append("     {\n");
		script.append("         currentIdx=0;\n");
		script.append("         this.getbody().innerHTML = valList[currentIdx];\n");
		script.append("     }\n");
		script.append(" };\n");
		script.append("\n");
		// Re-enables only for a non-empty list. The current index is kept when it still fits the
		// new list, and otherwise resets to 0.
		script.append(" this.setValues = function(valueList) {\n");            
		script.append("     if(valueList.length > 0) this.enable();\n");
		script.append("     if(currentIdx > valueList.length-1) currentIdx = 0;\n");
		script.append("     valList = valueList;\n");
		script.append("     this.getbody().innerHTML = valList[currentIdx];\n");            
		script.append(" };\n");
		script.append("\n");
		// Moves the caption and all three cells to their _d classes; enable below moves the same
		// four elements back to _n.
		script.append(" this.disable = function() {\n");
		script.append("     changeImg(spinId+'_caption','_d');\n");
		script.append("     changeImg(spinId+'_left','_d');\n");
		script.append("     changeImg(spinId+'_body','_d');\n");
		script.append("     changeImg(spinId+'_right','_d');\n");
		script.append(" };\n");
		script.append("\n");
		script.append(" this.enable = function() {\n");
		script.append("     changeImg(spinId+'_caption','_n');\n");
		script.append("     changeImg(spinId+'_left','_n');\n");
		script.append("     changeImg(spinId+'_body','_n');\n");
		script.append("     changeImg(spinId+'_right','_n');\n");
		script.append(" };\n");
		script.append("\n");
		script.append(" this.leftDisable = function() {\n");
        script.append("     changeImg(spinId+'_left','_d');\n");
        script.append(" };\n");
        script.append("\n");
        
        script.append(" this.leftEnable = function() {\n");
        script.append("     changeImg(spinId+'_left','_n');\n");
        script.append(" };\n");
        script.append("\n");
        
        script.append(" this.rightDisable = function() {\n");
        script.append("     changeImg(spinId+'_right','_d');\n");
        script.append(" };\n");
        script.append("\n");
        
        script.append(" this.rightEnable = function() {\n");
        script.append("     changeImg(spinId+'_right','_n');\n");
        script.append(" };\n");
        script.append("\n");  
        
        // Reads the text after the first underscore of the class name and returns the strings 'y'
        // or 'n', not booleans.
        script.append(" this.isDisable = function() {\n");
        script.append("     if(this.getbody().className.split(\"_\")[1] == 'd') return 'y';\n");
        script.append("     else return 'n';\n");
        script.append(" };\n");
        script.append("\n"); 
        
        script.append(" this.isDisableLeft = function() {\n");
        script.append("     if(this.getleft().className.split(\"_\")[1] == 'd') return 'y';\n");
        script.append("     else return 'n';\n");
        script.append(" };\n");
        script.append("\n"); 
        
        script.append(" this.isDisableRight = function() {\n");
        script.append("     if(this.getright().className.split(\"_\")[1] == 'd') return 'y';\n");
        script.append("     else return 'n';\n");
        script.append(" };\n");
        script.append("\n");     
        
        //change caption
        script.append("\tthis.changeCaption = function(caption){ \n ");                            
        script.append("\t\tdocument.getElementById(spinId+'_caption').innerHTML = caption;  \n "); 
        script.append("\t}; \n ");
        
        // A sound plays before any check, so a press that is then ignored because the list is
        // empty or the cell is disabled still plays playNoSound or playGeneralSound. A disabled
        // cell runs callbackDisableLeft and returns without stepping.
        script.append(" this.leftPress = function(obj) {\n");
        script.append(" if(this.isDisable()=='y' || this.isDisableLeft()=='y') {playNoSound();}else{playGeneralSound();}");
        script.append("     if(this.getbody().innerHTML == 'empty')\n");
        script.append("         return;\n");
        script.append("     if(obj.className.split(\"_\")[1] == 'd')\n");
        script.append("          { if(this.callbackDisableLeft) this.callbackDisableLeft(); return; }\n");
        script.append("\n");
        script.append("     toggleImg(obj, 'left_n', 'left_p');\n");
        // Steps backward and wraps, so index 0 moves to the last entry. The new text is written to
        // the element that DomUtil.getNextElement returns for the left cell, not through getbody.
        script.append("     (currentIdx == 0) ? currentIdx = valList.length-1 : currentIdx--;\n");
        script.append("     DomUtil.getNextElement(obj,1).innerHTML = valList[currentIdx];\n");
        script.append("     if(this.callbackLeft) this.callbackLeft();\n");
        script.append("\n");
        script.append(" };\n");
        script.append("\n");
        script.append(" this.rightPress = function(obj) {\n");
        script.append(" if(this.isDisable()=='y' || this.isDisableRight()=='y') {playNoSound();}else{playGeneralSound();}");
        script.append("     if(this.getbody().innerHTML == 'empty')\n");
        script.append("         return;\n");
        script.append("     if(obj.className.split(\"_\")[1] == 'd')\n");
        script.append("          { if(this.callbackDisableRight) this.callbackDisableRight(); return; }\n");
        script.append("\n");
        script.append("     toggleImg(obj, 'right_n', 'right_p');\n");
        // Steps forward and wraps; with three values, index 2 moves to 0. callbackRight runs only
        // after the index and text have been updated.
        script.append("     (currentIdx == valList.length-1) ? currentIdx = 0: currentIdx++;\n");
        script.append("     DomUtil.getPreviousElement(obj,1).innerHTML = valList[currentIdx];\n");
        script.append("     if(this.callbackRight) this.callbackRight();\n");
        script.append("\n");
        script.append(" };\n");
        script.append("\n");
        // Assigned without var, so changeImg becomes a page-level function that every constructed
        // Spin redefines. It keeps the class text before the first underscore and appends the
        // flag, for example turning 'left_p' into 'left_d'.
        script.append(" changeImg = function(targetId, flag)\n");
        script.append(" {\n");
        script.append("     var classList = document.getElementById(targetId).className.split(\"_\");\n");
        script.append("     document.getElementById(targetId).className = classList[0]+flag;\n");
        script.append(" };\n");
        script.append("\n");
        script.append(" function toggleImg(obj, normalCss, pressedCss) {\n");
        // The pressed class is shown for 100 ms, then restored to normal unless the widget was
        // disabled in between.
        script.append("         obj.className = pressedCss;\n");
        script.append("         setTimeout(function() {\n");
        script.append("             if(obj.className == pressedCss) obj.className = normalCss;\n");
        script.append("         }, 100);\n");
        script.append("     };\n");
        script.append("}\n");
      
		return script.toString();
	}

	/**
	 * Gets the ID of the Spin object.
	 * 
	 * @return Spin object ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the ID of the Spin object. 
	 * The script-created Spin instance has the same name.
	 * 
	 * @param id Spin ID
	 */
	public void setId(String id) {
		// The id becomes both a page-level JavaScript variable name and the prefix of the element
		// ids, so it must be a valid identifier.
		this.id = id;
	}


	/**
	 * Gets the x coordinate of the Spin object.
	 * 
	 * @return Spin object x coordinate
	 */
	public int getXpos() {
		return xpos;
	}

	/**
	 * Sets the x coordinate of the Spin object. 
	 * 
	 * @param xpos Spin x coordinate
	 */
	public void setXpos(int xpos) {
		this.xpos = xpos;
	}


	/**
	 * Gets the y coordinate of the Spin object.
	 * 
	 * @return Spin object y coordinate
	 */
	public int getYpos() {
		return ypos;
	}

	/**
	 * Sets the y coordinate of the Spin object. 
	 * 
	 * @param ypos Spin y coordinate
	 */
	public void setYpos(int ypos) {
		this.ypos = ypos;
	}

	/**
	 * Gets the onclick script of the LeftButton object.
	 * 
	 * @return Spin Left onclick script
	 */
	public String getOnclickLeft() {
		return onclickLeft;
	}

	/**
	 * Sets the onclick script of the LeftButton object. 
	 * 
	 * @param onclickLeft script run on the LeftButton onclick 
	 */
	public void setOnclickLeft(String onclickLeft) {
		this.onclickLeft = onclickLeft;
	}


	/**
	 * Gets the onclick script of the RightButton object.
	 * 
	 * @return Spin Right onclick script
	 */
	public String getOnclickRight() {
		return onclickRight;
	}

	/**
	 * Sets the onclick script of the RightButton object. 
	 * 
	 * @param onclickRight script run on the RightButton onclick 
	 */
	public void setOnclickRight(String onclickRight) {
		this.onclickRight = onclickRight;
	}


	/**
	 * Gets the index of the default value of the selector body.
	 * 
	 * @return default value index
	 */
	public int getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the index of the default value of the selector body. 
	 * 
	 * @param defaultValue default value index
	 */
	public void setDefaultValue(int defaultValue) {
		// getBody replaces this value with 0 when it is past the last entry of the body list.
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets the selector caption(label).
	 * 
	 * @return selector caption
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * Sets the selector caption(label). 
	 * 
	 * @param caption selector caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	/**
	 * The value must be a JavaScript array-literal body, such as quoted strings separated by
	 * commas; see the body field.
	 */
	public void setBody(String body) {
		this.body = body;
	}
	
	public String getEmptyFunc() {
		return emptyFunc;
	}

	/**
	 * Script body that runs after delVal removes the final value and the widget has been disabled.
	 */
	public void setEmptyFunc(String emptyFunc) {
		this.emptyFunc = emptyFunc;
	}

	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	@Override
	public void setThemeManager(ThemeManager themeManager) {
		// Both the local and the inherited field are set, because the render methods read the
		// local one.
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

	public String getOnclickBody() {
		return onclickBody;
	}

	public void setOnclickBody(String onclickBody) {
		this.onclickBody = onclickBody;
	}

	public String getTextWidth() {
		return textWidth;
	}

	/**
	 * Must be empty or an integer string, since getBody parses it with Integer.parseInt.
	 */
	public void setTextWidth(String textWidth) {
		this.textWidth = textWidth;
	}
	public String getondisableRight() {
		return ondisableRight;
	}

	/**
	 * Script body that rightPress runs when the right cell is in its _d state.
	 */
	public void setondisableRight(String ondisableRight) {
		this.ondisableRight = ondisableRight;
	}
	
	public String getondisableLeft() {
		return ondisableLeft;
	}

	/**
	 * Script body that leftPress runs when the left cell is in its _d state.
	 */
	public void setondisableLeft(String ondisableLeft) {
		this.ondisableLeft = ondisableLeft;
	}
	
	public String getType() {
		return type;
	}

	/**
	 * Set to "UpDn" to render with the SpinUpDn classes; any other value keeps the plain Spin
	 * classes.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
