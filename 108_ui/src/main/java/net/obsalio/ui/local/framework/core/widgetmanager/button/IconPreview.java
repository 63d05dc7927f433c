/*
 * Generates an HTML fragment for a print-settings preview: an inline script that defines one
 * global JavaScript object, plus a stack of five absolutely positioned 219x224 divs that the
 * object draws into. The object's name and every div id both come from the id field, so the
 * script's lookups of id + "_L" + n find these divs. Page code calls the generated setters and
 * then draw(), which fills four of the layers in order. drawOrgImg runs first because it computes
 * outPaperDir, which the layout, staple, punch and watermark steps all read.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;

/**
 * All markup and script come from getBody; getScript and getCss contribute empty strings.
 */
public class IconPreview extends AbstractWidget {

	/**
	 * Inserted verbatim before "px" as the left and top of the outer display div, so pass a plain
	 * number such as "120"; a value left unset is concatenated as the text null.
	 */
	private String xpos;
	private String ypos;
	/**
	 * Serves as the global JavaScript variable name and as the prefix of the layer div ids, so it
	 * must be a valid identifier and be set before getBody runs. With the default value, layer 1
	 * is icon_preview_L1.
	 */
	private String id = "icon_preview";

	public IconPreview(WidgetContext widgetContext) {
		super(widgetContext);
	}

	/**
	 * Builds a new fragment on each call by delegating to getBody.
	 */
	public String draw() {
		return this.getBody();
	}
	
	/**
	 * The script comes before the divs, so the object exists once the page parses, but its draw
	 * functions reach the DOM only when called; call draw() after the divs have been added to the
	 * page.
	 */
	@Override
	protected String getBody() {
		StringBuilder content = new StringBuilder();
		content.append("<script>\n");
		
		// Assigned without var, so in a non-strict script this creates or overwrites a global of
		// that name.
		content.append(this.id+" = {\n");
		content.append("\t/** environment variable **/\n");
		// Every image path is formed as imgPrefix + file name.
		content.append("\timgPrefix : '/framework/_luifwWidgetImages/img_preview/',\n");
		
		content.append("\t/** preview factor attributes **/\n");
		
		// Initial setting values; reset() restores these same values except watermarkPos,
		// watermarkCol and watermarkTxt.
		content.append("\tposter : 'OFF',\n");
		content.append("\tbooklet : 'OFF',\n");
		// Not really an input: drawOrgImg or drawBookletOrgImg recomputes it on every draw from
		// orgPaperDir, imgOT and nUp.
		content.append("\toutPaperDir : 'LONG',\n");
		content.append("\tduplex : 'SIMPLEX',\n");
		content.append("\timgOT : 'UPRIGHT',\n");
		content.append("\tnUp : 1,\n");
		content.append("\tcolorMode : 'AUTO_COLOR',\n");
		content.append("\torgPaperDir : 'LONG',\n");
		content.append("\tstaple : 'STAPLE_OFF',\n");
		content.append("\tpunch : 'PUNCH_OFF',\n");
		content.append("\twatermark : 'OFF',\n");
		content.append("\twatermarkPos : 'CENTER',\n");
		content.append("\twatermarkCol : 'BLACK',\n");
		content.append("\twatermarkTxt : 'Confidential',\n");
		
		content.append("\t/** oprations(public)  **/\n");
		// The setters store the value without checking it and redraw nothing; the change takes
		// effect at the next draw().
		content.append("\tsetPoster : function(x) { this.poster = x; },\n");
		content.append("\tsetBooklet : function(x) { this.booklet = x; },\n");
		content.append("\tsetOrgPaperDir : function(x) { this.orgPaperDir = x; },\n");
		content.append("\tsetDuplex : function(x) { this.duplex = x; },\n");
		content.append("\tsetImgOT : function(x) { this.imgOT = x; },\n");
		// Pass a number. The == checks in drawOrgImg treat '2' as 2, but its switch compares
		// strictly, so a string such as '4' falls to the default single cell.
		content.append("\tsetNup : function(x) { this.nUp = x; },\n");
		content.append("\tsetColorMode: function(x) { this.colorMode = x; },\n");
		content.append("\tsetStaple : function(x) { this.staple = x; },\n");
		content.append("\tsetPunch : function(x) { this.punch = x; },\n");
		content.append("\tsetWatermark : function(x) { this.watermark = x; },\n");
		content.append("\tsetWatermarkPos : function(x) { this.watermarkPos = x; },\n");
		content.append("\tsetWatermarkCol : function(x) { this.watermarkCol = x; },\n");
		content.append("\tsetWatermarkTxt : function(x) { this.watermarkTxt = x; },\n");
		// drawOrgImg must run first because it sets outPaperDir. The results go to layers L1
		// (pages), L3 (frame), L4 (punch and staple) and L2 (watermark); absolutely positioned
		// siblings without z-index paint in document order, so L3 and L4 appear above the
		// watermark.
		content.append("\tdraw : function() {\n");
		content.append("\t\tthis.drawOrgImg(); \n");
		content.append("\t\tthis.drawLayout(); \n");
		content.append("\t\tthis.drawStaplePunch(); \n");
		content.append("\t\tthis.drawWaterMark();\n");
		content.append("\t},\n");
		// Resets values only and does not redraw; the watermark position, colour and text keep
		// their last values.
		content.append("\treset : function() {\n");
		content.append("\t\tthis.poster = 'OFF'; \n");
		content.append("\t\tthis.booklet = 'OFF'; \n");
		content.append("\t\tthis.outPaperDir = 'LONG';\n");
		content.append("\t\tthis.duplex = 'SIMPLEX'; \n");
		content.append("\t\tthis.imgOT = 'UPRIGHT'; \n");
		content.append("\t\tthis.nUp = 1; \n");
		content.append("\t\tthis.colorMode = 'AUTO_COLOR'; \n");
		content.append("\t\tthis.orgPaperDir = 'LONG';\n");
		content.append("\t\tthis.staple = 'STAPLE_OFF'; \n");
		content.append("\t\tthis.punch = 'PUNCH_OFF'; \n");
		content.append("\t\tthis.watermark = 'OFF';\n");
		content.append("\t},\n");
		
		
		content.append("\t/**operations(deprecated) **/\n");
		// Ignores its argument, since any stored value would be overwritten by the next draw.
		content.append("\tsetOutPaperDir : function(x) { },\n");
		
		
		content.append("\t/** oprations(private)  **/\n");
		
		// Replaces the whole innerHTML of layer n. If no element has that id, getElementById
		// returns null and the assignment throws.
		content.append("\tsetContents : function(n, contents) { document.getElementById('"+this.id+"_L' + n).innerHTML = contents; },\n");
		content.append("\tgetContents : function(n) { return document.getElementById('"+this.id+"_L' + n).innerHTML; },\n");
		// Returns an absolutely positioned img string placed relative to its layer div. For
		// example, imgTag(p, 219, 224, 0, 0) gives an image that exactly covers a layer.
		content.append("\timgTag : function(src, width, height, xpos, ypos) {\n");
		content.append("\t\tvar img = '<img src=\"' + src + '\"width=\"' + width + '\"height=\"' + height + '\"style=\"position:absolute;top:' + ypos + 'px;left:' + xpos + 'px;\">'; \n");
		content.append("\t\treturn img; \n");
		content.append("\t},\n");
		// Chooses one frame image by priority: poster first, then booklet LEFT or RIGHT, then the
		// duplex mode, with outPaperDir choosing the orientation. For example, duplex BOOK,
		// outPaperDir SHORT and STAPLE_TWO_RIGHT select preview_duplex_lan_right.gif. A
		// combination that matches no branch leaves imgSrc empty, so the src is imgPrefix alone.
		content.append("\tdrawLayout\t: function() {\n");
		content.append("\t\tvar imgSrc = '';\n");
		
		content.append("\t\tif(this.poster == 'ON') {\n");
		content.append("\t\t\tif(this.outPaperDir == 'SHORT') {\n");
		content.append("\t\t\t\timgSrc = 'preview_poster_lan.gif';\n");
		content.append("\t\t\t} else {\n");
		content.append("\t\t\t\timgSrc = 'preview_poster_por.gif';\n");
		content.append("\t\t\t}\n");
		content.append("\t\t} else if(this.booklet == 'LEFT'){\n");
		content.append("\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\timgSrc = 'preview_booklet_left_90.gif';\n");
		content.append("\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\timgSrc = 'preview_booklet_left.gif';\n");
		content.append("\t\t\t}\n");
		content.append("\t\t} else if(this.booklet == 'RIGHT'){\n");
		content.append("\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\timgSrc = 'preview_booklet_right_90.gif';\n");
		content.append("\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\timgSrc = 'preview_booklet_right.gif';\n");
		content.append("\t\t\t}\n");
		content.append("\t\t} else {\n");
		content.append("\t\t\tif(this.duplex == 'SIMPLEX') {\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\timgSrc = 'preview_outline_por.gif';\n");
		content.append("\t\t\t\t} else if (this.outPaperDir == 'SHORT') {\n");
		content.append("\t\t\t\t\timgSrc = 'preview_outline_lan.gif';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t} else if (this.duplex == 'BOOK') {\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		// Only the two right-side staple values select the right-bound image; any other staple
		// value, including STAPLE_OFF, selects the left-bound one.
		content.append("\t\t\t\t\tif(\tthis.staple == 'STAPLE_ONE_RIGHT' || this.staple == 'STAPLE_TWO_RIGHT'){\n");
		content.append("\t\t\t\t\t\timgSrc = 'preview_duplex_por_right.gif';\n");
		content.append("\t\t\t\t\t} else {\n");
		content.append("\t\t\t\t\t\timgSrc = 'preview_duplex_por_left.gif';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t} else if (this.outPaperDir == 'SHORT') {\n");
		content.append("\t\t\t\t\tif(this.staple == 'STAPLE_ONE_RIGHT' || this.staple == 'STAPLE_TWO_RIGHT'){\n");
		content.append("\t\t\t\t\t\timgSrc = 'preview_duplex_lan_right.gif';\n");
		content.append("\t\t\t\t\t} else {\n");
		content.append("\t\t\t\t\t\timgSrc = 'preview_duplex_lan_left.gif';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t} else if (this.duplex == 'CALENDAR') {\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\timgSrc = 'preview_duplex_por_top.gif';\n");
		content.append("\t\t\t\t} else if (this.outPaperDir == 'SHORT') {\n");
		content.append("\t\t\t\t\timgSrc = 'preview_duplex_lan_top.gif';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		// The frame is drawn at the layer origin and at the full layer size.
		content.append("\t\tvar orgImg = this.imgTag(this.imgPrefix + imgSrc, 219, 224, 0, 0);\n");
		content.append("\t\tthis.setContents(3, orgImg);\n");
		content.append("\t},\n");
		
		
		// Returns only a file name, built as a colour suffix plus an orientation. For example,
		// SINGLE_RED with orgPaperDir LONG and imgOT UPRIGHT gives
		// preview_img_por_single-color_R.gif. An unlisted colorMode leaves the suffix empty, like
		// AUTO_COLOR, and an unmatched orientation pair returns ''.
		content.append("\tdecideOrgImg : function() {\n");
		content.append("\t\tvar imgSrc = '';\n");
		content.append("\t\tvar colmode = '';\n");
		content.append("\t\tswitch(this.colorMode) {\n");
		content.append("\t\t\tcase 'BW' : colmode = '_Mono';  break;\n");
		content.append("\t\t\tcase 'AUTO_COLOR' : colmode = '';  break;\n");
		content.append("\t\t\tcase 'FULL_COLOR' : colmode = '';  break;\n");
		content.append("\t\t\tcase 'SINGLE_CYAN' : colmode = '_single-color_C';  break;\n");
		content.append("\t\t\tcase 'SINGLE_MAGENTA' : colmode = '_single-color_M';  break;\n");
		content.append("\t\t\tcase 'SINGLE_YELLOW' : colmode = '_single-color_Y';  break;\n");
		content.append("\t\t\tcase 'SINGLE_RED' : colmode = '_single-color_R';  break;\n");
		content.append("\t\t\tcase 'SINGLE_GREEN' : colmode = '_single-color_G';  break;\n");
		content.append("\t\t\tcase 'SINGLE_BLUE' : colmode = '_single-color_B';  break;\n");
		content.append("\t\t\tcase 'TWIN_BLACK_CYAN' : colmode = '_twin-color_C';  break;\n");
		content.append("\t\t\tcase 'TWIN_BLACK_MAGENTA' : colmode = '_twin-color_M'; break;\n");
		content.append("\t\t\tcase 'TWIN_BLACK_YELLOW' : colmode = '_twin-color_Y'; break;\n");
		content.append("\t\t\tcase 'TWIN_BLACK_RED' : colmode = '_twin-color_R'; break;\n");
		content.append("\t\t\tcase 'TWIN_BLACK_GREEN' : colmode = '_twin-color_G'; break;\n");
		content.append("\t\t\tcase 'TWIN_BLACK_BLUE' : colmode = '_twin-color_B'; break;\n");
		content.append("\t\t\tcase 'COLORTONE_WARM' : colmode = '_Warm'; break;\n");
		content.append("\t\t\tcase 'COLORTONE_COOL' : colmode = '_Cool'; break;\n");
		content.append("\t\t\tcase 'COLORTONE_SEPIA' : colmode = '_Sepia'; break;\n");
		content.append("\t\t}\n");
		content.append("\t\tvar org_image_type = '';\n");
		// The original is landscape when paper direction and image orientation are SHORT+UPRIGHT
		// or LONG+SIDEWAY, and portrait for the opposite two pairs; getOrgImageType applies the
		// same rule.
		content.append("\t\tif((this.orgPaperDir == 'SHORT' && this.imgOT == 'UPRIGHT') || (this.orgPaperDir == 'LONG' && this.imgOT == 'SIDEWAY')){\n");
		content.append("\t\t\timgSrc = 'preview_img_lan' + colmode + '.gif';\n");
		content.append("\t\t\tvar org_image_type = 'LAND';\n");
		content.append("\t\t} else if((this.orgPaperDir == 'SHORT' && this.imgOT == 'SIDEWAY') || (this.orgPaperDir == 'LONG' && this.imgOT == 'UPRIGHT')) {\n");
		content.append("\t\t\timgSrc = 'preview_img_por' + colmode + '.gif';\n");
		content.append("\t\t\tvar org_image_type = 'PORT';\n");
		content.append("\t\t}\n");
		content.append("\t\treturn imgSrc;\n");
		content.append("\t},\n");
		
		// Overwrites any imgOT set by the caller with a value derived from orgPaperDir before the
		// orientation is classified. For example, orgPaperDir LONG becomes UPRIGHT, which
		// classifies as PORT, so the portrait pair is used and outPaperDir becomes SHORT.
		content.append("\tdrawBookletOrgImg : function() {\n");
		content.append("\t\tif(this.orgPaperDir == 'SHORT') {\n");
		content.append("\t\t\tthis.imgOT = 'SIDEWAY';\n");
		content.append("\t\t} else {\n");
		content.append("\t\t\tthis.imgOT = 'UPRIGHT';\n");
		content.append("\t\t}\n");
		// Each entry is [width, height, left, top] as passed to imgTag. The portrait pair sits
		// side by side (91 wide at left 17 and at left 109, just past 17+91), and the landscape
		// pair is stacked at top 20 and top 111.
		content.append("\t\tvar booklet_port = [[91,114,17,53],[91,114,109,53]];\n");
		content.append("\t\tvar booklet_land = [[114,91,55,20],[114,91,55,111]];\n");
		content.append("\t\tvar imgSrc = this.decideOrgImg();\n");
		content.append("\t\tvar org_image_type = this.getOrgImageType();\n");
		content.append("\t\tvar arrName = '';\n");
		content.append("\t\tif(org_image_type == 'LAND') {\n");
		content.append("\t\t\tarr = booklet_land;\n");
		// This outPaperDir is what drawLayout's booklet branch and drawStaple's fold marks read
		// afterwards.
		content.append("\t\t\tthis.outPaperDir = 'LONG';\n");
		content.append("\t\t} else {\n");
		content.append("\t\t\tarr = booklet_port;\n");
		content.append("\t\t\tthis.outPaperDir = 'SHORT';\n");
		content.append("\t\t}\n");
		content.append("\t\tvar contents = '';\n");
		content.append("\t\tfor(var i = 0; i < arr.length; i++) {\n");
		content.append("\t\t\tcontents += this.imgTag(this.imgPrefix + imgSrc, arr[i][0], arr[i][1], arr[i][2], arr[i][3]);\n");
		content.append("\t\t}\n");
		// Writes layer 1, replacing whatever page grid the previous draw left there.
		content.append("\t\tthis.setContents(1, contents);\n");
		content.append("\t},\n");
		
		// Returns 'LAND', 'PORT' or '' when the pair matches neither rule; drawOrgImg leaves
		// outPaperDir unchanged in the '' case.
		content.append("\tgetOrgImageType : function() {\n");
		content.append("\t\tvar org_image_type = '';\n");
		content.append("\t\tif((this.orgPaperDir == 'SHORT' && this.imgOT == 'UPRIGHT') || (this.orgPaperDir == 'LONG' && this.imgOT == 'SIDEWAY')){\n");
		content.append("\t\t\torg_image_type = 'LAND';\n");
		content.append("\t\t} else if((this.orgPaperDir == 'SHORT' && this.imgOT == 'SIDEWAY') || (this.orgPaperDir == 'LONG' && this.imgOT == 'UPRIGHT')) {\n");
		content.append("\t\t\torg_image_type = 'PORT';\n");
		content.append("\t\t}\n");
		content.append("\t\treturn org_image_type;\n");
		content.append("\t},\n");
		
		// Only the booklet path is taken when poster is OFF and booklet is anything but OFF; every
		// other case, poster ON included, draws the n-up grid.
		content.append("\tdrawOrgImg : function() {\n");
		content.append("\t\tif(this.poster == 'OFF' && this.booklet != 'OFF') {\n");
		content.append("\t\t\tthis.drawBookletOrgImg();\n");
		content.append("\t\t} else {\n");
		content.append("\t\t\tvar imgSrc = this.decideOrgImg();\n");
		content.append("\t\t\tvar org_image_type = this.getOrgImageType();\n");
		content.append("\t\t\tif(org_image_type == 'LAND') {\n");
		// For nUp 2, 6, 8, 18 and 32 the output sheet is turned against the original: a landscape
		// original gives LONG and a portrait original gives SHORT. Every other nUp keeps landscape
		// as SHORT and portrait as LONG.
		content.append("\t\t\t\tif(this.nUp == 2 || this.nUp == 6 || this.nUp == 8 || this.nUp == 18 || this.nUp == 32 ) {\n");
		content.append("\t\t\t\t\tthis.outPaperDir = 'LONG';\n");
		content.append("\t\t\t\t} else {\n");
		content.append("\t\t\t\t\tthis.outPaperDir = 'SHORT';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t} else if(org_image_type == 'PORT'){\n");
		content.append("\t\t\t\tif(this.nUp == 2 || this.nUp == 6 || this.nUp == 8 || this.nUp == 18 || this.nUp == 32 ) {\n");
		content.append("\t\t\t\t\tthis.outPaperDir = 'SHORT';\n");
		content.append("\t\t\t\t} else {\n");
		content.append("\t\t\t\t\tthis.outPaperDir = 'LONG';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		content.append("\t\t\tvar width = 0;\n");
		content.append("\t\t\tvar height = 0;\n");
		// The grid origin inside the layer: a LONG sheet uses a 130x164 area starting at (44,28),
		// and a SHORT sheet uses a 164x130 area starting at (23,46).
		content.append("\t\t\tvar nup_long_start_x = 44;\n");
		content.append("\t\t\tvar nup_long_start_y = 28;\n");
		content.append("\t\t\t\n");
		content.append("\t\t\tvar nup_short_start_x = 23;\n");
		content.append("\t\t\tvar nup_short_start_y = 46;\n");
		content.append("\t\t\tvar nup_num_x = 1;\n");
		content.append("\t\t\tvar nup_num_y = 1;\n");
		// Sets the column count (nup_num_x) and row count (nup_num_y). For 2, 6, 8, 18 and 32,
		// LONG gets more rows and SHORT swaps the two counts; 4, 9 and 16 are square; 1 and any
		// unlisted value give one cell.
		content.append("\t\t\tswitch(this.nUp) {\n");
		content.append("\t\t\t\tcase 2  : \n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\tnup_num_x = 1;\n");
		content.append("\t\t\t\t\tnup_num_y = 2;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\tnup_num_x = 2;\n");
		content.append("\t\t\t\t\tnup_num_y = 1;\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 4  : \n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\t\tnup_num_x = 2;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 2;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\t\tnup_num_x = 2;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 2;\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 6  :\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\t\tnup_num_x = 2;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 3;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\t\tnup_num_x = 3;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 2;\n");
		content.append("\t\t\t\t}\t\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 8  :\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\t\tnup_num_x = 2;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 4;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\t\tnup_num_x = 4;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 2;\n");
		content.append("\t\t\t\t}\t\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 9  :\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\t\tnup_num_x = 3;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 3;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\t\tnup_num_x = 3;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 3;\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 16  : \n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\t\tnup_num_x = 4;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 4;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\t\tnup_num_x = 4;\n");
		content.append("\t\t\t\t\t\tnup_num_y = 4;\n");
		content.append("\t\t\t\t}\t\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 18  : \t\t\t\t\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\tnup_num_x = 3;\n");
		content.append("\t\t\t\t\tnup_num_y = 6;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\tnup_num_x = 6;\n");
		content.append("\t\t\t\t\tnup_num_y = 3;\n");
		content.append("\t\t\t\t}\t\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tcase 32  :\n");
		content.append("\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\tnup_num_x = 4;\n");
		content.append("\t\t\t\t\tnup_num_y = 8;\n");
		content.append("\t\t\t\t}else{\n");
		content.append("\t\t\t\t\tnup_num_x = 8;\n");
		content.append("\t\t\t\t\tnup_num_y = 4;\n");
		content.append("\t\t\t\t}\t\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t\tdefault  : \n");
		content.append("\t\t\t\tnup_num_x = 1;\n");
		content.append("\t\t\t\tnup_num_y = 1;\n");
		content.append("\t\t\t\tbreak;\n");
		content.append("\t\t\t}\n");
		// Cell size is the area divided by the counts, floored. For example, nUp 6 on LONG is 2x3,
		// so width is floor(130/2)=65 and height is floor(164/3)=54, which leaves 2 pixels unused
		// at the bottom.
		content.append("\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\twidth  = Math.floor(130 / nup_num_x);\n");
		content.append("\t\t\t\theight = Math.floor(164 / nup_num_y);\n");
		content.append("\t\t\t} else {\n");
		content.append("\t\t\t\twidth  = Math.floor(164 / nup_num_x);\n");
		content.append("\t\t\t\theight = Math.floor(130 / nup_num_y);\n");
		content.append("\t\t\t}\n");
		content.append("\t\t\tvar orgImg = '';\n");
		content.append("\t\t\timgSrc = this.imgPrefix + imgSrc;\n");
		// k counts columns and j counts rows, so images are emitted column by column. Continuing
		// the example, cell k=1, j=2 is placed at x=44+65=109, y=28+2*54=136.
		content.append("\t\t\tfor(var k = 0; k < nup_num_x; k++) {\n");
		content.append("\t\t\t\tfor(var j = 0; j < nup_num_y; j++) {\n");
		content.append("\t\t\t\t\tvar x = 0;\n");
		content.append("\t\t\t\t\tvar y = 0;\n");
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG'){\n");
		content.append("\t\t\t\t\t\tx = Math.floor(nup_long_start_x + (k * width));\n");
		content.append("\t\t\t\t\t\ty = Math.floor(nup_long_start_y + (j * height));\n");
		content.append("\t\t\t\t\t} else {\n");
		content.append("\t\t\t\t\t\tx = Math.floor(nup_short_start_x + (k * width));\n");
		content.append("\t\t\t\t\t\ty = Math.floor(nup_short_start_y + (j * height));\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t\torgImg += this.imgTag(imgSrc, width, height, x, y);\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		// The whole grid replaces the contents of layer 1 in one write.
		content.append("\t\t\tthis.setContents(1, orgImg);\n");
		content.append("\t\t}\n");
		content.append("\t},\n");
		
		// Entries are [width, height, left, top]; 3x23 entries are vertical marks and 23x3 entries
		// are horizontal ones. Returns markup rather than writing a layer.
		content.append("\tdrawStaple : function() {\n");
		content.append("\t\tvar contents = '';\n");
		content.append("\t\tvar s_one_left_long  = [[3,23,50,35]];\n");
		content.append("\t\tvar s_one_right_long = [[3,23,165,35]];\n");
		content.append("\t\tvar s_two_left_long  = [[3,23,50,50],[3,23,50,140]];\n");
		content.append("\t\tvar s_two_right_long = [[3,23,165,50],[3,23,165,140]];\n");
		content.append("\t\tvar s_two_top_long   = [[23,3,60,35],[23,3,135,35]];\n");
		content.append("\t\tvar s_one_left_short  = [[3,23,28,52]];\n");
		content.append("\t\tvar s_one_right_short = [[3,23,178,52]];\n");
		content.append("\t\tvar s_two_left_short  = [[3,23,28,60],[3,23,28,140]];\n");
		content.append("\t\tvar s_two_right_short = [[3,23,178,60],[3,23,178,140]];\n");
		content.append("\t\tvar s_two_top_short   = [[23,3,40,52],[23,3,145,52]];\n");
		content.append("\t\tvar s_folding_long = [[23,3,60,111],[23,3,140,111]];\n");
		content.append("\t\tvar s_folding_short = [[3,23,109,60],[3,23,109,140]];\n");
		content.append("\t\tvar arrName = '';\n");
		// The variable name is built from the staple value plus a _long or _short suffix, and the
		// matching local array is later fetched by name with eval. For example, STAPLE_TWO_LEFT on
		// LONG resolves to s_two_left_long, which gives marks at left 50, top 50 and top 140.
		content.append("\t\tswitch(this.staple) {\n");
		content.append("\t\t\tcase 'STAPLE_OFF'\t\t: arrName = ''; break;\n");
		content.append("\t\t\tcase 'STAPLE_ONE_LEFT'\t: arrName = 's_one_left'; break;\n");
		content.append("\t\t\tcase 'STAPLE_ONE_RIGHT': arrName = 's_one_right'; break;\n");
		content.append("\t\t\tcase 'STAPLE_TWO_LEFT'\t: arrName = 's_two_left'; break;\n");
		content.append("\t\t\tcase 'STAPLE_TWO_RIGHT': arrName = 's_two_right'; break;\n");
		content.append("\t\t\tcase 'STAPLE_TWO_TOP'\t: arrName = 's_two_top'; break;\n");
		content.append("\t\t\tcase 'FOLD_STAPLE'\t: arrName = 's_folding'; break;\n");
		content.append("\t\t}\n");
		content.append("\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\tarrName += '_long';\n");
		content.append("\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\tarrName += '_short';\n");
		content.append("\t\t}\n");
		content.append("\t\tvar arr = [];\n");
		content.append("\t\tvar imgSrc = '';\n");
		content.append("\t\tif(this.staple != 'STAPLE_OFF') {\n");
		// Plain sheets show every staple type except FOLD_STAPLE, booklets show only FOLD_STAPLE,
		// and poster ON shows none. STAPLE_TWO_TOP uses the horizontal image because its entries
		// are 23 wide and 3 high.
		content.append("\t\t\tif(this.poster == 'OFF' && this.booklet == 'OFF' && this.staple != 'FOLD_STAPLE') {\n");
		content.append("\t\t\t\tarr = eval(arrName);\n");
		content.append("\t\t\t\tif(this.staple == 'STAPLE_TWO_TOP') {\n");
		content.append("\t\t\t\t\timgSrc = 'preview_staple_hor.gif';\n");
		content.append("\t\t\t\t} else {\n");
		content.append("\t\t\t\t\timgSrc = 'preview_staple.gif';\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t} else if(this.poster == 'OFF' && this.booklet != 'OFF') {\n");
		content.append("\t\t\t\tif (this.staple == 'FOLD_STAPLE') {\n");
		content.append("\t\t\t\t\tarr = eval(arrName);\n");
		// The fold arrays are horizontal for LONG and vertical for SHORT, so the image is chosen
		// to match.
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\t\timgSrc = 'preview_staple_hor.gif';\n");
		content.append("\t\t\t\t\t} else {\n");
		content.append("\t\t\t\t\t\timgSrc = 'preview_staple.gif';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t}\n");
		content.append("\t\t\t}\n");
		content.append("\t\t}\n");
		// When no branch selected an array, arr stays empty and the function returns ''.
		content.append("\t\tfor(var i = 0; i < arr.length; i++) {\n");
		content.append("\t\t\tcontents += this.imgTag(this.imgPrefix + imgSrc, arr[i][0], arr[i][1], arr[i][2], arr[i][3]);\n");
		content.append("\t\t}\n");
		content.append("\t\treturn contents;\n");
		content.append("\t},\n");
		
		// Looks up the array by name in the same way as drawStaple; every hole is an 11x11 copy of
		// the same punch image, so only positions differ.
		content.append("\tdrawPunch : function() {\n");
		content.append("\t\tvar contents = '';\n");
		content.append("\t\tvar p_two_left_long  = [[11,11,45,55],[11,11,45,145]];\n");
		content.append("\t\tvar p_two_right_long = [[11,11,160,55],[11,11,160,145]];\n");
		content.append("\t\tvar p_two_top_long   = [[11,11,66,30],[11,11,141,30]];\n");
		content.append("\t\tvar p_three_left_long  = [[11,11,45,55],[11,11,45,100],[11,11,45,145]];\n");
		content.append("\t\tvar p_three_right_long = [[11,11,160,55],[11,11,160,100],[11,11,160,145]];\n");
		content.append("\t\tvar p_three_top_long   = [[11,11,66,30],[11,11,104,30],[11,11,141,30]];\n");
		content.append("\t\tvar p_four_left_long  = [[11,11,45,40],[11,11,45,80],[11,11,45,120],[11,11,45,160]];\n");
		content.append("\t\tvar p_four_right_long = [[11,11,160,40],[11,11,160,80],[11,11,160,120],[11,11,160,160]];\n");
		content.append("\t\tvar p_four_top_long   = [[11,11,60,30],[11,11,90,30],[11,11,120,30],[11,11,150,30]];\n");
		content.append("\t\tvar p_two_left_short  = [[11,11,25,65],[11,11,25,145]];\n");
		content.append("\t\tvar p_two_right_short = [[11,11,173,65],[11,11,173,145]];\n");
		content.append("\t\tvar p_two_top_short  = [[11,11,45,48],[11,11,152,48]];\n");
		content.append("\t\tvar p_three_left_short = [[11,11,25,65],[11,11,25,105],[11,11,25,145]];\n");
		content.append("\t\tvar p_three_right_short   = [[11,11,173,65],[11,11,173,105],[11,11,173,145]];\n");
		content.append("\t\tvar p_three_top_short   = [[11,11,45,48],[11,11,98,48],[11,11,152,48]];\n");
		content.append("\t\tvar p_four_left_short = [[11,11,25,60],[11,11,25,90],[11,11,25,120],[11,11,25,150]];\n");
		content.append("\t\tvar p_four_right_short   = [[11,11,173,60],[11,11,173,90],[11,11,173,120],[11,11,173,150]];\n");
		content.append("\t\tvar p_four_top_short   = [[11,11,40,48],[11,11,80,48],[11,11,120,48],[11,11,160,48]];\n");
		content.append("\t\tvar arrName = '';\n");
		content.append("\t\tswitch(this.punch) {\n");
		content.append("\t\t\tcase 'PUNCH_OFF'        : arrName = ''; break;\n");
		content.append("\t\t\tcase 'PUNCH_TWO_HOLE_LEFT'   : arrName = 'p_two_left'; break;\n");
		content.append("\t\t\tcase 'PUNCH_TWO_HOLE_RIGHT'  : arrName = 'p_two_right'; break;\n");
		content.append("\t\t\tcase 'PUNCH_TWO_HOLE_TOP'    : arrName = 'p_two_top'; break;\n");
		content.append("\t\t\tcase 'PUNCH_THREE_HOLE_LEFT' : arrName = 'p_three_left'; break;\n");
		content.append("\t\t\tcase 'PUNCH_THREE_HOLE_RIGHT': arrName = 'p_three_right'; break;\n");
		content.append("\t\t\tcase 'PUNCH_THREE_HOLE_TOP'  : arrName = 'p_three_top'; break;\n");
		content.append("\t\t\tcase 'PUNCH_FOUR_HOLE_LEFT' : arrName = 'p_four_left'; break;\n");
		content.append("\t\t\tcase 'PUNCH_FOUR_HOLE_RIGHT': arrName = 'p_four_right'; break;\n");
		content.append("\t\t\tcase 'PUNCH_FOUR_HOLE_TOP'  : arrName = 'p_four_top'; break;\n");
		content.append("\t\t}\n");
		content.append("\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\tarrName += '_long';\n");
		content.append("\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\tarrName += '_short';\n");
		content.append("\t\t}\n");
		content.append("\t\tvar arr = [];\n");
		// Holes are drawn only on a plain sheet; poster or booklet mode suppresses them whatever
		// punch is set.
		content.append("\t\tif(this.punch != 'PUNCH_OFF' && this.poster == 'OFF' && this.booklet == 'OFF') {\n");
		content.append("\t\t\tarr = eval(arrName);\n");
		content.append("\t\t}\n");
		content.append("\t\tfor(var i = 0; i < arr.length; i++) {\n");
		content.append("\t\t\tcontents += this.imgTag(this.imgPrefix + 'preview_punch.gif', arr[i][0], arr[i][1], arr[i][2], arr[i][3]);\n");
		content.append("\t\t}\n");
		content.append("\t\treturn contents;\n");
		content.append("\t},\n");
		
		// Punch markup comes first, so staple marks follow it in layer 4 and paint over any hole
		// they overlap.
		content.append("\tdrawStaplePunch : function() {\n");
		content.append("\t\tvar contents = '';\n");
		content.append("\t\tcontents += this.drawPunch();\n");
		content.append("\t\tcontents += this.drawStaple();\n");
		content.append("\t\tthis.setContents(4, contents);\n");
		content.append("\t},\n");
		
		// Draws only when watermark is ON and both poster and booklet are OFF. An unlisted colour
		// name keeps the black default.
		content.append("\tdrawWaterMark : function() {\n");
		content.append("\t\tvar contents = '';\n");
		content.append("\t\tif(this.watermark == 'ON' && this.poster == 'OFF' && this.booklet == 'OFF'){\n");
		content.append("\t\t\tvar color = '#000000';\n");
		content.append(" \t\t\tswitch(this.watermarkCol) {\n");
		content.append("\t\t\t\tcase 'RED'\t\t: color = '#FF0000'; break;\n");
		content.append("\t\t\t\tcase 'GREEN'\t: color = '#3EAF0E'; break;\n");
		content.append("\t\t\t\tcase 'BLUE'\t\t: color = '#0000FF'; break;\n");
		content.append("\t\t\t\tcase 'CYAN'\t\t: color = '#00B7EB'; break;\n");
		content.append("\t\t\t\tcase 'MAGENTA'\t: color = '#FF0090'; break;\n");
		content.append("\t\t\t\tcase 'YELLOW'\t: color = '#FFBF00'; break;\n");
		content.append("\t\t\t\tcase 'WHITE'\t: color = '#FFFFFF'; break;\n");
		content.append("\t\t\t\tcase 'GRAY1'\t: color = '#AFAFAF'; break;\n");
		content.append("\t\t\t\tcase 'GRAY2'\t: color = '#4F4F4F'; break;\n");
		content.append("\t\t\t\tcase 'BLACK'\t: color = '#000000'; break;\n");
		content.append("\t\t\t}\n");
		// Defaults equal the CENTER box on a LONG sheet and are used for an unlisted position.
		// LEFT_TOP and RIGHT_TOP share one box and differ only in alignment; the two bottom
		// positions do the same.
		content.append("\t\t\tvar top = '100'; \n");
		content.append("\t\t\tvar left= '45'; \n");
		content.append("\t\t\tvar width='125';\n");
		content.append(" \t\t\tvar align = 'center';\n");
		content.append(" \t\t\tswitch(this.watermarkPos) {\n");
		content.append(" \t\t\t\tcase 'CENTER'\t\t: \n");
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\t\ttop = '100'; left= '45'; width='125';\n");
		content.append("\t\t\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\t\t\ttop = '100'; left= '35'; width='145';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t\talign = 'center';\tbreak;\n");
		content.append(" \t\t\t\tcase 'LEFT_TOP'\t\t: \n");
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\t\ttop = '30'; left= '45'; width='125';\n");
		content.append("\t\t\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\t\t\ttop = '50'; left= '35'; width='145';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t\talign = 'left';\t\n");
		content.append("\t\t\t\t\tbreak;\n");
		content.append(" \t\t\t\tcase 'RIGHT_TOP'\t: \n");
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\t\ttop = '30'; left= '45'; width='125';\n");
		content.append("\t\t\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\t\t\ttop = '50'; left= '35'; width='145';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t\talign = 'right';\n");
		content.append("\t\t\t\t\tbreak;\n");
		content.append(" \t\t\t\tcase 'LEFT_BOTTOM'\t: \n");
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\t\ttop = '175'; left= '45'; width='125';\n");
		content.append("\t\t\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\t\t\ttop = '155'; left= '35'; width='145';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t\talign = 'left';\n");
		content.append("\t\t\t\t\tbreak;\n");
		content.append(" \t\t\t\tcase 'RIGHT_BOTTOM'\t: \n");
		content.append("\t\t\t\t\tif(this.outPaperDir == 'LONG') {\n");
		content.append("\t\t\t\t\t\ttop = '175'; left= '45'; width='125';\n");
		content.append("\t\t\t\t\t} else if(this.outPaperDir == 'SHORT'){\n");
		content.append("\t\t\t\t\t\ttop = '155'; left= '35'; width='145';\n");
		content.append("\t\t\t\t\t}\n");
		content.append("\t\t\t\t\talign = 'right';\n");
		content.append("\t\t\t\t\tbreak;\n");
		content.append(" \t\t\t}\n");
		// The fixed table layout plus nowrap and ellipsis keeps the text on one line, clipped to
		// the box width (125 on LONG, 145 on SHORT).
		content.append("\t\tcontents += '<table width=\"' + width + '\" style=\"position:absolute; left:' + left + 'px; top:' + top + 'px; table-layout:fixed;\"><tr>';\n");
		content.append("\t\tcontents += '<td width=\"' + width + '\" style=\"overflow:hidden;white-space:nowrap;text-overflow:ellipsis;font-size:12px;font-weight:bold;text-align:' + align + ';color:' + color + ';\">';\n");
		// The text is HTML-escaped with & first, so the entities added afterwards are not escaped
		// again; 'A&B<' becomes 'A&amp;B&lt;'. String() turns null or a number into text.
		content.append("\t\tcontents += String(this.watermarkTxt).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;');\n");
		content.append("\t\tcontents += '</td></tr></table>';\n");
		content.append("\t\t}\n");
		// Always runs, so a watermark that is now suppressed is cleared from layer 2 with ''.
		content.append("\t\tthis.setContents(2, contents);\n");
		content.append("\t}\n");
		content.append("};\n");
		
		content.append("</script>\n");
		
		content.append("<!-- IconPreview HTML (START) -->\n");
		// Only the outer div uses xpos and ypos; the five layers sit at its origin with the layer
		// size that imgTag(…, 219, 224, 0, 0) fills, and later layers paint above earlier ones.
		content.append("<div id='"+this.id+"_display' style='position:absolute; top:"+this.ypos+"px; left:"+this.xpos+"px;'>\n");
		content.append("\t<div id='"+this.id+"_L1' style='position:absolute; top:0px; left:0px; width:219px; height:224px;'></div>\n");
		content.append("\t<div id='"+this.id+"_L2' style='position:absolute; top:0px; left:0px; width:219px; height:224px;'></div>\n");
		content.append("\t<div id='"+this.id+"_L3' style='position:absolute; top:0px; left:0px; width:219px; height:224px;'></div>\n");
		content.append("\t<div id='"+this.id+"_L4' style='position:absolute; top:0px; left:0px; width:219px; height:224px;'></div>\n");
		content.append("\t<div id='"+this.id+"_L5' style='position:absolute; top:0px; left:0px; width:219px; height:224px;'></div>\n");
		content.append("</div>\n");
		content.append("<!-- IconPreview HTML (END) -->\n");

		return content.toString();
	}

	/**
	 * No separate script is needed because getBody inlines it.
	 */
	@Override
	protected String getScript() {
		return "";
	}
	
	/**
	 * Every style is inline in the markup that getBody emits.
	 */
	@Override
	protected String getCss() {
		return "";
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

	public String getId() {
		return id;
	}

	/**
	 * Takes effect only for fragments built after the call; markup already emitted keeps the old
	 * name and ids.
	 */
	public void setId(String id) {
		this.id = id;
	}

}
