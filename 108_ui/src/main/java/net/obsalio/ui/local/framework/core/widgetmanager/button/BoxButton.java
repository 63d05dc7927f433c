/*
 * Builds a clickable box widget as three generated strings: the HTML body, the CSS rules and a
 * client-side JavaScript constructor, all taking widths, font sizes, colours and image URLs from
 * the theme. getBody writes a script that creates a client BoxButton object with the id, text,
 * text width and font size. It then writes a positioned div holding a table with number, text,
 * file-count and name rows, plus an icon image and a lock image. The client methods change state
 * by rewriting the table's class suffix between _n, _p and _d, which picks one of the rule groups
 * from getCss. The setters and setThemeManager must be called before any render method, because
 * each render method dereferences the theme manager and reads the fields.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;
import net.obsalio.ui.message.Message;

/**
 * Every property is a String and is pasted into markup or script as given. The type value "1", "2"
 * or "3" selects the layout. Any other value, null included, gets the box1 CSS class but the
 * three-column table layout. Theme keys are built as "Box" plus the type string, so the type text
 * appears verbatim in the key.
 */
public class BoxButton extends AbstractWidget {
    
    /**
     * Holds the theme values for this widget. It is declared here as well as in the parent, so
     * setThemeManager writes both copies. It stays null until that setter runs.
     */
    private ThemeManager themeManager;
    
    /**
     * The id is used as the client-side JavaScript variable name. It is also the prefix of every
     * element id written below (_div, _, _no, _text, _subText, _name, _icon, _icon_img, _property,
     * _property_img).
     */
    private String id = "";
    /**
     * The x and y positions are written after "left:" and "top:" with a px suffix, so they should
     * be plain numbers.
     */
    private String xpos = "";
    private String ypos = "";
    /**
     * A JavaScript statement body that is wrapped into the client callback function without
     * escaping. It runs after a successful press.
     */
    private String onmousedown;
    /**
     * Stays null unless set. Each comparison against "1", "2" or "3" in getBody checks for null
     * first.
     */
    private String type;
    /**
     * Shown left-padded to three digits inside square brackets. The empty default renders as "[]".
     */
    private String number = "";
    
    /**
     * The icon div is hidden only when both of these are null. When both are set, the image src is
     * the star or circle URL followed directly by iconURL.
     */
    private String iconURL;
    private String iconType;
    private String text = "";   
    
    /**
     * Compared as text: exactly "0" or "1" gets the singular label, anything else the plural.
     */
    private String total = "";
    private String name = "";   
    /**
     * Only the exact string "true" counts. Null or any other value means not pressed or not
     * secured.
     */
    private String isPressed;
    private String isSecured;
    
    /**
     * A statement body for the client dis_callback, which runs when a disabled box is pressed.
     */
    private String ondisable = "";
    
    /**
     * getBody overwrites this on every call from the per-type theme width. It must parse as an
     * int, because the lock image position is computed from it.
     */
    String themeButtonWidth = "";
    /**
     * A fixed table height that does not depend on type or theme.
     */
    String themeButtonHeight = "105";
    
    public String getIsPressed() {
        return isPressed;
    }

    public void setIsPressed(String isPressed) {
        this.isPressed = isPressed;
    }

    public BoxButton(WidgetContext widgetContext) {
        super(widgetContext);
    }
    
    /**
     * Writes the markup in one pass, in this order: script, outer div, table, icon div, property
     * div. The script comes first so the client object exists before its element ids are looked
     * up; the lookups themselves happen lazily on first use.
     */
    @Override
    protected String getBody() {
    
        StringBuilder contents = new StringBuilder();
        //initialize
        if(getType() !=null && "2".equals(getType()))
        {
            // Types "2" and "3" get their own theme width; every other value, null included, falls
            // back to the Box1 width.
            themeButtonWidth = themeManager.getMessage("Box2.W");
        }
        else if(getType() !=null && "3".equals(getType()))
        {
            themeButtonWidth = themeManager.getMessage("Box3.W");
        }
        else{
            themeButtonWidth = themeManager.getMessage("Box1.W");
        }
            

        //View Type 1 uses a narrower text width
        String __txtWidth = "133";  
        // The 118 and 133 widths match the text cell widths written further down. The client
        // setText uses this value as its truncation width.
        if(getType() != null && "1".equals(getType())) __txtWidth = "118";

        //Script
        contents.append("<script>\n");
        
        // The id appears both as the variable name and as an unescaped quoted argument, so it must
        // be a valid JavaScript identifier. The text goes through escapeJs because it sits inside
        // a single-quoted literal.
        contents.append("\t").append(getId()).append(" = new BoxButton('")
            .append(getId()).append("', '").append(escapeJs(getText())).append("', '")
            .append(__txtWidth).append("', '").append(themeManager.getMessage("Box"+getType()+".FS"))
            .append("');\n");
        
        // The callbacks are defined only for non-empty handlers. The client press and setPress
        // methods check whether callback and dis_callback exist before calling them.
        if(getOnmousedown() !=null && getOnmousedown().length() !=0){
            contents.append("\t").append(getId()).append(".callback = function(){")
                                        .append(getOnmousedown()).append(";};\n");
        }
        if(getOndisable() !=null && getOndisable().length() !=0){
            contents.append("\t").append(getId()).append(".dis_callback = function(){")
                                        .append(getOndisable()).append(";};\n");
        }
        
        contents.append("</script>\n");
        // The outer div is the positioning container. The table, icon and lock image are
        // positioned inside it with absolute offsets.
        contents.append("<div id='").append(getId()).append("_div' style='position:absolute;top:")
                    .append(getYpos()).append("px; left:").append(getXpos()).append("px;'>");
        // Box main
        contents.append("<table id='").append(getId()).append("_' class='box");
        if(getType() != null && getType().equals("2"))
            contents.append("2");
        else if(getType() != null && getType().equals("3"))
            contents.append("3");
        else
            contents.append("1");
        if(getIsPressed() != null && getIsPressed().equals("true"))
            contents.append("_p'\n");
        else
            contents.append("_n'\n");
            
        contents.append("  \twidth='").append(themeButtonWidth).append("'\n");  
        contents.append(" \theight='").append(themeButtonHeight).append("'\n");         
        contents.append(" \tstyle='position:absolute;top:0px; left:0px;' border='0' cellspacing='0' cellpadding='0'\n");    
        // A mouse-down on the table calls the client press(), which applies the pressed, disabled
        // and no-registration checks before changing the class.
        contents.append(" \tonmousedown='").append(getId()).append(".press();' cellspacing='0' cellpadding='0'>\n");            
        // Type 1 uses four columns and the others three. Each full-width spacer row and the name
        // row take their colspan from the same type test.
        contents.append("  <tr height='6'>\n");
        if(getType() != null && getType().equals("1"))
            contents.append("  \t<td colspan='4'>\n");
        else
            contents.append("  \t<td colspan='3'>\n");
        
        contents.append("  \t</td>\n");
        contents.append("  </tr>\n");

        contents.append("  <tr height='20'>\n");
        if(getType() != null && getType().equals("1"))
            contents.append("  \t<td width='7'></td>\n");
        else
            contents.append("  \t<td width='6'></td>\n");
        
        // The number cell's text is read back by the client getNumber, which expects the bracketed
        // three-digit form written here.
        contents.append("  \t<td id='").append(getId()).append("_no' class='text' align='left' valign='Middle'");
        if(getType() != null && getType().equals("1"))
            contents.append(" width='55'");
        contents.append(">[");
        
        // Examples: "7" becomes "[007]", "42" becomes "[042]", and "1234" stays "[1234]".
        if(getNumber().length() ==  1)
            contents.append("00").append(getNumber());
        else if(getNumber().length() ==  2)
            contents.append("0").append(getNumber());        
        else
            contents.append(getNumber());
        
        contents.append("]</td>\n");    
        
        // The trailing spacers after the number cell make the row add up to the same column count
        // as the other rows.
        if(getType() != null && getType().equals("1"))
        {
            contents.append("  \t<td width='118'></td>\n");
            contents.append("  \t<td width='15'></td>\n");
        }
        else
            contents.append("  \t<td width='16'></td>\n");
        
        contents.append("  </tr>\n");
        
        contents.append("  <tr height='4'>\n");
        if(getType() != null && getType().equals("1"))
            contents.append("  \t<td colspan='4'>\n");
        else
            contents.append("  \t<td colspan='3'>\n");
        contents.append("  \t</td>\n");
        contents.append("  </tr>\n");
        
        contents.append("  <tr height='20'>\n");
        if(getType() != null && getType().equals("1"))
        {
            contents.append("  \t<td width='7'></td>\n");
            contents.append("  \t<td width='55'></td>\n");
        }
        else
            contents.append("  \t<td width='6'></td>\n");
        
        // The main text cell is left-aligned for type 1 and centred for the other types. The
        // client setText replaces its content.
        contents.append("  \t<td id='").append(getId()).append("_text' class='text' align='");

        if(getType() != null && getType().equals("1"))
            contents.append("left'");
        else
            contents.append("center'");
        
        if(getType() != null && getType().equals("1"))
        {
            contents.append(" width='118'");
            contents.append("' valign='Middle' style='max-width:118;overflow: hidden'");
        }
        else
        {
            contents.append(" width='133'");
            contents.append("' valign='Middle' style='max-width:133;overflow: hidden'");            
        }            
        // The text is truncated before it is HTML-escaped, so the length limit counts raw
        // characters, not entity lengths.
        contents.append(">").append(escapeHtml(truncText(getText()))).append("</td>\n");
        
        if(getType() != null && getType().equals("1"))
        {
            contents.append("  \t<td width='15'></td>\n");
        }
        else
        {
            contents.append("  \t<td width='16'></td>\n");
        }
        contents.append("  </tr>\n");
        
        contents.append("  <tr height='6'>\n");
        if(getType() != null && getType().equals("1"))            
            contents.append("  \t<td colspan='4'>\n");
        else
            contents.append("  \t<td colspan='3'>\n");
        contents.append("  \t</td>\n");
        contents.append("  </tr>\n");
        
        contents.append("  <tr height='20'>\n");
                
        if(getType() != null && getType().equals("1"))
        {
            contents.append("  \t<td width='7'></td>\n");
            // For type 1 the sub-text spans two columns so that it lines up under the number and
            // text cells.
            contents.append("  \t<td id='").append(getId()).append("_subText' colspan='2' width='173' class='text' align='right' align='right' valign='Middle'>");
        }
        else
        {
            contents.append("  \t<td width='6'></td>\n");    
            contents.append("  \t<td id='").append(getId()).append("_subText' width='133' class='text' align='right' align='right' valign='Middle'>");
        }
            
            // The label is appended directly after the number, with one space. The client getTotal
            // parses the number back by cutting the text just before the first 'F'.
            if(getTotal().equals("1") || getTotal().equals("0")){
                contents.append(getTotal()).append(" File");
            }else{
                contents.append(getTotal()).append(" Files");
            }
                
        contents.append("</td>\n");
        
        if(getType() != null && getType().equals("1"))
        {
            contents.append("  \t<td width='15'></td>\n");
        }
        else
            contents.append("  \t<td width='16'></td>\n");        
        
        contents.append("  </tr>\n");
        
        contents.append("  <tr height='9'>\n");
        if(getType() != null && getType().equals("1"))
            contents.append("  \t<td colspan='4'>\n");
        else
            contents.append("  \t<td colspan='3'>\n");
        contents.append("  \t</td>\n");
        contents.append("  </tr>\n");
        
        contents.append("  <tr height='20'>\n");
        // The name row spans every column of the table. Its colour comes from the same theme key
        // that the client setName reapplies.
        contents.append("  \t<td id='").append(getId()).append("_name' class='text' colspan='");
        if(getType() != null && getType().equals("1"))
        {
            contents.append("4");
        }
        else
            contents.append("3");
            
        contents.append("' align='center' style='color: ").append(themeManager.getMessage("Box.N.FC")).append(";max-width:").append(themeButtonWidth).append(";overflow: hidden''>").append(escapeHtml(getName())).append("</td>\n");
        contents.append("  </tr>\n");
        contents.append("</table>\n");
        
        //Icon
        contents.append("<div id='").append(getId()).append("_icon' style='visibility:");
        // The icon div is always written, even when hidden, so that the client setIcon and
        // setCustomIcon only need to set src and visibility.
        if(getIconType() == null && getIconURL() == null)
            contents.append("hidden");
        else
            contents.append("visible");
        contents.append(";'>\n");
        contents.append("<img id='").append(getId()).append("_icon_img' src='");
        // These checks are independent ifs, not an else chain. When both iconType and iconURL are
        // set, their values are concatenated into the src.
        if(getIconType() != null && getIconType().equals("star"))
            contents.append(themeManager.getMessage("Box.I.FV"));
        if(getIconType() != null && getIconType().equals("circle"))
            contents.append(themeManager.getMessage("Box.CC"));
        if(getIconURL()!= null)
            contents.append(getIconURL());
        contents.append("' style='position:absolute; top:22px; left:24px'>");
        contents.append("</div>\n");
        
        //Property
        contents.append("<div id='").append(getId()).append("_property' style='visibility:");
        // The lock image is always written with its theme URL. Only the div visibility depends on
        // isSecured, which is why the client setPublic and setSecured just toggle visibility.
        if(getIsSecured() != null && getIsSecured().equals("true"))
            contents.append("visible");
        else
            contents.append("hidden");
        
        contents.append(";'>\n");
        contents.append("<img id='").append(getId()).append("_property_img' src='").append(themeManager.getMessage("Box.I.SC"));
        // The lock sits 24px in from the right edge of the box. For example, a theme width of
        // "200" gives left:176px. A null or non-numeric width throws NumberFormatException here.
        contents.append("' style='position:absolute; top:4px; left:")
        .append(Integer.parseInt(themeButtonWidth)-24).append("px'>");
        contents.append("</div>\n");
        
        contents.append("</div>\n"); //id="#_div"
        
        return contents.toString();
    }
    
    /**
     * Writes three rule groups for each of the three types, one per state: _n for normal, _p for
     * pressed and _d for disabled. Each group sets the background image for that state plus the
     * .icon and .text rules nested under it.
     */
    @Override
    protected String getCss() {
        
        StringBuilder style = new StringBuilder();
        
        // Box view type 1
        style.append(".box1_n {\n");
        // The background image URL comes from the theme key Box<type>.<state letter>, so each
        // state swaps the whole box image.
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box1.N")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box1_n .icon {\n");
        style.append(" \tvertical-align: middle;\n");
        style.append(" \tpadding-left: 10px;\n");
        style.append(" \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box1_n .text {\n");    
        // Normal-state text for type 1 reads the key "HFC", while types 2 and 3 read "Box.HFC".
        // Pressed and disabled text share Box.P.FC and Box.D.FC across all types.
        style.append("  \tcolor: ").append(themeManager.getMessage("HFC")).append(";\n");
        // Font sizes for types 1 and 2 get a "px" suffix added here. For type 3 the theme value is
        // written as stored, with no suffix.
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box1.FS")).append("px;\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");    
            
        style.append(".box1_p {\n");
        style.append("\tbackground-image: url('").append(themeManager.getMessage("Box1.P")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box1_p .icon {\n");
        style.append(" \tvertical-align: middle;\n");
        style.append(" \tpadding-left: 10px;\n");
        style.append(" \tpadding-right: 10px;\n");    
        style.append("}\n");            
        style.append(".box1_p .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.P.FC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box1.FS")).append("px;\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");    
        style.append("}\n");    
        
        style.append(".box1_d {\n");
        style.append("\tbackground-image: url('").append(themeManager.getMessage("Box1.D")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box1_d .icon {\n");
        style.append(" \tvertical-align: middle;\n");
        style.append(" \tpadding-left: 10px;\n");
        style.append(" \tpadding-right: 10px;\n");    
        style.append("}\n");            
        style.append(".box1_d .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.D.FC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box1.FS")).append("px;\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");
        
        // Box view type 2
        style.append(".box2_n {\n");
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box2.N")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box2_n .icon {\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("  \tpadding-left: 10px;\n");
        style.append("  \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box2_n .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.HFC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box2.FS")).append("px;\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");    
        
        style.append(".box2_p {\n");
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box2.P")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box2_p .icon {\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("  \tpadding-left: 10px;\n");
        style.append("  \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box2_p .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.P.FC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box2.FS")).append("px;\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");    
        
        style.append(".box2_d {\n");
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box2.D")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box2_d .icon {\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("  \tpadding-left: 10px;\n");
        style.append("  \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box2_d .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.D.FC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box2.FS")).append("px;\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");    

        // Box view type 3
        style.append(".box3_n {\n");
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box3.N")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box3_n .icon {\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("  \tpadding-left: 10px;\n");
        style.append("  \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box3_n .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.HFC")).append(";\n");
        // Unlike the type 1 and 2 rules, no unit is appended here, so the Box3.FS value must carry
        // whatever unit it needs.
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box3.FS")).append(";\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");    
        
        style.append(".box3_p {\n");
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box3.P")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box3_p .icon {\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("  \tpadding-left: 10px;\n");
        style.append("  \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box3_p .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.P.FC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box3.FS")).append(";\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");    
        
        style.append(".box3_d {\n");
        style.append("  \tbackground-image: url('").append(themeManager.getMessage("Box3.D")).append("');\n");
        style.append("  \tbackground-repeat: no-repeat;\n");
        style.append("}\n");
        style.append(".box3_d .icon {\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("  \tpadding-left: 10px;\n");
        style.append("  \tpadding-right: 10px;\n");
        style.append("}\n");        
        style.append(".box3_d .text {\n");
        style.append("  \tcolor: ").append(themeManager.getMessage("Box.D.FC")).append(";\n");
        style.append("  \tfont-size: ").append(themeManager.getMessage("Box3.FS")).append(";\n");
        style.append("  \tfont-weight: normal;\n");
        style.append("  \tvertical-align: middle;\n");
        style.append("}\n");                   
        
        return style.toString();
    }

    /**
     * Writes the client constructor that getBody's script instantiates. Its methods read and write
     * the rendered elements and keep state only in the DOM class names and a few closure
     * variables. The theme and message values are baked in as string literals when this is
     * generated.
     */
    @Override
    protected String getScript() {
        
        StringBuilder script = new StringBuilder();
        //Script
        script.append("function BoxButton(id, _ptext, _pwidth, _pftsize) {\n");
        script.append("  \tthis.id = id; \n");
        script.append("  \tthis.widgetBody; \n");
        script.append("  \tthis._ptext = _ptext; \n");
        script.append("  \tthis._pwidth = _pwidth; \n");
        script.append("  \tthis._pftsize = _pftsize; \n");
        // These are declared with var inside the constructor, so each instance gets its own
        // closed-over cache. __d_noRegistration stays undefined until noRegisterMessage runs.
        script.append(" \tvar __subTextObj; \n ");
        script.append(" \tvar __iconObj; \n ");
        script.append(" \tvar __propertyObj; \n ");
        script.append(" \tvar __propertyImgObj; \n ");
        script.append(" \tvar __divObj; \n ");
        script.append(" \tvar __noObj; \n ");
        script.append(" \tvar __iconImagObj; \n ");
        script.append(" \tvar __textObj; \n ");
        script.append(" \tvar __nameObj; \n ");
        script.append(" \tvar __d_noRegistration; \n ");
        script.append("\t\tthis.getWidgetBody = function(){ \n ");
        // Every element getter looks up its id once and caches the result. Elements replaced in
        // the DOM after the first call are not looked up again.
        script.append("\t\t\tif(this.widgetBody == null) this.widgetBody = document.getElementById(this.id+'_'); \n ");
        script.append("\t\t\t\treturn this.widgetBody; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getSubTextObj = function(){ \n ");
        script.append("\t\t\tif(__subTextObj==null) __subTextObj = document.getElementById(this.id+'_subText'); \n ");
        script.append("\t\t\t\treturn __subTextObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getIconObj = function(){ \n ");
        script.append("\t\t\tif(__iconObj==null) __iconObj = document.getElementById(this.id+'_icon'); \n ");
        script.append("\t\t\t\treturn __iconObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getIconImgObj = function(){ \n ");
        script.append("\t\t\tif(__iconImagObj==null) __iconImagObj = document.getElementById(this.id+'_icon_img'); \n ");
        script.append("\t\t\t\treturn __iconImagObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getPropertyObj = function(){ \n ");
        script.append("\t\t\tif(__propertyObj==null) __propertyObj = document.getElementById(this.id+'_property'); \n ");
        script.append("\t\t\t\treturn __propertyObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getPropertyImgObj = function(){ \n ");
        script.append("\t\t\tif(__propertyImgObj==null) __propertyImgObj = document.getElementById(this.id+'_property_img'); \n ");
        script.append("\t\t\t\treturn __propertyImgObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getDivObj = function(){ \n ");
        script.append("\t\t\tif(__divObj==null) __divObj = document.getElementById(this.id+'_div'); \n ");
        script.append("\t\t\t\treturn __divObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getNoObj = function(){ \n ");
        script.append("\t\t\tif(__noObj==null) __noObj = document.getElementById(this.id+'_no'); \n ");
        script.append("\t\t\t\treturn __noObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getTextObj = function(){ \n ");
        script.append("\t\t\tif(__textObj==null) __textObj = document.getElementById(this.id+'_text'); \n ");
        script.append("\t\t\t\treturn __textObj; \n ");
        script.append("\t\t}; \n ");
        script.append("\t\tthis.getNameObj = function(){ \n ");
        script.append("\t\t\tif(__nameObj==null) __nameObj = document.getElementById(this.id+'_name'); \n ");
        script.append("\t\t\t\treturn __nameObj; \n ");
        script.append("\t\t}; \n ");
        // The state is read from the class suffix. A press is ignored while pressed. While
        // disabled it plays the no-sound and calls dis_callback. While the sub-text shows the
        // no-registration message it does nothing. Otherwise it switches to _p, plays the general
        // sound and calls callback. playNoSound and playGeneralSound are called as globals.
        script.append("  \tthis.press = function() {\n");
        script.append("  \t\tvar splitId = this.getWidgetBody().className.split('_');\n");
        script.append("  \t\tif(splitId[1]=='p') return;\n");
        script.append("  \t\tif(splitId[1]=='d') { playNoSound(); if(this.dis_callback) this.dis_callback(); return; }\n");
        // innerHTML is always a string, so before noRegisterMessage sets the variable this test
        // cannot match. noRegister alone does not block presses.
        script.append("  \t\tif(this.getSubTextObj().innerHTML == __d_noRegistration) return;\n"); // ignore presses while showing the no-registration message
        script.append("  \t\tthis.getWidgetBody().className = splitId[0]+'_p';\n");
        script.append("  \t\tplayGeneralSound(); \n");
        script.append("  \t\tif(this.callback) this.callback();\n");
        script.append("  \t}\n");
        // Goes through the same checks and callbacks as press but plays no sounds, so code can
        // press the box without audio.
        script.append("  \tthis.setPress = function() {\n");
        script.append("  \t\tvar splitId = this.getWidgetBody().className.split('_');\n");
        script.append("  \t\tif(splitId[1]=='p') return;\n");
        script.append("  \t\tif(splitId[1]=='d') { if(this.dis_callback) this.dis_callback(); return; }\n");
        script.append("  \t\tif(this.getSubTextObj().innerHTML == __d_noRegistration) return;\n");
        script.append("  \t\tthis.getWidgetBody().className = splitId[0]+'_p';\n");
        script.append("  \t\tif(this.callback) this.callback();\n");
        script.append("  \t}\n");
        // Any state other than _n is switched back to _n, including _d, so release also re-enables
        // a disabled box.
        script.append("  \tthis.release = function() {\n");
        script.append("  \t\tvar splitId = this.getWidgetBody().className.split('_');\n");
        script.append("  \t\tif(splitId[1]=='n') return;\n");
        script.append("  \t\tthis.getWidgetBody().className = splitId[0]+'_n';\n");
        script.append("  \t}\n");
        // Returns the letters 'y' or 'n' rather than a boolean.
        script.append("  \tthis.isDisable = function() {\n");
        script.append("  \t\tif(this.getWidgetBody().className.split('_')[1]=='d') return 'y';\n");
        script.append("  \t\telse return 'n';\n");
        script.append("  \t}\n");
        script.append("  \tthis.disable = function() {\n");
        script.append("  \t\tif(this.getWidgetBody().className.split('_')[1]=='d') return;\n");
        script.append("  \t\tthis.getWidgetBody().className = this.getWidgetBody().className.split('_')[0]+'_d';\n");
        script.append("  \t}\n");
        // show makes the icon and lock visible whatever their content, so calling show on a box
        // with no icon or an unsecured box reveals those images too.
        script.append("  \tthis.hide = function () {\n");
        script.append("\t  \t\tthis.getIconObj().style.visibility = 'hidden';\n");         
        script.append("\t  \t\tthis.getPropertyObj().style.visibility = 'hidden';\n");         
        script.append("   \t\tthis.getDivObj().style.visibility = 'hidden';\n");         
        script.append("   \t};\n");        
        script.append("   \tthis.show = function () {\n");
        script.append("\t  \t\tthis.getIconObj().style.visibility = 'visible';\n");         
        script.append("\t  \t\tthis.getPropertyObj().style.visibility = 'visible';\n");         
        script.append("   \t\tthis.getDivObj().style.visibility = 'visible';\n");                
        script.append("   \t};\n");    
        // Takes characters 1 to 3 of the bracketed text, so "[007]" gives "007", which is 7. A
        // four-digit "[1234]" gives 123. After hideNumber the text is empty and Number('') gives
        // 0.
        script.append("  \tthis.getNumber = function() {\n");
        script.append("  \t\tvar no = this.getNoObj().innerHTML;\n");
        script.append("  \t\tno = no.substring(1,4);\n");
        script.append("  \t\tvar number = Number(no);\n");
        script.append("  \t\treturn number;\n");
        script.append("  \t}\n");
        // Uses the same padding as getBody's number cell, so the server and client forms agree.
        script.append("  \tthis.setNumber = function(num) {\n");
        script.append("  \t\tvar number;");
                
        script.append("  \t\tnumber = num.toString();");
        script.append("  \t\tif(number.length ==  1)\n");
        script.append("  \t\t\tnumber='00'+(num.toString());\n");
        script.append("  \t\telse if(number.length ==  2)\n");
        script.append("  \t\t\tnumber='0'+(num.toString());\n");
        script.append("  \t\telse\n");        
        script.append("  \t\t\tnumber=(num.toString());\n");
        script.append("  \t\tthis.getNoObj().innerHTML = '['+number+']';\n");
        script.append("  \t}\n");    
        // The argument is ignored. The cell is emptied, brackets included.
        script.append("  \tthis.hideNumber = function(num) {\n");
        script.append("  \t\tthis.getNoObj().innerHTML = '';\n");
        script.append("  \t}\n");                
        script.append("  \tthis.setCustomIcon = function(imgURL) {\n");
        script.append("  \t\tthis.getIconImgObj().src = imgURL;\n");        
        script.append("\t  \t\tthis.getIconObj().style.visibility = 'visible';\n");        
        script.append("  \t}\n");             
        // Only 'star' and 'circle' change the src. Any other type keeps the current image but
        // still makes the icon visible.
        script.append("  \tthis.setIcon = function(type) {\n");
        script.append("  \t\tif(type=='star') {\n");
        script.append("  \t\t\tvar starURL = '").append(themeManager.getMessage("Box.I.FV")).append("';\n");
        script.append("  \t\t\tthis.getIconImgObj().src= starURL;\n");        
        script.append("  \t\t}\n");   
        script.append("  \t\telse if(type=='circle') {\n");
        script.append("  \t\t\tvar circleURL = '").append(themeManager.getMessage("Box.CC")).append("';\n");        
        script.append("  \t\t\tthis.getIconImgObj().src = circleURL;\n");          
        script.append("  \t\t}\n");
        script.append("\t  \t\tthis.getIconObj().style.visibility = 'visible';\n");        
        script.append("  \t}\n");
        script.append("  \tthis.removeIcon = function() {\n");        
        script.append("\t  \t\tthis.getIconObj().style.visibility = 'hidden';\n");        
        script.append("  \t}\n");
        script.append("  \tthis.setPublic = function() {\n");            
        script.append("\t  \t\tthis.getPropertyObj().style.visibility = 'hidden';\n");                
        script.append("  \t}\n");
        script.append("  \tthis.setSecured = function() {\n");    
        script.append("  \t\tvar lockURL = '").append(themeManager.getMessage("Box.I.SC")).append("';\n");        
        script.append("  \t\tthis.getPropertyImgObj().src = lockURL;\n");
        script.append("\t  \t\tthis.getPropertyObj().style.visibility = 'visible';\n");            
        script.append("  \t}\n");    
        script.append("  \tthis.getText = function() {\n");
        script.append("  \t\treturn this._ptext;\n");
        script.append("  \t}\n");    
        // _ptext always keeps the untruncated text for getText. Only the displayed cell is
        // shortened. _pwidth and _pftsize arrive as strings and are coerced by * and /.
        script.append("  \tthis.setText = function(text) {\n");
        script.append("  \t\tthis._ptext = text;\n");
        
        // Example: width 133, font size 12, and 15 characters give 180, which is more than 133.
        // The cut point is 133/12-2, about 9.08; substring truncates it to 9, so 9 characters plus
        // "..." are shown.
        script.append("\t\t\tif(text.length *_pftsize > _pwidth) { \n");
        script.append("  \t\t\ttext = text.substring(0, (_pwidth/_pftsize)-2)+'...'; \n");
        script.append("  \t\t\tthis.getTextObj().innerHTML = text; \n");
        script.append("\t\t\t} \n");
        
        script.append("  \t\tthis.getTextObj().innerHTML = text;\n");
        
        script.append("  \t}\n");
        
        // Example: "12 Files" has its first 'F' at index 3, so substring(0,2) gives "12", which is
        // 12. This relies on exactly one character between the number and the first 'F' of the
        // label.
        script.append("  \tthis.getTotal = function() {\n");
        script.append("  \t\tvar subText = this.getSubTextObj().innerHTML;\n");
        script.append("  \t\tvar i = subText.indexOf('F');\n");
        script.append("  \t\tsubText = subText.substring(0,i-1);\n");
        script.append("  \t\tvar number = Number(subText);\n");
        script.append("  \t\treturn number;\n");
        script.append("  \t}\n");
        // The singular message is used for 0 and 1, matching the server rule. Both messages are
        // inserted verbatim into single-quoted literals with a leading space.
        script.append("  \tthis.setTotal = function(num) {\n");
        script.append("  \t\tvar text;");
        script.append("  \t\tif(num == 1 || num == 0)\n");
        script.append("  \t\t\ttext=' ").append(Message.getMessage("d_File")).append("';\n");
        script.append("  \t\telse\n");                 
        script.append("  \t\t\ttext=' ").append(Message.getMessage("d_File_s")).append("';\n");
        script.append("  \t\tthis.getSubTextObj().innerHTML = num.toString()+text;\n");
        script.append("  \t}\n");  
        
        // The caller supplies the whole suffix, including any separator, and it is appended
        // directly after the number.
        script.append("  \tthis.setTotalandText = function(num, totalText) {\n");
        script.append("  \t\tvar text;");
        script.append("  \t\t\ttext= totalText;\n");         
        script.append("  \t\tthis.getSubTextObj().innerHTML = num.toString()+ text;\n");
        script.append("  \t}\n");
        
        script.append("  \tthis.getName = function() {\n");
        script.append("  \t\treturn this.getNameObj().innerHTML;\n");
        script.append("  \t}\n");
        // The name colour is reapplied on every call, which undoes any colour change made
        // elsewhere.
        script.append("  \tthis.setName = function(name) {\n");
        script.append("  \t\tthis.getNameObj().innerHTML = name;\n");
        script.append("  \t\tthis.getNameObj().style.color = '").append(themeManager.getMessage("Box.N.FC")).append("';\n");
        script.append("  \t}\n");
        // Shows the fixed no-registration message and clears the number, lock and name. It does
        // not set __d_noRegistration, so presses still go through afterwards.
        script.append("  \tthis.noRegister = function() {\n");
        script.append("  \t\tthis.hideNumber();\n");
        script.append("  \t\tthis.setPublic();\n");
        script.append("  \t\tthis.getTextObj().style.color = '").append(themeManager.getMessage("Box.D.FC")).append("';\n");
        script.append("  \t\tthis.getSubTextObj().innerHTML = '").append(Message.getMessage("d_notRegistration")).append("';\n");
        script.append("  \t\tthis.getSubTextObj().align ='center';\n");
        script.append("  \t\tthis.getSubTextObj().style.paddingRight ='0px';\n");    
        script.append("  \t\tthis.setName('');\n");    
        script.append("  \t}\n");
        
        // Works like noRegister but with a caller-given message, which it also stores in
        // __d_noRegistration. From then on press and setPress do nothing while the sub-text equals
        // that message.
        script.append("  \tthis.noRegisterMessage = function(subTextObjMessage) {\n");
        script.append("  \t\tvar subText;");
        script.append("  \t\t\tsubText= subTextObjMessage;\n");          

        script.append("  \t\tthis.hideNumber();\n");
        script.append("  \t\tthis.setPublic();\n");
        script.append("  \t\tthis.getTextObj().style.color = '").append(themeManager.getMessage("Box.D.FC")).append("';\n");
        
        script.append("  \t\tthis.getSubTextObj().innerHTML = subText;\n");
        script.append("  \t\t__d_noRegistration = subText;\n");
        script.append("  \t\tthis.getSubTextObj().align ='center';\n");
        script.append("  \t\tthis.getSubTextObj().style.paddingRight ='0px';\n");    
        script.append("  \t\tthis.setName('');\n");    
        script.append("  \t}\n");            
        script.append("}\n");
        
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
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getNumber() {
        return number;
    }
    
    public void setNumber(String number) {
        this.number = number;
    }
    
    public String getIconURL() {
        return iconURL;
    }
    
    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
    
    public String getIconType() {
        return iconType;
    }
    
    public void setIconType(String iconType) {
        this.iconType = iconType;
    }
    
    /**
     * Shortens text to fit the per-type theme width Box<type>.W, which can differ from the 118 or
     * 133 width the client setText uses. It returns the input unchanged when either theme value is
     * null. Example: width 200, font size 12 and 20 characters give 240, which is more than 200.
     * The cut point is 200/12-2, which is 14 with integer division, so 14 characters plus "..."
     * are returned. When cutting, the length check guarantees the text is longer than the cut
     * point.
     */
    private String truncText(String ptext){
        String result = ptext;
        
        String ftsize = themeManager.getMessage("Box"+getType()+".FS");
        String btnWidth = themeManager.getMessage("Box"+getType()+".W");
        
        if(ftsize!=null && btnWidth!=null){
            int ibtnWidth = Integer.parseInt(btnWidth);
            int iftsize = Integer.parseInt(ftsize);
            
            if(result.length() * Integer.parseInt(ftsize) > Integer.parseInt(btnWidth))
            {
                result = result.substring(0, (ibtnWidth/iftsize)-2)+"...";
            }
        }
        
        return result;
        
    }
    
    /**
     * Replaces the five characters that are special in HTML text and in quoted attributes. Null
     * passes through as null.
     */
    private static String escapeHtml(String value) {
        if (value == null) return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Prepares a value for a single-quoted JavaScript literal inside a script element. The
     * characters <, > and & become hex escapes so the text cannot end the element early. U+2028
     * and U+2029 are escaped because they end a string literal in older JavaScript engines.
     */
    private static String escapeJs(String value) {
        if (value == null) return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                case '&': sb.append("\\x26"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    

    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public String getTotal() {
        return total;
    }
    
    public void setTotal(String total) {
        this.total = total;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setBody(String body) {
    }          

    public String getIsSecured() {
        return isSecured;
    }

    public void setIsSecured(String isSecured) {
        this.isSecured = isSecured;
    }

    @Override
    public ThemeManager getThemeManager() {
        return themeManager;
    }

    /**
     * This class declares its own private themeManager, which hides the parent's field. Both are
     * assigned so that code here and in AbstractWidget see the same theme.
     */
    @Override
    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
        super.themeManager = themeManager;
    }

    public String getOndisable() {
        return ondisable;
    }

    public void setOndisable(String ondisable) {
        this.ondisable = ondisable;
    }    
}
