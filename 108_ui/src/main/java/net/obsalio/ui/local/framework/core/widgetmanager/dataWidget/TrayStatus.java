/*
 * Renders a paper-tray status panel as HTML, CSS and a client-side JavaScript class. getBody draws
 * a background image, the MP tray, and one row per JSON object read from tagBody. Each row comes
 * from drawTrayN, with a quantity icon from drawQuantity, and gets a CSS class named
 * prefix_size_state, where the classes are defined in getCss. The emitted script creates a global
 * object named by id. Its methods find rows by the element ids drawTrayN wrote and switch the last
 * part of their class name between 'p' and 'n'. The size value must match between the server
 * markup and the client object, because quantity icon numbers are offset differently per size.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.dataWidget;

import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;
import net.obsalio.ui.message.Message;

/**
 * Every field is read only when getBody runs, so all setters must be called before rendering. The
 * id is used in element ids and also as a global JavaScript variable name in the script and in
 * each row's onmousedown handler, so it must be a valid JavaScript identifier.
 */
public class TrayStatus extends AbstractWidget{

	/**
	 * Kept here as well as in the superclass; setThemeManager writes both copies.
	 */
	private ThemeManager themeManager;
	
	private String id;
	private int ypos;
	private int xpos;
	
	/**
	 * JavaScript text appended to every row's mousedown handler, after the row has been selected;
	 * it sits inside a double-quoted HTML attribute, so it must not contain double quotes.
	 */
	private String onmousedown;
	/**
	 * Name of the tray whose row is rendered with the selected 'p' class; it is compared exactly
	 * with the tray names from tagBody, and "mp".
	 */
	private String defaultTray;
	
	/**
	 * Comma-separated JSON objects without surrounding brackets, e.g.
	 * {"type":"tray1","quantity":3,"size":"A4"},{"type":"hcf","quantity":0,"size":"B5"}; getBody
	 * wraps the text in [ ] before parsing.
	 */
	private String tagBody;
	
	/**
	 * Only the exact value "small" selects the small layout; any other value, including null,
	 * gives the large layout.
	 */
	private String size;
	/**
	 * Compared case-insensitively with "nodadf" to choose the background image.
	 */
	private String type;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param widgetContext ウィジェットコンテキスト
	 */
	public TrayStatus(WidgetContext widgetContext) {
		super(widgetContext);
		// Defaults give a small panel with the auto row preselected, and an empty type and
		// mousedown text.
		type = "";
		size = "small";
		onmousedown = "";
		defaultTray = "auto";
	}
	
	/**
	 * 枚数文字列を返す
	 * @param q
	 */
	private String drawQuantity (Integer q) {
		// Builds the img tag for a quantity level by mapping the level to a two-digit icon number.
		String result = "<img align='left' src='/framework/_luifwWidgetImages/img_cut/ico_papersupply";
		// Small icons are numbered from 07 and large ones from 01, so level 0..5 maps to 07..12
		// when small and to 01..06 when large; setQuantity and getQuantity in the script use the
		// same offsets.
		if("small".equals(size)) {
			q += 7;
		} else {
			q += 1;
		}
		// Pads to two digits, e.g. large level 2 gives 3 and file ico_papersupply03.gif, while
		// small level 3 gives 10 and ico_papersupply10.gif with no padding.
		if(q < 10) {
			result += "0" + q.toString() + ".gif'>";
		} else {
			result += q.toString() + ".gif'>";
		}
		return result;
	}
	
	/**
	 * トレイ1つ分のHTMLを返す
	 * @param tray
	 * @param quantity
	 */
	private String drawTrayN (String tray, int quantity, String paperSize) {
		// Returns one tray's markup; the element ids it writes (trayStatus_<id>_<tray>, _quantity,
		// _size, _AutoTxt) are the ones the client script looks up.
		StringBuilder contents = new StringBuilder();
		
		// 列幅 (small): 番号 20, 枚数 25, サイズ 56
		int num_width = 20;
		int quan_width = 25;
		int size_width = 56;
		if("small".equals(size)) {
			num_width = 20;
			quan_width = 25;
			size_width = 56;
		} else {
			num_width = 30;
			quan_width = 35;
			size_width = 95;
		}
		
		// Defaults used when the tray name matches no branch below; in that case classname stays
		// empty and no markup is produced.
		int top = 92;
		int num = 1;
		String classname = "";
		// Picks the vertical offset and class prefix per tray and size; small trays sit about
		// 26–28px apart from 64, and large trays about 41–43px apart from 100.
		if("mp".equals(tray)) {
			if("small".equals(size)) {
				top = 64;
				classname = "mpTray_s_";
			} else {
				top = 100;
				classname = "mpTray_l_";
			}
		} else if("auto".equals(tray)) {
			if("small".equals(size)) {
				top = 64;
				classname = "tray_s_";
			} else {
				top = 100;
				classname = "tray_l_";
			}
		} else if("tray1".equals(tray)) {
			num = 1;
			if("small".equals(size)) {
				top = 92;
				classname = "tray_s_";
			} else {
				top = 143;
				classname = "tray_l_";
			}
		} else if("tray2".equals(tray)) {
			num = 2;
			if("small".equals(size)) {
				top = 118;
				classname = "tray_s_";
			} else {
				top = 184;
				classname = "tray_l_";
			}
		} else if("tray3".equals(tray)) {
			num = 3;
			if("small".equals(size)) {
				top = 146;
				classname = "tray_s_";
			} else {
				top = 227;
				classname = "tray_l_";
			}
		} else if("tray4".equals(tray)) {
			num = 4;
			if("small".equals(size)) {
				top = 172;
				classname = "tray_s_";
			} else {
				top = 268;
				classname = "tray_l_";
			}
		} else if("hcf".equals(tray)) {
			num = 3;
			if("small".equals(size)) {
				top = 146;
				classname = "hcfTray_s_";
			} else {
				top = 227;
				classname = "hcfTray_l_";
			}
		}
		// Appends the state letter, so the class reads prefix_size_state, e.g. "tray_s_p"; the
		// client's setState and getState split on '_' and depend on exactly this three-part form.
		if(tray.equals(defaultTray)) {
			classname += "p";
		} else {
			classname += "n";
		}
		
		// On press, the row first calls a global sound function, then the client object's
		// selectTray_ so that only this row is marked 'p', and then the configured extra code.
		String onmousedownFunctinString 
			= "playGeneralSound(); " 
			+ id + ".selectTray_('" + tray + "'); " 
			+ onmousedown + ";";
		
		// The MP element gets no inline top or left; it is placed only by the mpTray_* CSS
		// classes, and the MP label is positioned separately beside it.
		if("mp".equals(tray)) {
			if("small".equals(size)) {
				contents.append("	<div style='position:absolute; left:121px; top:101px;font-size:14px;'>MP</div>\n");
			} else {
				contents.append("	<div style='position:absolute; left:188px; top:156px;font-size:16px;'>MP</div>\n");
			}
			contents.append("	<div id='trayStatus_" + id + "_mp' class='" + classname + "' onmousedown=\"" + onmousedownFunctinString + "\"></div>\n");
		} else if("auto".equals(tray)) {
			contents.append("<table cellspacing='0' cellpadding='0' style='top:" + top + "px;  left:0px;'\n");
			contents.append("	id='trayStatus_" + id + "_" + tray + "'\n" );
			contents.append("	class='" + classname + "'\n");
			contents.append("	onmousedown=\"" + onmousedownFunctinString + "\"><tr>\n" );
			contents.append("	<td id='trayStatus_" + id + "_AutoTxt' align='center'>" + Message.getMessage("d_Auto") + "</td>\n");
			contents.append("</tr></table>\n");
		} else if("tray1".equals(tray) || "tray2".equals(tray) || "tray3".equals(tray) 
				|| "tray4".equals(tray) || "hcf".equals(tray)) {
			contents.append("<table cellspacing='0' cellpadding='0' style='top:" + top + "px; left:0px;'\n");
			contents.append("	id='trayStatus_" + id + "_" + tray + "'\n" );
			contents.append("	class='" + classname + "'\n");
			contents.append("	onmousedown=\"" + onmousedownFunctinString + "\"><tr>\n" );
			contents.append("	<td width='" + num_width + "' align='center'>\n");
			contents.append("		" + num);
			contents.append("	</td>\n");
			contents.append("	<td width='" + quan_width + "' id='trayStatus_" + id + "_" + tray 
					+ "_quantity' align='left'>\n");
			// getBody has already limited quantity to 0..5, so the icon number stays within
			// 01..12.
			contents.append("		" + drawQuantity(Integer.valueOf(quantity)));
			contents.append("	</td>\n");
			contents.append("	<td align='left' width='" + size_width + "' id='trayStatus_" 
					+ id + "_" + tray + "_size' align='left'>\n");
			// The paper size is inserted as raw HTML text without escaping.
			contents.append("		" + paperSize + "\n");
			contents.append("	</td>\n");
			contents.append("</tr></table>\n");
		}
		
		// An unknown tray name returns an empty string, so an unrecognised JSON entry adds nothing
		// to the page.
		return contents.toString();
	}
	
	/**
	 * 画面内容
	 */
	@Override
	protected String getBody() {
		// Builds the whole panel: a positioned container, the MP tray, the trays listed in tagBody
		// in order, an optional overlay, and a script that instantiates the client object.
		StringBuilder contents = new StringBuilder();
		
		String set_width = "155";
		String set_height = "199";
		String set_bg = "/framework/_luifwWidgetImages/img_cut/tray.gif";
		
		// Small uses a 155x199 frame and large uses 209x311; the type then chooses between the
		// images with and without the document feeder.
		if("small".equals(size)) {
			set_width = "155";
			set_height = "199";
			// type must not be null here, because it is lowercased directly.
			if("nodadf".equals(type.toLowerCase())) {
				set_bg = "/framework/_luifwWidgetImages/img_cut/tray_NoDADF.gif";
			} else {
				set_bg = "/framework/_luifwWidgetImages/img_cut/tray.gif";
			}
		} else {
			set_width = "209";
			set_height = "311";
			if("nodadf".equals(type.toLowerCase())) {
				set_bg = "/framework/_luifwWidgetImages/img_cut/4transparency_supply_NoDADF.gif";
			} else {
				set_bg = "/framework/_luifwWidgetImages/img_cut/4transparency_supply.gif";
			}
		}
		
		// The container id trayStatus_<id> is the element that the client's show and hide methods
		// toggle.
		contents.append("<div id='trayStatus_" + id + "'\n");
		contents.append("	style='position:absolute; width:"+ set_width +"px; height:" + set_height + "px; background-repeat:no-repeat;\n");
		contents.append("		background-image:url(" + set_bg + ");\n");
		contents.append("		top:" + ypos + "px; left:" + xpos + "px;'>\n");
		// MP is drawn first regardless of tagBody; its quantity and paper size are ignored by
		// drawTrayN, so 0 and null have no effect.
		contents.append(drawTrayN("mp", 0, null));
		
		// bodyタグから情報を取得して表記
		JSONArray tray_list = new JSONArray("[" + tagBody + "]");
		int len = tray_list.length();
		for(int i = 0; i < len; i++) {
			JSONObject tray_obj = tray_list.getJSONObject(i);
			String tray = "";
			int quantity = 0;
			String paperSize = "";

			// A missing or null type leaves tray as "", which drawTrayN renders as nothing.
			if(tray_obj.has("type") && !tray_obj.isNull("type")) {
				tray = tray_obj.getString("type");
			}
			if(tray_obj.has("quantity") && !tray_obj.isNull("quantity")) {
				quantity = tray_obj.getInt("quantity");
				// Levels outside 0..5 are reset to 0, e.g. 7 becomes 0 and shows icon 07 when
				// small.
				if(quantity < 0 || quantity > 5) {
					quantity = 0;
				}
			}
			if(tray_obj.has("size") && !tray_obj.isNull("size")) {
				paperSize = tray_obj.getString("size");
			}
			contents.append(drawTrayN(tray, quantity, paperSize));
		}
		
		/* 小サイズ時は全体を覆う空のレイヤーを重ねる */
		if("small".equals(size)) {
			contents.append("<div\n");
			contents.append("	style='position:absolute; width:"+ set_width +"px; height:" + set_height + "px;\n");
			contents.append("	top:0px; left:0px;'>\n");
			contents.append("</div>\n");
		}
		contents.append("</div>\n");
		// クライアント側のTrayStatusオブジェクトを生成する
		contents.append("<script>\n");
		contents.append(id + " = new TrayStatus('" + id + "', '" + size + "');\n");
		contents.append("</script>\n");
		return contents.toString();
	}
	
	/**
	 * 画面css
	 */
	@Override
	protected String getCss() {
		// Defines the class for each prefix, size and state that drawTrayN can produce; 'n' and
		// 'p' differ only in text colour and background image.
		StringBuilder styles = new StringBuilder();
		styles.append("\n");
		
		/* 4段トレイ指令カラー枠 */
		styles.append(".tray_l_n {\n");
		styles.append("	position:absolute; width:160px; height:40px; \n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:17px; color:black;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/4transparency_01.gif');\n");
		styles.append("}\n");
		styles.append(".tray_l_p {\n");
		styles.append("	position:absolute; width:160px; height:40px; \n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:17px; color:white;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/4transparency_sel_01.gif');\n");
		styles.append("}\n");
		/* 4段トレイ側 */
		styles.append(".hcfTray_l_n {\n");
		styles.append("	position:absolute; width:160px; height:40px; \n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:17px; color:black;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/4transparency_02.gif');\n");
		styles.append("}\n");
		styles.append(".hcfTray_l_p {\n");
		styles.append("	position:absolute; width:160px; height:40px; \n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:17px; color:white;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/4transparency_sel_02.gif');\n");
		styles.append("}\n");
		/* MPトレイ */
		styles.append(".mpTray_l_n {\n");
		styles.append("	position:absolute; top:0px; left:160px; width:60px; height:311px;\n");
		styles.append("	background-repeat:no-repeat; background-position:23px 100px;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/4transparency_supply_right.gif');\n");
		styles.append("}\n");
		styles.append(".mpTray_l_p {\n");
		styles.append("	position:absolute; top:0px; left:160px; width:60px; height:311px;\n");
		styles.append("	background-repeat:no-repeat; background-position:23px 100px;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/4transparency_supply_right_sel.gif'); \n");
		styles.append("}\n");
		
		/* 小サイズ状態 */
		styles.append(".tray_s_n {\n");
		styles.append("	position:absolute; width:101px; height:25px; \n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:14px; color:black;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/papersupply_01.gif');\n");
		styles.append("}\n");
		styles.append(".tray_s_p {\n");
		styles.append("	position:absolute; width:101px; height:25px;\n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:14px; color:white;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/papersupply_sel_01.gif');\n");
		styles.append("}\n");
		styles.append(".hcfTray_s_n {\n");
		styles.append("	position:absolute; top:146px; left:0px; width:101px; height:51px;\n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:14px; color:black;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/papersupply_02.gif');\n");
		styles.append("}\n");
		styles.append(".hcfTray_s_p {\n");
		styles.append("	position:absolute; top:146px; left:0px; width:101px; height:51px;\n");
		styles.append("	table-layout:fixed; overflow:hidden; white-space:nowrap; \n");
		styles.append("	font-size:14px; color:white;\n");
		styles.append("	background-repeat:no-repeat;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/papersupply_sel_02.gif');\n");
		styles.append("}\n");
		styles.append(".mpTray_s_n {\n");
		styles.append("	position:absolute; top:0px; left:100px; width:50px; height:199px; \n");
		styles.append("	background-repeat:no-repeat; background-position:16px 64px;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/tray_right.gif');\n");
		styles.append("}\n");
		styles.append(".mpTray_s_p {\n");
		styles.append("	position:absolute; top:0px; left:100px; width:50px; height:199px;\n");
		styles.append("	background-repeat:no-repeat; background-position:16px 64px;\n");
		styles.append("	background-image:url('/framework/_luifwWidgetImages/img_cut/tray_right_sel.gif');\n");
		styles.append("}\n");
		return styles.toString();
	}

	/**
	 * 画面SCRIPT
	 */
	@Override
	protected String getScript() {
		StringBuilder scripts = new StringBuilder();
		// The constructor caches the element for each tray; a tray that was not rendered yields
		// null, and each method checks for that before use.
		scripts.append("window.TrayStatus = function(id_, type_) {\n");
		scripts.append("	this.id = 'trayStatus_' + id_;\n");
		scripts.append("	this.type = type_;\n");	// small/large
		scripts.append("	this.tray_auto =  document.getElementById(this.id + '_auto');\n");
		scripts.append("	this.tray_mp =  document.getElementById(this.id + '_mp');\n");
		scripts.append("	this.tray_hcf =  document.getElementById(this.id + '_hcf');\n");
		scripts.append("	this.tray_1 =  document.getElementById(this.id + '_tray1');\n");
		scripts.append("	this.tray_2 =  document.getElementById(this.id + '_tray2');\n");
		scripts.append("	this.tray_3 =  document.getElementById(this.id + '_tray3');\n");
		scripts.append("	this.tray_4 =  document.getElementById(this.id + '_tray4');\n");
		/**
		 * @brief Autoの表記を切り替える
		 * @param txt Setする文字列
		 */
		scripts.append("	this.setAutoTrayTxt = function(txt) {\n");
		// Looks up the auto row's text cell and writes txt as HTML.
		scripts.append("		var node = document.getElementById(this.id + '_AutoTxt');\n");
		scripts.append("		node.innerHTML = txt; \n");
		scripts.append("	};\n");
		/**
		 * @brief 状態を設定する
		 * @param t トレイ指定
		 * @param s 状態 p: Push, n: Non Push
		 */
		scripts.append("	this.setState = function(t, s) {\n");
		// Maps a tray name to its cached element; unknown names leave node null, so the call does
		// nothing.
		scripts.append("		var node = null;\n");
		scripts.append("		if(t == 'auto'){ node = this.tray_auto; }\n");
		scripts.append("		else if (t == 'mp'){ node = this.tray_mp; }\n");
		scripts.append("		else if (t == 'hcf'){ node = this.tray_hcf;}\n");
		scripts.append("		else if (t == 'tray1'){ node = this.tray_1; }\n");
		scripts.append("		else if (t == 'tray2'){ node = this.tray_2; }\n");
		scripts.append("		else if (t == 'tray3'){ node = this.tray_3; }\n");
		scripts.append("		else if (t == 'tray4'){ node = this.tray_4; }\n");
		
		scripts.append("		if(node != null) {\n");
		// Replaces only the state part, e.g. 'hcfTray_s_n' splits into ['hcfTray','s','n'] and
		// becomes 'hcfTray_s_p'.
		scripts.append("			var l = node.className.split('_');\n");
			// tray_ small|large n|p
		scripts.append("			node.className = l[0] + '_' +  l[1] + '_' + s;\n");
		scripts.append("		}\n");
		scripts.append("	};\n");
		/**
		 * @brief 選択中かを返す
		 * @param t トレイ指定
		 * @return 状態 p: 選択中, n: 非選択中, null: 対象なし
		 */
		scripts.append("	this.getState = function(t) {\n");
		scripts.append("		var node = null;\n");
		scripts.append("		if(t == 'auto'){ node = this.tray_auto; }\n");
		scripts.append("		else if (t == 'mp'){ node = this.tray_mp; }\n");
		scripts.append("		else if (t == 'hcf'){ node = this.tray_hcf;}\n");
		scripts.append("		else if (t == 'tray1'){ node = this.tray_1; }\n");
		scripts.append("		else if (t == 'tray2'){ node = this.tray_2; }\n");
		scripts.append("		else if (t == 'tray3'){ node = this.tray_3; }\n");
		scripts.append("		else if (t == 'tray4'){ node = this.tray_4; }\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			var l = node.className.split('_');\n");
			// tray_ small|large n|p
		scripts.append("			return l[2];\n");
		scripts.append("		}\n");
		scripts.append("		return null;\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 全てのトレイの選択状態を解除する
		 */
		scripts.append("	this.resetAll = function() {\n");
		scripts.append("		this.setState('auto', 'n');\n");
		scripts.append("		this.setState('mp', 'n');\n");
		scripts.append("		this.setState('hcf', 'n');\n");
		scripts.append("		this.setState('tray1', 'n');\n");
		scripts.append("		this.setState('tray2', 'n');\n");
		scripts.append("		this.setState('tray3', 'n');\n");
		scripts.append("		this.setState('tray4', 'n');\n");
		scripts.append("	};\n");
		
		/**
		 * @brief トレイを選択状態にする
		 * @param t トレイ指定. パラメーターにパターンマッチさせるためautoに「tray」が入っていてもエラーにしない。
		 */
		scripts.append("	this.selectTray = function(t) {\n");
		scripts.append("		this.resetAll();\n");
		scripts.append("		var t_ = '';\n");
		scripts.append("		if(t.indexOf('mp') != -1)         { t_ = 'mp'; }\n");
		scripts.append("		else if(t.indexOf('hcf') != -1)   { t_ = 'hcf'; }\n");//hcfの時はAutoと被るのでhcfから設定する
		scripts.append("		else if(t.indexOf('auto') != -1)  { t_ = 'auto'; }\n");
		scripts.append("		else if(t.indexOf('tray1') != -1) { t_ = 'tray1'; }\n");
		scripts.append("		else if(t.indexOf('tray2') != -1) { t_ = 'tray2'; }\n");
		scripts.append("		else if(t.indexOf('tray3') != -1) { t_ = 'tray3'; }\n");
		scripts.append("		else if(t.indexOf('tray4') != -1) { t_ = 'tray4'; }\n");
		scripts.append("		this.setState(t_, 'p');\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 指定したトレイのみを選択状態にする
		 * @param t トレイ指定. 
		 */
		scripts.append("	this.selectTray_ = function(t) {\n");
		scripts.append("		this.resetAll();\n");
		scripts.append("		this.setState(t, 'p');\n");
		scripts.append("	};\n");
		
		/**
		 * @brief トレイを押指状態にする
		 * @param t トレイ指定
		 */
		scripts.append("	this.pressTray = function(t) {\n");
		scripts.append("		this.setState(t, 'p');\n");
		scripts.append("	};\n");
		
		/**
		 * @brief トレイを押指状態を解除する
		 * @param t トレイ指定
		 */
		scripts.append("	this.releaseTray = function(t) {\n");
		scripts.append("		this.setState(t, 'n');\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 枚数を設定する
		 * @param t トレイ指定
		 * @param q 0-5を設定. それ以外は無視する。
		 */
		scripts.append("	this.setQuantity = function(t, q) {\n");
		scripts.append("		var node = document.getElementById(this.id + '_' + t + '_quantity');\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			if( (q > -1) && (q < 6) ) {\n");
		scripts.append("				var n = 0;\n");
		scripts.append("				if(this.type == 'small') {\n");
		scripts.append("					n = q + 7;\n");
		scripts.append("				} else {\n");
		scripts.append("					n = q + 1;\n");
		scripts.append("				}\n");
		scripts.append("				if( n < 10 ) {\n");
		scripts.append("					n = '0' + n;\n");
		scripts.append("				}\n");
		scripts.append("				var img = \"<img align='left' src='/framework/_luifwWidgetImages/img_cut/ico_papersupply\" + n + \".gif'>\"\n");
		scripts.append("				node.innerHTML = img;\n");
		scripts.append("			}\n");
		scripts.append("		}\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 残り枚数を返す
		 * @param t トレイ指定
		 * @return  t指定されたトレイの残紙枚数　0-5. それ以外は無視する。
		 */
		scripts.append("	this.getQuantity = function(t) {\n");
		scripts.append("		var node = document.getElementById(this.id + '_' + t + '_quantity');\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			var txt = node.innerHTML;\n");
		scripts.append("			var lst = txt.split('.gif');\n");//skip '.gif'
		// The second argument of substr is a length that reaches past the end, so this takes the
		// last two characters, e.g. '...ico_papersupply09' gives '09', and small then yields
		// 9-7=2.
		scripts.append("			var str = lst[0].substr(lst[0].length - 2, lst[0].length - 1);\n");
		scripts.append("			var q = parseInt(str);\n");
		scripts.append("			var n = 0;\n");
		scripts.append("			if(this.type == 'small') {\n");
		scripts.append("				n = q - 7;\n");
		scripts.append("			} else {\n");
		scripts.append("				n = q - 1;\n");
		scripts.append("			}\n");
		scripts.append("			return n;\n");
		scripts.append("		}\n");
		scripts.append("		return null;\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 紙サイズを設定する
		 * @param t トレイ指定
		 */
		scripts.append("	this.setPaperSize = function(t, s) {\n");
		scripts.append("		var node = document.getElementById(this.id + '_' + t + '_size');\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			node.innerHTML = s;\n");
		scripts.append("		}\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 紙サイズを返す
		 * @param t トレイ指定
		 * @return nullが返った場合は該当なし
		 */
		scripts.append("	this.getPaperSize = function(t) {\n");
		scripts.append("		var node = document.getElementById(this.id + '_' + t + '_size');\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			return node.innerHTML;\n");
		scripts.append("		} else { return null; }\n");
		scripts.append("	};\n");
		
		/**
		 * @brief 選択されたトレイを表す
		 * @return トレイ指定　nullの場合は選択なし
		 */
		scripts.append("	this.getSelectedTray = function() {\n");
		scripts.append("		var sel = null;\n");
		// p がある case
		scripts.append("		if(this.getState('mp')    == 'p'){ sel = 'mp'    }\n");
		scripts.append("		if(this.getState('hcf')   == 'p'){ sel = 'hcf'   }\n");
		scripts.append("		if(this.getState('auto')  == 'p'){ sel = 'auto'  }\n");
		scripts.append("		if(this.getState('tray1') == 'p'){ sel = 'tray1' }\n");
		scripts.append("		if(this.getState('tray2') == 'p'){ sel = 'tray2' }\n");
		scripts.append("		if(this.getState('tray3') == 'p'){ sel = 'tray3' }\n");
		scripts.append("		if(this.getState('tray4') == 'p'){ sel = 'tray4' }\n");
		scripts.append("		return sel;\n");
		scripts.append("	};\n");
		
		// Uses 'inherit' rather than 'visible', so the panel stays hidden while an ancestor is
		// hidden.
		scripts.append("	this.show = function() {\n");
		scripts.append("		var node = document.getElementById(this.id);\n");
		scripts.append("		node.style.visibility = 'inherit';\n");
		scripts.append("	};\n");
		
		scripts.append("	this.hide = function() {\n");
		scripts.append("		var node = document.getElementById(this.id);\n");
		scripts.append("		node.style.visibility = 'hidden';\n");
		scripts.append("	};\n");
		
		scripts.append("	this.showTray = function(t) {\n");
		scripts.append("		var node = null;\n");
		scripts.append("		if(t == 'auto'){ node = this.tray_auto; }\n");
		scripts.append("		else if (t == 'mp'){ node = this.tray_mp; }\n");
		scripts.append("		else if (t == 'hcf'){ node = this.tray_hcf;}\n");
		scripts.append("		else if (t == 'tray1'){ node = this.tray_1; }\n");
		scripts.append("		else if (t == 'tray2'){ node = this.tray_2; }\n");
		scripts.append("		else if (t == 'tray3'){ node = this.tray_3; }\n");
		scripts.append("		else if (t == 'tray4'){ node = this.tray_4; }\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			node.style.visibility = 'inherit';\n");
		scripts.append("		}\n");
		scripts.append("	};\n");
		
		// Clears a 'p' state before hiding, so a hidden tray is never reported by getSelectedTray.
		scripts.append("	this.hideTray = function(t) {\n");
		scripts.append("		var node = null;\n");
		scripts.append("		if(t == 'auto'){ node = this.tray_auto; }\n");
		scripts.append("		else if (t == 'mp'){ node = this.tray_mp; }\n");
		scripts.append("		else if (t == 'hcf'){ node = this.tray_hcf;}\n");
		scripts.append("		else if (t == 'tray1'){ node = this.tray_1; }\n");
		scripts.append("		else if (t == 'tray2'){ node = this.tray_2; }\n");
		scripts.append("		else if (t == 'tray3'){ node = this.tray_3; }\n");
		scripts.append("		else if (t == 'tray4'){ node = this.tray_4; }\n");
		scripts.append("		if(node != null) {\n");
		scripts.append("			if(this.getState(t) == 'p') {\n");
		scripts.append("				this.setState(t, 'n');\n");
		scripts.append("			}\n");
		scripts.append("			node.style.visibility = 'hidden';\n");
		scripts.append("		}\n");
		scripts.append("	};\n");
		
		scripts.append("}\n");
		return scripts.toString();
	}

	// ==========================================================================================
	// @ Getter / Setter
	// ==========================================================================================
	
	@Override
	public ThemeManager getThemeManager() {
		return themeManager;
	}

	/**
	 * Stores the manager both here and in the superclass field, so getThemeManager and superclass
	 * code both see the same instance.
	 */
	@Override
	public void setThemeManager(ThemeManager themeManager) {
		this.themeManager = themeManager;
		super.themeManager = themeManager;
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

	public String getDefaultTray() {
		return defaultTray;
	}

	public void setDefaultTray(String defaultTray) {
		this.defaultTray = defaultTray;
	}

	public String getTagBody() {
		return tagBody;
	}

	public void setTagBody(String tagBody) {
		this.tagBody = tagBody;
	}

	public String getSize() {
		return size;
	}

	/**
	 * Must match the size passed to the client object; getBody passes this same value, so changing
	 * it after rendering desynchronises the quantity offsets.
	 */
	public void setSize(String size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	/**
	 * 
	 * @param type 種別. 「nodadf」(大文字小文字区別なし)の場合はDADFなしの背景画像を使う。
	 */
	public void setType(String type) {
		this.type = type;
	}
}
