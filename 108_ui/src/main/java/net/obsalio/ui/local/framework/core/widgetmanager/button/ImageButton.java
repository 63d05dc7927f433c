/*
 * Renders an absolutely positioned image button as an HTML fragment with inline script, and
 * supplies the client-side ImageButton and ImageButtonGroup constructors that the fragment calls.
 * getBody fills in missing image URLs from the theme for some button types, emits alert calls when
 * the three image URLs are incomplete, builds one client object named by the id, registers it with
 * a group created on first use, and writes the img tag for the current state. The client group
 * gives radio-like behaviour: pressing one member puts every other member back to normal and
 * copies the pressed member's value into the group. setThemeManager must be called before getBody
 * whenever all three URLs are unset, because the theme lookup goes through that field.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * Widget whose configuration is plain strings set through the setters and read back through
 * getters, some of which normalise the stored value.
 */
public class ImageButton extends AbstractWidget{

	/**
	 * Used both as the name of the global script variable holding the client object and as the
	 * prefix of the img element id, id + "_img", so it must be a valid script identifier.
	 */
	private String id; 
	private String xpos;
	private String ypos;
	/**
	 * Script statement text that getBody places inside the client callback function body and that
	 * runs after each accepted press.
	 */
	private String onmousedown;
	private String normalImageURL;
	private String pressedImageURL;
	private String disabledImageURL;
	private String type;
	/**
	 * "N" makes the button momentary; any other value makes it toggle. getToggle supplies the
	 * default and forces "Y" when grouped.
	 */
	private String toggle; 
	/**
	 * Name of the window-level ImageButtonGroup object that this button joins; null means
	 * ungrouped.
	 */
	private String groupId;
	private String normalStateValue;
	private String pressedStateValue;
	/**
	 * Expected as "n" (normal), "p" (pressed) or "d" (disabled); any other value, including null,
	 * renders the normal image.
	 */
	private String state;
	
	/** Button type */
	public static final String ADMIN = "ADMIN"; 
	public static final String COPY = "COPY"; 
	public static final String DOC = "DOC"; 
	public static final String FAX = "FAX"; 
	public static final String NETSCAN = "NETSCAN"; 
	public static final String SCAN = "SCAN"; 
	public static final String SCANEMAIL = "SCANEMAIL"; 
	public static final String SCANSERVER = "SCANSERVER"; 
	
	/**
	 * Of the type constants, getBody reads FEATUREMOVELEFT, FEATUREMOVERIGHT, DIRECT, ZOOMIN,
	 * ZOOMOUT, CHECKBOX and CHECKBOX45 to pick theme images, and CUSTOM to require all three URLs.
	 */
	public static final String FEATUREMOVELEFT = "FEATUREMOVELEFT"; 
	public static final String FEATUREMOVERIGHT = "FEATUREMOVERIGHT"; 
 	public static final String HELP = "HELP"; 
	public static final String HOME = "HOME";
	public static final String TEMP = "TEMP";
	
	public static final String COLOR = "COLOR"; 
	public static final String MONO = "MONO"; 
	public static final String PHOTO = "PHOTO"; 
	public static final String TEXT = "TEXT"; 
	public static final String TEXTPHOTO = "TEXTPHOTO"; 

	public static final String PAGEDOWN = "PAGEDOWN"; 
	public static final String PAGEUP = "PAGEUP"; 

 	public static final String CUSTOM = "CUSTOM"; 
 	public static final String DIRECT = "DIRECT"; 
 	public static final String ZOOMIN = "ZOOMIN"; 
	public static final String ZOOMOUT = "ZOOMOUT";
	public static final String CHECKBOX = "CHECKBOX";
	public static final String CHECKBOX45 = "CHECKBOX45";

	/**
	 * Kept separately from the superclass field of the same name; setThemeManager writes both.
	 */
	private ThemeManager themeManager;

	public ImageButton(WidgetContext widgetContext) {
		super(widgetContext);
	}
	
	@Override
	protected String getBody() {
		final StringBuilder contents = new StringBuilder();
		// Theme defaults apply only when none of the three URLs has been set; setting even one
		// skips the lookup and leaves the others null. Example: type "zoomin" with no URLs reads
		// keys IButton.ZOOMIN.N, .P and .D. The results are stored in the fields, so a later call
		// sees them set and does not look them up again.
		if(getNormalImageURL() == null && getPressedImageURL() == null && getDisabledImageURL() == null){
			Logging.printv(20000, "getType():%s", getType());
			if(FEATUREMOVELEFT.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.FEATUREMOVELEFT.N");
				pressedImageURL = themeManager.getMessage("IButton.FEATUREMOVELEFT.P");
				disabledImageURL = themeManager.getMessage("IButton.FEATUREMOVELEFT.D"); 
			}else if(FEATUREMOVERIGHT.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.FEATUREMOVERIGHT.N");
				pressedImageURL = themeManager.getMessage("IButton.FEATUREMOVERIGHT.P");
				disabledImageURL = themeManager.getMessage("IButton.FEATUREMOVERIGHT.D");			
			}else if(DIRECT.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.DIRECT.N");
				pressedImageURL = themeManager.getMessage("IButton.DIRECT.P");
				disabledImageURL = themeManager.getMessage("IButton.DIRECT.D");
			}else if(ZOOMIN.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.ZOOMIN.N");
				pressedImageURL = themeManager.getMessage("IButton.ZOOMIN.P");
				disabledImageURL = themeManager.getMessage("IButton.ZOOMIN.D");
			}else if(ZOOMOUT.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.ZOOMOUT.N");
				pressedImageURL = themeManager.getMessage("IButton.ZOOMOUT.P");
				disabledImageURL = themeManager.getMessage("IButton.ZOOMOUT.D");
			}else if(CHECKBOX.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.CHECKBOX.N");
				pressedImageURL = themeManager.getMessage("IButton.CHECKBOX.P");
				disabledImageURL = themeManager.getMessage("IButton.CHECKBOX.D");
			}else if(CHECKBOX45.equals(getType())){
				normalImageURL = themeManager.getMessage("IButton.CHECKBOX45.N");
				pressedImageURL = themeManager.getMessage("IButton.CHECKBOX45.P");
				disabledImageURL = themeManager.getMessage("IButton.CHECKBOX45.D");
			}
		}
		contents.append(" <script> \n ");
		// A CUSTOM button with no URLs gets three alerts here but none from the next block, since
		// that block needs at least one URL. A CUSTOM button with only the normal URL gets the
		// pressed and disabled alerts twice, once from each block.
		if(CUSTOM.equals(getType())){
			if(getNormalImageURL() == null) contents.append("alert('When an image button type is custom, you must input an image URL expressing normal state'); \n");
			if(getPressedImageURL() == null) contents.append("alert('When an image button type is custom, you must input an image URL expressing pressed state'); \n");
			if(getDisabledImageURL() == null) contents.append("alert('When an image button type is custom, you must input an image URL expressing disabled state'); \n");
		}
		if(getNormalImageURL() != null || getPressedImageURL() != null || getDisabledImageURL() != null){
			if(getNormalImageURL() == null) contents.append("alert('You must input an image URL expressing normal state also'); \n");
			if(getPressedImageURL() == null) contents.append("alert('You must input an image URL expressing pressed state also'); \n");
			if(getDisabledImageURL() == null) contents.append("alert('You must input an image URL expressing disabled state also'); \n");
		}
		
		// StringBuilder writes a null String as the text null, so unset arguments reach the client
		// as the string 'null'; the client relies on this when it compares groupId with 'null'.
		// Toggle and both state values come from getters that never return null.
		contents
			.append("\t").append(getId()).append(" = new ImageButton('").append(getId())
			.append("', '").append(getNormalImageURL()).append("', '").append(getPressedImageURL())
			.append("', '").append(getDisabledImageURL()).append("', '").append(getToggle())
			.append("', '").append(getGroupId()).append("', '").append(getNormalStateValue())
			.append("', '").append(getPressedStateValue()).append("', '").append(getState())
			.append("'); \n ");
		// A null onmousedown is emitted as the bare statement null, which does nothing when the
		// callback runs.
		contents.append(" \t").append(getId()).append(".callback = function(){ ").append(getOnmousedown()).append("; }; \n ");
		if(getGroupId() != null){//Set this object into groupobject of buttons. if there is no object, make a new one. 
			contents.append("\t  \tif(!window.").append(getGroupId()).append("){ \n ");
			contents.append("\t\t\twindow.").append(getGroupId()).append(" = new ImageButtonGroup('").append(getGroupId()).append("'); \n ");
			contents.append("\t  \t} \n ");
			contents.append("\t  \twindow.").append(getGroupId()).append(".addImageButton(").append(getId()).append("); \n ");
			// When the button starts pressed, the group value is seeded with its pressed value so
			// the group reports the initial selection before any click.
			if("p".equals(getState())) contents.append("\t  \twindow.").append(getGroupId()).append(".setVal('").append(getPressedStateValue()).append("'); \n ");
		}
		// Needed because the client constructor always starts btnVal at the normal value, even
		// when the initial state is pressed.
		if("p".equals(getState())) contents.append(" \t").append(getId()).append(".setBtnVal('").append(getPressedStateValue()).append("');");
		contents.append(" </script> \n ");
		//image for the current state, pressed by mouse down
		if("n".equals(getState())){
			// All four branches emit the same tag and differ only in the image source; the
			// onmousedown handler routes clicks to the client object's buttonPress.
			contents.append(" <img style='position:absolute;top:").append(getYpos()).append("px;left:").append(getXpos()).append("px' id='").append(getId()).append("_img' src='").append(getNormalImageURL()).append("' onmousedown='").append(getId()).append(".buttonPress(this)'/> \n ");
		}else if("p".equals(getState())){
			contents.append(" <img style='position:absolute;top:").append(getYpos()).append("px;left:").append(getXpos()).append("px' id='").append(getId()).append("_img' src='").append(getPressedImageURL()).append("' onmousedown='").append(getId()).append(".buttonPress(this)'/> \n ");
		}else if("d".equals(getState())){
			contents.append(" <img style='position:absolute;top:").append(getYpos()).append("px;left:").append(getXpos()).append("px' id='").append(getId()).append("_img' src='").append(getDisabledImageURL()).append("' onmousedown='").append(getId()).append(".buttonPress(this)'/> \n ");
		}else{
			contents.append(" <img style='position:absolute;top:").append(getYpos()).append("px;left:").append(getXpos()).append("px' id='").append(getId()).append("_img' src='").append(getNormalImageURL()).append("' onmousedown='").append(getId()).append(".buttonPress(this)'/> \n ");			
		}
		return contents.toString();
	}
	
	@Override
	protected String getCss() {
		return "";
	}
	
	@Override
	protected String getScript(){
		StringBuilder script = new StringBuilder();
		script.append(" window.ImageButton = function(id, imgNormal, imgPressed, imgDisabled, toggle, groupId, normalVal, pressedVal, status) { \n ");
		script.append(" \tvar isDisable = false; \n ");
		// Status 'd' starts the button disabled, so presses are ignored until enable or show is
		// called.
		script.append(" \tif(status == 'd') {    \n ");
		script.append(" \tisDisable = true; }    \n ");
		script.append(" \tvar id = id; \n ");
		script.append(" \tvar imgNormal = imgNormal; \n ");
		script.append(" \tvar imgPressed = imgPressed; \n ");
		script.append(" \tvar imgDisabled = imgDisabled; \n ");
		script.append(" \tvar toggle = toggle; \n ");
		script.append(" \tvar groupId = groupId; \n ");
		script.append(" \tvar normalVal = normalVal; \n ");
		script.append(" \tvar pressedVal = pressedVal; \n ");
		script.append(" \tvar btnVal = normalVal; \n ");
		
		// Buffer for element
		script.append(" \tvar widgetBody; \n ");
		
		// Take element safely
		script.append(" \tthis.getWidgetBody = function() { \n ");
		// Finds the element lazily and caches it once found, so the img tag must exist in the page
		// before the first call that needs it.
		script.append(" \t\tif(widgetBody == null) widgetBody = document.getElementById(id+'_img'); \n ");
		script.append(" \t\treturn widgetBody; \n ");
		script.append(" \t}; \n ");

		//by mouse down
		script.append("   \tthis.buttonPress = function(obj) { \n ");
		// A disabled button plays the no-sound cue and returns before any image change, sound or
		// callback.
		script.append("   \t\tif(isDisable){ \n ");
		script.append("\t\t\t\tplayNoSound(); ");
		script.append("   \t\t\treturn; \n ");
		script.append("   \t\t} \n ");

		script.append("  \t\tif(toggle=='N') { \n ");//when toggle is false, change image even if group.
		// A momentary press shows the pressed image and leaves btnVal unchanged; the timer further
		// down restores the normal image.
		script.append("   \t\t\tobj.src = imgPressed; \n ");
		script.append("  \t\t} else { \n ");
		// Compared with the string 'null' because an unset group id reaches the client as that
		// text. An ungrouped toggle flips between images by checking which URL the current src
		// contains, and updates btnVal to match.
		script.append("  \t\t\tif(groupId=='null'){ \n ");
		script.append("  \t\t\t\tif(obj.src.indexOf(imgNormal)>-1){ \n ");
		script.append("  \t\t\t\t\tobj.src = imgPressed; \n ");
		script.append("  \t\t\t\t\tbtnVal = pressedVal; \n ");
		script.append("  \t\t\t\t} else if(obj.src.indexOf(imgPressed)>-1) { \n ");
		script.append("  \t\t\t\t\tobj.src = imgNormal; \n ");
		script.append("  \t\t\t\t\tbtnVal = normalVal; \n ");
		script.append("  \t\t\t\t} \n ");
		script.append("  \t\t\t}else{ \n ");//when toggle is true and grouped, the group handles the press
		// Grouped toggles defer to the group object, which must already exist on window under the
		// group id.
		script.append("  \t  \t\t\tvar groupObj = window[groupId]; \n ");
		script.append("  \t  \t\t\tgroupObj.pressImageButton(obj); \n ");
		script.append("  \t\t\t} \n ");
		script.append("  \t\t} \n ");

		script.append("  \t\tif(toggle=='N') { \n ");
		// After 100 ms the momentary button reverts to normal, unless it was disabled in the
		// meantime so that the disabled image stays.
		script.append("  \t\t\tsetTimeout(function() { \n ");
		script.append(" \t\t   \t\t\tif(!isDisable){ \n ");
		script.append("  \t\t\t\t\tobj.src = imgNormal; \n ");
		script.append("    \t\t\t\t} \n ");
		script.append("  \t\t\t}, 100); \n ");
		script.append("  \t\t} \n ");
		script.append("\t\t\tplayGeneralSound(); ");
		// The callback runs after the image and value have changed, for momentary and toggle
		// presses alike.
		script.append("  \t\tif(this.callback) this.callback(); \n ");
		script.append("  \t}; \n ");
		
		// Simulates a click on a toggle button through buttonPress, so it also plays the sound and
		// runs the callback; momentary buttons ignore it.
		script.append("  \tthis.toggle = function() { \n ");
		script.append("  \t\tif(toggle=='N') { \n ");
		script.append("  \t\t\treturn; \n ");
		script.append("  \t\t} \n ");
		script.append("  \t\tthis.buttonPress(this.getWidgetBody()); \n ");
		script.append("  \t}; \n ");

		// Disabling swaps the image but keeps btnVal, so a disabled button still reports its last
		// value.
		script.append("  \tthis.disable = function() { \n ");
		script.append("  \t\tthis.getWidgetBody().src = imgDisabled; \n ");
		script.append("  \t\tisDisable = true; \n ");
		script.append("  \t}; \n ");
		script.append("  \tthis.enable = function() { \n ");
		script.append("  \t\tthis.getWidgetBody().src = imgNormal; \n ");
		script.append("  \t\tisDisable = false; \n ");
		script.append("  \t}; \n ");

		script.append("  \tthis.hide = function() { \n ");
		script.append("  \t\tthis.getWidgetBody().style.visibility = 'hidden'; \n ");
		// Hiding also blocks presses, and show re-enables the button even if disable had been
		// called before hide; neither changes the image.
		script.append("  \t\tisDisable = true; \n ");		
		script.append("  \t}; \n ");		
		script.append("  \tthis.show = function() { \n ");
		script.append("  \t\tthis.getWidgetBody().style.visibility = 'visible'; \n ");
		script.append("  \t\tisDisable = false; \n ");
		script.append("  \t}; \n ");
		
		// Used by the group to clear non-selected members; like setPress, release and press, it is
		// a no-op on a disabled button.
		script.append("  \tthis.setNormal = function() { \n ");
		script.append("   \t\tif(isDisable){ \n ");
		script.append("   \t\t\treturn; \n ");
		script.append("   \t\t} \n ");
		script.append("  \t\tthis.getWidgetBody().src = imgNormal; \n ");
		script.append("  \t\tbtnVal = normalVal; \n ");
		script.append("  \t}; \n ");
		
		script.append("  \tthis.setPress = function() { \n ");
		script.append("   \t\tif(isDisable){ \n ");
		script.append("   \t\t\treturn; \n ");
		script.append("   \t\t} \n ");
		script.append("  \t\tthis.getWidgetBody().src = imgPressed; \n ");
		script.append("  \t\tbtnVal = pressedVal; \n ");
		script.append("  \t}; \n ");

		script.append("  \tthis.release = function() { \n ");
		script.append("   \t\tif(isDisable){ \n ");
		script.append("   \t\t\treturn; \n ");
		script.append("   \t\t} \n ");
		script.append("  \t\tthis.getWidgetBody().src = imgNormal; \n ");
		script.append("  \t\tbtnVal = normalVal; \n ");
		script.append("  \t}; \n ");

		script.append("  \tthis.press = function() { \n ");
		script.append("   \t\tif(isDisable){ \n ");
		script.append("   \t\t\treturn; \n ");
		script.append("   \t\t} \n ");
		script.append("  \t\tthis.getWidgetBody().src = imgPressed; \n ");
		script.append("  \t\tbtnVal = pressedVal; \n ");
		script.append("  \t}; \n ");
		
		script.append("  \tthis.getId = function() { \n ");
		script.append("  \t\treturn id; \n ");
		script.append("  \t}; \n ");
		
		script.append("   \tthis.getBtnVal = function() { \n ");
		script.append("   \t\treturn btnVal; \n ");
		script.append("  \t}; \n ");

		// Changes only the reported value, not the image, so image and value can disagree until
		// the next press.
		script.append("   \tthis.setBtnVal = function(valp) { \n ");
		script.append("   \t\tbtnVal = valp; \n ");
		script.append("  \t}; \n ");
		script.append(" } \n ");
		
		// Group container shared by all buttons with the same group id; val holds the value of the
		// selected member, or an empty string when none.
		script.append(" window.ImageButtonGroup = function(id){ \n ");
		script.append(" \tvar id = id; \n ");
		script.append(" \tvar val = ''; \n ");
		script.append(" \tvar imageButtons = []; \n ");

		script.append(" \tthis.getId = function() { \n ");
		script.append(" \t\treturn id; \n ");
		script.append(" \t}; \n ");
		script.append(" \tthis.getVal = function() { \n ");
		script.append(" \t\treturn val; \n ");
		script.append(" \t}; \n ");
		script.append(" \tthis.setVal = function(newval) { \n ");
		script.append(" \t\tval = newval; \n ");
		script.append(" \t}; \n ");
		script.append(" \tthis.addImageButton = function(imageButton) { \n ");
		// Appends in registration order; duplicates are not checked, so adding the same button
		// twice makes it appear twice.
		script.append(" \t\timageButtons[imageButtons.length] = imageButton; \n ");
		script.append(" \t}; \n ");

		script.append(" \tthis.replaceImageButton = function(index, imageButton) { \n ");
		script.append(" \t\timageButtons[index] = imageButton;	 \n ");
		script.append(" \t}; \n ");

		// Rebuilds the list without the entry at position index, shifting later entries down; an
		// index outside the list leaves it unchanged.
		script.append(" \tthis.removeImageButton = function(index, imageButton) { \n ");
		script.append(" \t\tvar newImages = []; \n ");
		script.append(" \t\tfor(var i=0; i<imageButtons.length; i++){ \n ");
		script.append(" \t\t\tif(i!=index){ \n ");
		script.append(" \t\t\t\tnewImages[newImages.length] = imageButtons[i]; \n ");
		script.append(" \t\t\t}	 \n ");
		script.append(" \t\t} \n ");
		script.append(" \t\timageButtons = newImages; \n ");
		script.append(" \t}; \n ");

		script.append(" \tthis.pressImageButton = function(obj) { \n ");
		// Accepts either a client button object or its img element; an object is resolved to its
		// element through the page's $ function so the id comparison below works.
		script.append(" \t\tif(obj.getId) { \n ");
		script.append(" \t\t\tobj = $(obj.getId()+'_img'); \n ");
		script.append(" \t\t} \n ");
		script.append(" \t\tfor(var i=0; i<imageButtons.length; i++){ \n ");
		// Matches by element id. Example: with members A and B, pressing B calls A.setNormal and
		// B.setPress, then sets val to B's btnVal; a disabled B ignores setPress, so val takes
		// whatever value B already held.
		script.append(" \t\t\tif(obj.id != imageButtons[i].getId()+'_img') { \n ");
		script.append(" \t\t\t\timageButtons[i].setNormal();  \t\t\t\t \n ");
		script.append(" \t\t\t}else{ \n ");
		script.append(" \t\t\t\timageButtons[i].setPress(); \n ");
		script.append(" \t\t\t\tval = imageButtons[i].getBtnVal();  \n ");
		script.append(" \t\t\t} \n ");
		script.append(" \t\t} \n ");
		script.append(" \t};	 \n ");

		// Returns every member to normal, skipping disabled ones, and clears the group value.
		script.append(" \tthis.release = function() { \n ");
		script.append(" \t\tfor(var i=0; i<imageButtons.length; i++){ \n ");
		script.append(" \t\t\timageButtons[i].release();  \t\t\t\t \n ");
		script.append(" \t\t} \n ");
		script.append(" \t\tval = '';  \n ");
		script.append(" \t};	 \n ");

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

	public String getOnmousedown() {
		return onmousedown;
	}

	public void setOnmousedown(String onmousedown) {
		this.onmousedown = onmousedown;
	}

	public String getType() {
		// Upper-cases the stored value in place, so type matching in getBody ignores case.
		if(type != null) type = type.toUpperCase();
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getToggle() {
		// Defaults to momentary; a group id overrides even an explicit "N", because group
		// selection relies on toggle presses.
		if(toggle == null) toggle = "N";
		if(getGroupId() != null) toggle= "Y";//when it is grouped, toggle must be true.
		return toggle;
	}

	public void setToggle(String toggle) {
		this.toggle = toggle;
	}

	public String getNormalImageURL() {
		return normalImageURL;
	}

	public void setNormalImageURL(String normalImageURL) {
		this.normalImageURL = normalImageURL;
	}

	public String getPressedImageURL() {
		return pressedImageURL;
	}

	public void setPressedImageURL(String pressedImageURL) {
		this.pressedImageURL = pressedImageURL;
	}

	public String getDisabledImageURL() {
		return disabledImageURL;
	}

	public void setDisabledImageURL(String disabledImageURL) {
		this.disabledImageURL = disabledImageURL;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getNormalStateValue() {
		// Defaults to an empty string, so the client receives '' rather than the text 'null'.
		if(normalStateValue == null) normalStateValue = "";
		return normalStateValue;
	}

	public void setNormalStateValue(String normalStateValue) {
		this.normalStateValue = normalStateValue;
	}

	public String getPressedStateValue() {
		// Same empty-string default as the normal value; setBtnVal and the group's setVal also
		// receive this value.
		if(pressedStateValue == null) pressedStateValue = "";
		return pressedStateValue;
	}

	public void setPressedStateValue(String pressedStateValue) {
		this.pressedStateValue = pressedStateValue;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the themeManager
	 */
	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * @param themeManager the themeManager to set
	 */
	@Override
	public void setThemeManager(ThemeManager themeManager) {
		// Also stored in the superclass field so that superclass code reading its own field sees
		// the same manager.
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

}
