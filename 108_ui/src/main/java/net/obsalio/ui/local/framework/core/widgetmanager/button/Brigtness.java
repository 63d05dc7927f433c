/*
 * Renders a stepped level selector as an absolutely positioned HTML fragment: a left arrow image,
 * a centre image for the current step, a right arrow image, and a caption above each arrow. The
 * type string picks one of eight TypeData presets, which hold pixel sizes, arrow image paths and
 * one centre image per step. getBody reads that preset through getTypeData to lay out the table
 * and to choose the starting images from defaultValue. getBody also emits a script that builds the
 * window.Brightness object defined in getScript, passing it the preset as an object literal. That
 * object then changes steps in the browser, swaps images, writes an optional form element and runs
 * an optional callback. id, xpos, ypos and defaultValue must be set before getBody, because it
 * parses the numeric ones with Integer.parseInt.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * 明暗度調整ボタンを描画します。<br>
 *
 */
public class Brigtness extends AbstractWidget {

	/**
	 * Kept in step with the superclass field by setThemeManager, and returned by getThemeManager.
	 */
	private ThemeManager themeManager;

	/** ID */
    private String id;

    /**
     * Left edge in pixels, held as decimal text. getBody parses it with Integer.parseInt, so null
     * or non-numeric text throws NumberFormatException.
     */
    private String xpos;

    /**
     * Top edge in pixels, held as decimal text. getBody parses it to place the captions above the
     * table.
     */
    private String ypos;

    /** 値変更時に実行するスクリプト */
    private String onmousedown;

    /** デフォルト値(1-max) */
    private String defaultValue;

    /** 左ボタンの説明文 */
    private String leftLabel;

    /** 右ボタンの説明文 */
    private String rightLabel;

	/** 値を書き込むformの要素 */
    private String formElement;

    /**
     * Preset name matched by getTypeData. getType replaces null or empty with DARKNESS; any other
     * unmatched text makes getTypeData return null.
     */
    private String type;

	/**
	 * Accepted values for setType. getTypeData compares them with equals, so spelling and case
	 * must match exactly.
	 */
	public static final String DARKNESS = "DARKNESS";
	public static final String CONTRAST = "CONTRAST";
	public static final String BLACK_YELLOW = "BLACK_YELLOW";
	public static final String YELLOW_BLACK = "YELLOW_BLACK";
	public static final String CYAN_RED = "CYAN_RED";
	public static final String RED_CYAN = "RED_CYAN";
	public static final String GREEN_MAGENTA = "GREEN_MAGENTA";
	public static final String MAGENTA_GREEN = "MAGENTA_GREEN";

	/** イメージへのパス */
    private final String imgPath = "/framework/_luifwWidgetImages/img_cut/";

    /**
     * Base for the presets. Its own fields are never assigned and stay 0 or null. Each preset
     * redeclares same-named fields, which hide these rather than set them, so a field read through
     * a TypeData reference would see the base zeros. Every read in this class therefore goes
     * through the getters, which each preset overrides to return its own hidden fields.
     */
    private class TypeData {
        public int length;
    	public int sideBtnWidth;
    	public int sideBtnHeight;
    	public int centerBtnWidth;

    	public int hpadding; 	// ボタン間のピクセル数（サイドボタンの左右）
    	public int sideVpadding; 	// サイドボタンの上下
    	public int centerVpadding; 	// 中央ボタンの上下

    	public String ln;	// 左ボタン通常イメージ
    	public String lp;	// 左ボタン押下イメージ
    	public String ld;	// 左ボタン無効イメージ
    	/**
    	 * Right button normal, pressed and disabled images, mirroring ln, lp and ld.
    	 */
    	public String rn;
    	public String rp;
    	public String rd;
    	public String[] images;	// 中央ボタンイラスト

    	TypeData(){}

	    /**
	     * These base getters return the unassigned base fields. They only take effect if a
	     * subclass does not override them.
	     */
	    public int getLength() {
	    	return this.length;
	    }

	    public int getSideBtnWidth() {
	    	return this.sideBtnWidth;
	    }

	    public int getSideBtnHeight() {
	    	return this.sideBtnHeight;
	    }

	    public int getCenterBtnWidth() {
	    	return this.centerBtnWidth;
	    }

	    public int getHpadding() {
	    	return this.hpadding;
	    }

	    public int getSideVpadding() {
	    	return this.sideVpadding;
	    }

	    public int getCenterVpadding() {
	    	return this.centerVpadding;
	    }

	    public String getLn() {
	    	return this.ln;
	    }

	    public String getLp() {
	    	return this.lp;
	    }

	    public String getLd() {
	    	return this.ld;
	    }

	    public String getRn() {
	    	return this.rn;
	    }

	    public String getRp() {
	    	return this.rp;
	    }

	    public String getRd() {
	    	return this.rd;
	    }

	    public String[] getImages() {
	    	return this.images;
	    }
    }

    /**
     * DARKNESS class
     */
    private class DARKNESS extends TypeData {
        /**
         * Five steps with small arrows. The table is 40*2 + 6*2 + 90 = 182 px wide and 36 + 9 = 45
         * px high.
         */
        public int length = 5;
    	public int sideBtnWidth = 40;
    	public int sideBtnHeight = 36;
    	public int centerBtnWidth = 90;

    	public int hpadding = 6; 	// ボタン間のピクセル数（サイドボタンの左右）
    	public int sideVpadding = 9; 	// サイドボタンの上下
    	public int centerVpadding = 4; 	// 中央ボタンの上下

    	public String ln = imgPath + "btn_left_small_nor.gif";	// 左ボタン通常イメージ
    	public String lp = imgPath + "btn_left_small_press.gif";	// 左ボタン押下イメージ
    	public String ld = imgPath + "btn_left_small_dis.gif";	// 左ボタン無効イメージ
    	public String rn = imgPath + "btn_right_small_nor.gif";
    	public String rp = imgPath + "btn_right_small_press.gif";
    	public String rd = imgPath + "btn_right_small_dis.gif";
    	/**
    	 * Must hold exactly length entries. Step n is shown with images[n-1], both in
    	 * getCenterButtonImage and in the script's high, low and chageLevel.
    	 */
    	public String[] images = {imgPath + "finedensity_01.gif",
        						  imgPath + "finedensity_02.gif",
        						  imgPath + "finedensity_03.gif",
        						  imgPath + "finedensity_04.gif",
        						  imgPath + "finedensity_05.gif",};

    	DARKNESS(){
    		super();
    	}

	    /**
	     * Without this override, the call would run the TypeData getter and return the base
	     * field's 0 instead of this class's value.
	     */
	    @Override
	    public int getLength() {
	    	return this.length;
	    }

	    @Override
	    public int getSideBtnWidth() {
	    	return this.sideBtnWidth;
	    }

	    @Override
	    public int getSideBtnHeight() {
	    	return this.sideBtnHeight;
	    }

	    @Override
	    public int getCenterBtnWidth() {
	    	return this.centerBtnWidth;
	    }

	    @Override
	    public int getHpadding() {
	    	return this.hpadding;
	    }

	    @Override
	    public int getSideVpadding() {
	    	return this.sideVpadding;
	    }

	    @Override
	    public int getCenterVpadding() {
	    	return this.centerVpadding;
	    }

	    @Override
	    public String getLn() {
	    	return this.ln;
	    }

	    @Override
	    public String getLp() {
	    	return this.lp;
	    }

	    @Override
	    public String getLd() {
	    	return this.ld;
	    }

	    @Override
	    public String getRn() {
	    	return this.rn;
	    }

	    @Override
	    public String getRp() {
	    	return this.rp;
	    }

	    @Override
	    public String getRd() {
	    	return this.rd;
	    }

	    @Override
	    public String[] getImages() {
	    	return this.images;
	    }
    }

    /**
     * CONTRAST class
     */
    private class CONTRAST extends TypeData {
        /**
         * Nine steps with large arrows. The table is 56*2 + 3*2 + 158 = 276 px wide and 45 + 9 =
         * 54 px high.
         */
        public int length = 9;
    	public int sideBtnWidth = 56;
    	public int sideBtnHeight = 45;
    	public int centerBtnWidth = 158;

    	public int hpadding = 3; 	// ボタン間のピクセル数（サイドボタンの左右）
    	public int sideVpadding = 9; 	// サイドボタンの上下
    	public int centerVpadding = 3; 	// 中央ボタンの上下

    	public String ln = imgPath + "btn_left_nor.gif";	// 左ボタン通常イメージ
    	public String lp = imgPath + "btn_left_press.gif";	// 左ボタン押下イメージ
    	public String ld = imgPath + "btn_left_dis.gif";	// 左ボタン無効イメージ
    	public String rn = imgPath + "btn_right_nor.gif";
    	public String rp = imgPath + "btn_right_press.gif";
    	public String rd = imgPath + "btn_right_dis.gif";
    	/**
    	 * Nine entries, one for each of the nine steps set by length.
    	 */
    	public String[] images = {imgPath + "darkness_01.gif",
        						  imgPath + "darkness_02.gif",
        						  imgPath + "darkness_03.gif",
        						  imgPath + "darkness_04.gif",
        						  imgPath + "darkness_05.gif",
        						  imgPath + "darkness_06.gif",
        						  imgPath + "darkness_07.gif",
        						  imgPath + "darkness_08.gif",
        						  imgPath + "darkness_09.gif",};

    	CONTRAST() {
    		super();
    	}

	    @Override
	    public int getLength() {
	    	return this.length;
	    }

	    @Override
	    public int getSideBtnWidth() {
	    	return this.sideBtnWidth;
	    }

	    @Override
	    public int getSideBtnHeight() {
	    	return this.sideBtnHeight;
	    }

	    @Override
	    public int getCenterBtnWidth() {
	    	return this.centerBtnWidth;
	    }

	    @Override
	    public int getHpadding() {
	    	return this.hpadding;
	    }

	    @Override
	    public int getSideVpadding() {
	    	return this.sideVpadding;
	    }

	    @Override
	    public int getCenterVpadding() {
	    	return this.centerVpadding;
	    }

	    @Override
	    public String getLn() {
	    	return this.ln;
	    }

	    @Override
	    public String getLp() {
	    	return this.lp;
	    }

	    @Override
	    public String getLd() {
	    	return this.ld;
	    }

	    @Override
	    public String getRn() {
	    	return this.rn;
	    }

	    @Override
	    public String getRp() {
	    	return this.rp;
	    }

	    @Override
	    public String getRd() {
	    	return this.rd;
	    }

	    @Override
	    public String[] getImages() {
	    	return this.images;
	    }
    }

    /**
     * BlackYellow class
     */
    private class BlackYellow extends TypeData {
        /**
         * Nine steps with small arrows and a wide centre. The table is 40*2 + 6*2 + 158 = 250 px
         * wide and 54 px high. The four colour-pair presets below inherit every value here except
         * the centre images.
         */
        public int length = 9;
    	public int sideBtnWidth = 40;
    	public int sideBtnHeight = 45;
    	public int centerBtnWidth = 158;

    	public int hpadding = 6; 	// ボタン間のピクセル数（サイドボタンの左右）
    	public int sideVpadding = 9; 	// サイドボタンの上下
    	public int centerVpadding = 2; 	// 中央ボタンの上下

    	public String ln = imgPath + "btn_left_small_nor.gif";	// 左ボタン通常イメージ
    	public String lp = imgPath + "btn_left_small_press.gif";	// 左ボタン押下イメージ
    	public String ld = imgPath + "btn_left_small_dis.gif";	// 左ボタン無効イメージ
    	public String rn = imgPath + "btn_right_small_nor.gif";
    	public String rp = imgPath + "btn_right_small_press.gif";
    	public String rd = imgPath + "btn_right_small_dis.gif";
    	public String[] images = {imgPath + "black_yellow_01.gif",
        						  imgPath + "black_yellow_02.gif",
        						  imgPath + "black_yellow_03.gif",
        						  imgPath + "black_yellow_04.gif",
        						  imgPath + "black_yellow_05.gif",
        						  imgPath + "black_yellow_06.gif",
        						  imgPath + "black_yellow_07.gif",
        						  imgPath + "black_yellow_08.gif",
        						  imgPath + "black_yellow_09.gif",};

    	BlackYellow() {
    		super();
    	}

	    @Override
	    public int getLength() {
	    	return this.length;
	    }

	    @Override
	    public int getSideBtnWidth() {
	    	return this.sideBtnWidth;
	    }

	    @Override
	    public int getSideBtnHeight() {
	    	return this.sideBtnHeight;
	    }

	    @Override
	    public int getCenterBtnWidth() {
	    	return this.centerBtnWidth;
	    }

	    @Override
	    public int getHpadding() {
	    	return this.hpadding;
	    }

	    @Override
	    public int getSideVpadding() {
	    	return this.sideVpadding;
	    }

	    @Override
	    public int getCenterVpadding() {
	    	return this.centerVpadding;
	    }

	    @Override
	    public String getLn() {
	    	return this.ln;
	    }

	    @Override
	    public String getLp() {
	    	return this.lp;
	    }

	    @Override
	    public String getLd() {
	    	return this.ld;
	    }

	    @Override
	    public String getRn() {
	    	return this.rn;
	    }

	    @Override
	    public String getRp() {
	    	return this.rp;
	    }

	    @Override
	    public String getRd() {
	    	return this.rd;
	    }

	    @Override
	    public String[] getImages() {
	    	return this.images;
	    }
    }

    /**
     * CyanRed class
     */
    private class CyanRed extends BlackYellow {
        /**
         * Hides only the images field. Dimensions, step count and arrow images all come from
         * BlackYellow.
         */
        public String[] images = {imgPath + "cyan_red_01.gif",
				  				  imgPath + "cyan_red_02.gif",
				  				  imgPath + "cyan_red_03.gif",
				  				  imgPath + "cyan_red_04.gif",
				  				  imgPath + "cyan_red_05.gif",
				  				  imgPath + "cyan_red_06.gif",
				  				  imgPath + "cyan_red_07.gif",
				  				  imgPath + "cyan_red_08.gif",
				  				  imgPath + "cyan_red_09.gif",};

    	/**
    	 * Required because BlackYellow.getImages reads BlackYellow's own images field. Without
    	 * this override the black_yellow images would be shown.
    	 */
    	@Override
        public String[] getImages() {
        	return this.images;
        }
    }

    /**
     * GreenMagenta class
     */
    private class GreenMagenta extends BlackYellow {
        /**
         * Same pattern as CyanRed: inherits BlackYellow's layout and supplies nine centre images
         * of its own.
         */
        public String[] images = {imgPath + "green_magenta_01.gif",
        		                  imgPath + "green_magenta_02.gif",
        		                  imgPath + "green_magenta_03.gif",
        		                  imgPath + "green_magenta_04.gif",
        		                  imgPath + "green_magenta_05.gif",
        		                  imgPath + "green_magenta_06.gif",
        		                  imgPath + "green_magenta_07.gif",
        		                  imgPath + "green_magenta_08.gif",
        		                  imgPath + "green_magenta_09.gif",};

    	/**
    	 * Returns this class's array instead of the one BlackYellow.getImages would return.
    	 */
    	@Override
        public String[] getImages() {
    		return this.images;
        }
    }

    /**
     * MagentaGreen class
     */
    private class MagentaGreen extends BlackYellow {
        /**
         * Inherits BlackYellow's layout and supplies nine centre images of its own.
         */
        public String[] images = {imgPath + "magenta_green_01.gif",
        		                  imgPath + "magenta_green_02.gif",
                                  imgPath + "magenta_green_03.gif",
        		                  imgPath + "magenta_green_04.gif",
                                  imgPath + "magenta_green_05.gif",
        		                  imgPath + "magenta_green_06.gif",
                                  imgPath + "magenta_green_07.gif",
        		                  imgPath + "magenta_green_08.gif",
                                  imgPath + "magenta_green_09.gif",};

    	@Override
        public String[] getImages() {
    		return this.images;
        }
    }

    /**
     * RedCyan class
     */
    private class RedCyan extends BlackYellow {
        /**
         * Inherits BlackYellow's layout and supplies nine centre images of its own.
         */
        public String[] images = {imgPath + "red_cyan_01.gif",
				                  imgPath + "red_cyan_02.gif",
				                  imgPath + "red_cyan_03.gif",
				                  imgPath + "red_cyan_04.gif",
				                  imgPath + "red_cyan_05.gif",
				                  imgPath + "red_cyan_06.gif",
				                  imgPath + "red_cyan_07.gif",
				                  imgPath + "red_cyan_08.gif",
				                  imgPath + "red_cyan_09.gif",};

    	@Override
        public String[] getImages() {
    		return this.images;
        }
    }

    /**
     * YellowBlack class
     */
    private class YellowBlack extends BlackYellow {
        /**
         * Inherits BlackYellow's layout and supplies nine centre images of its own.
         */
        public String[] images = {imgPath + "yellow_black_01.gif",
                				  imgPath + "yellow_black_02.gif",
                                  imgPath + "yellow_black_03.gif",
                				  imgPath + "yellow_black_04.gif",
                                  imgPath + "yellow_black_05.gif",
                				  imgPath + "yellow_black_06.gif",
                                  imgPath + "yellow_black_07.gif",
                				  imgPath + "yellow_black_08.gif",
                                  imgPath + "yellow_black_09.gif",};

    	@Override
        public String[] getImages() {
    		return this.images;
        }
    }

    // インスタンス化
    private final TypeData darkness = new DARKNESS();
    /**
     * Each widget builds its own eight presets, because the inner classes are non-static and read
     * imgPath from the enclosing instance. getTypeData hands out these shared objects and never
     * creates new ones.
     */
    private final TypeData contrast = new CONTRAST();
    private final TypeData blackYellow = new BlackYellow();
    private final TypeData cyanRed = new CyanRed();
    private final TypeData greenMagenta = new GreenMagenta();
    private final TypeData magentaGreen = new MagentaGreen();
    private final TypeData redCyan = new RedCyan();
    private final TypeData yellowBlack = new YellowBlack();

    /**
     * 引数の設定値に応じたクラスを返す
     *
     * @return
     */
    private TypeData getTypeData(String typeName) {
    	// Stays null when typeName matches no constant. Every caller here dereferences the result
    	// at once, so the type must be one of the eight names, or null or empty, which getType
    	// turns into DARKNESS.
    	TypeData data = null;

        if(DARKNESS.equals(typeName)) {
        	data = this.darkness;

    	} else if(CONTRAST.equals(typeName)) {
    		data = this.contrast;

    	} else if(BLACK_YELLOW.equals(typeName)) {
    		data = this.blackYellow;

    	} else if(CYAN_RED.equals(typeName)) {
    		data = this.cyanRed;

    	} else if(GREEN_MAGENTA.equals(typeName)) {
    		data = this.greenMagenta;

    	} else if(MAGENTA_GREEN.equals(typeName)) {
    		data = this.magentaGreen;

    	} else if(RED_CYAN.equals(typeName)) {
    		data = this.redCyan;

    	} else if(YELLOW_BLACK.equals(typeName)) {
    		data = this.yellowBlack;
    	}
    	return data;
    }

    /**
     * 明るさの段階に応じたイメージ集合のjson文字列取得します。
     *
     * @param  typeName
     * @return
     */
    private String getLevelImageArray(String typeName) {
    	StringBuilder images = new StringBuilder();
    	images.append("{");
    	// Produces JavaScript object syntax with single-quoted keys, for example
    	// {'ln':'/framework/.../btn_left_small_nor.gif', ...}. The path text is inserted without
    	// escaping.
    	images.append("'" + "ln" + "'" + ":").append("'").append(getTypeData(typeName).getLn()).append("', ");
    	images.append("'" + "lp" + "'" + ":").append("'").append(getTypeData(typeName).getLp()).append("', ");
    	images.append("'" + "ld" + "'" + ":").append("'").append(getTypeData(typeName).getLd()).append("', ");

    	images.append("'" + "rn" + "'" + ":").append("'").append(getTypeData(typeName).getRn()).append("', ");
    	images.append("'" + "rp" + "'" + ":").append("'").append(getTypeData(typeName).getRp()).append("', ");
    	images.append("'" + "rd" + "'" + ":").append("'").append(getTypeData(typeName).getRd()).append("', ");

    	// length is emitted as a number such as 5, so the script's == and > boundary checks
    	// compare numerically.
    	images.append("'" + "length" + "'" + ":").append(getTypeData(typeName).getLength()).append(", ");
    	// Each image is written as a quoted string followed by a comma, so a five-step preset
    	// yields ['a','b','c','d','e',]. In JavaScript that array still has length 5.
    	images.append("'" + "images" + "'" + ":").append("[");
        TypeData data = getTypeData(typeName);
        String[] imgArr = data.getImages();
        for(int i=0; i<imgArr.length; i++) {
            images.append("'").append(imgArr[i]).append("',");
        }
    	images.append("]");

    	images.append("}");

    	return images.toString();
    }

    /**
     * デフォルト値で左ボタンの画像を決める
     * 1の場合は無効イメージ、それ以外は通常イメージ
     *
     * @param typeName
     * @return btn filename
     */
    private String getLeftButtonImage(String typeName) {
    	String leftImage = null;

    	// This is a text comparison, so only the exact string "1" selects the disabled left arrow.
    	// A null defaultValue throws NullPointerException here.
    	if(getDefaultValue().equals("1")) {
    		leftImage = getTypeData(typeName).getLd();

    	} else {
        	leftImage = getTypeData(typeName).getLn();
    	}

    	return leftImage;
    }

    /**
     * デフォルト値で右ボタンの画像を決める
     * 最大段階の場合は無効イメージ、それ以外は通常イメージ
     *
     * @param typeName
     * @return btn filename
     */
    private String getRightButtonImage(String typeName) {
    	String rightImage = null;

    	// This parses the text as a number. For DARKNESS, a default of "5" equals length 5 and
    	// shows the disabled right arrow; "3" shows the normal one.
    	if(Integer.parseInt(getDefaultValue()) == getTypeData(typeName).getLength()) {
    		rightImage = getTypeData(typeName).getRd();

    	} else {
        	rightImage = getTypeData(typeName).getRn();
    	}

    	return rightImage;
    }

    /**
     * centerボタンの画像を デフォルト値/typeに応じて指定。
     *
     * @param typeName
     * @return
     */
    private String getCenterButtonImage(String typeName) {
    	// Converts the 1-based step to a 0-based array index. A default of 3 gives images[2]. A
    	// default of 0, or one above length, throws ArrayIndexOutOfBoundsException.
    	int index = Integer.parseInt(getDefaultValue()) - 1;
    	return getTypeData(typeName).getImages()[index];
    }

	/**
	 * 各パラメータの取得
	 *
	 */
	private int getSideBtnWidth(String typeName) {
		// These helpers re-resolve the preset on every call. They hold no state, so they can be
		// called in any order.
		return getTypeData(typeName).getSideBtnWidth();
	}
	private int getSideBtnHeight(String typeName) {
		return getTypeData(typeName).getSideBtnHeight();
	}
	private int getCenterBtnWidth(String typeName) {
		return getTypeData(typeName).getCenterBtnWidth();
	}
	private int getHpadding(String typeName) {
		return getTypeData(typeName).getHpadding();
	}
	private int getSideVpadding(String typeName) {
		return getTypeData(typeName).getSideVpadding();
	}
	private int getCenterVpadding(String typeName) {
		return getTypeData(typeName).getCenterVpadding();
	}

	/**
	 * 各パラメータから必要な数値を計算する
	 *
	 */
	private int getTableWidth(String typeName) {
		// Two arrows, a gap on each side of the centre, and the centre itself. For CONTRAST: 56*2
		// + 3*2 + 158 = 276.
		return getSideBtnWidth(typeName)*2 + getHpadding(typeName)*2 + getCenterBtnWidth(typeName);
	}
	private int getTableHeight(String typeName) {
		// Only the side column is counted: arrow height plus its vertical padding. For DARKNESS
		// this is 36 + 9 = 45.
		return getSideBtnHeight(typeName) + getSideVpadding(typeName);
	}


	/**
	 * 引数の設定
	 */
	public String getFormElement() {
        return this.formElement;
    }


    /**
     * Holds JavaScript expression text that getBody places in setForm as the target element.
     * Double quotes are turned into single quotes and semicolons are removed before insertion.
     */
    public void setFormElement(String formElement) {
        this.formElement = formElement;
    }

    public String getId() {
        return this.id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getXpos() {
        return this.xpos;
    }


    public void setXpos(String xpos) {
        this.xpos = xpos;
    }


    public String getYpos() {
        return this.ypos;
    }


    public void setYpos(String ypos) {
        this.ypos = ypos;
    }


    public String getOnmousedown() {
        return this.onmousedown;
    }


    /**
     * Holds script text that becomes the body of the callback. It runs after each press that
     * actually changes the step; presses at a limit or while disabled skip it.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
    }


    public String getDefaultValue() {
        return this.defaultValue;
    }


    /**
     * Must be integer text from 1 to the preset's length. It is written unquoted into the script
     * as the starting currentLevel, and it also picks the starting images.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }


    public String getLeftLabel() {
        return this.leftLabel;
    }


    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }


    public String getRightLabel() {
        return this.rightLabel;
    }


    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }


	/**
	 * Only passes the context to AbstractWidget. Every other setting comes from the setters.
	 */
	public Brigtness(final WidgetContext widgetContext)
	{
		super(widgetContext);
	}

	@Override
	protected String getBody() {

		StringBuilder contents = new StringBuilder();

		// Places both captions 28 px above the table, shifted down by the side padding. With ypos
		// 100 and DARKNESS: 100 - 28 + 9 = 81.
		int labelYPosition = Integer.parseInt(getYpos()) - 28 + getSideVpadding(getType());
		// Places the right caption over the right arrow column. With xpos 10 and DARKNESS: 10 + 12
		// + 90 + 40 = 152, which is xpos plus table width 182 minus arrow width 40.
		int rightLabelXPosition = Integer.parseInt(getXpos()) + getHpadding(getType()) * 2 + getCenterBtnWidth(getType()) + getSideBtnWidth(getType());

        // 明暗度調整用JS
        contents.append(" <script> \n");

        // Brightnessインスタンス化
        contents.append("\t").append(getId()).append(" = new Brightness('").append(getId()).append("', ").append(getDefaultValue()).append(", ").append(getLevelImageArray(getType())).append("); \n");
        // 値変更時に実行するコールバック
        if(null != getOnmousedown() && !"".equals(getOnmousedown())) {
        	// Wraps the onmousedown text in a function stored as callback. pressLeft and
        	// pressRight call it only when it is set.
        	contents.append(getId()).append(".callback = function () { ").append(getOnmousedown()).append("};");
        }
        // オプション指定されたformのelementtype
        if(null != getFormElement() && !"".equals(formElement)) {
        	// setForm evaluates the element expression each time it is called and writes the new
        	// step number to that element's value.
        	contents.append(getId()).append(".setForm = function (val) { var target = ").append(getFormElement().replace("\"", "'").replace(";", "")).append("; target.value = val; }; \n");
        }

        contents.append(" </script> \n"); //スクリプトの指定

        // 明暗度調整部分のラベル
        // left label
        contents.append(" <div class='brightCaption' id='").append(getId()).append("_lcaption' style='position:absolute; left:").append(getXpos()).append("px; top:").append(labelYPosition).append("px; text-align: center; width:").append(getSideBtnWidth(getType())).append("px; border: 0; border-collapse: collapse; border-spacing: 0px'>").append(getLeftLabel()).append("</div> \n ");
        // Uses the same top and width as the left caption, so both captions line up over their
        // arrow columns.
        contents.append(" <div class='brightCaption' id='").append(getId()).append("_rcaption' style='position:absolute; left:").append(rightLabelXPosition).append("px; top:").append(labelYPosition).append("px; text-align: center; width:").append(getSideBtnWidth(getType())).append("px; border: 0; border-collapse: collapse; border-spacing: 0px'>").append(getRightLabel()).append("</div> \n ");

        // 左ボタン、右ボタン、中央のイメージの表示
        contents.append(" <table id='").append(getId()).append("_tab' class='Bright' width='").append(getTableWidth(getType())).append("px' height='").append(getTableHeight(getType())).append("px' style='position:absolute; left:").append(getXpos()).append("px; top:").append(getYpos()).append("px;  border: 0;border-collapse: collapse; border-spacing: 0' cellspacing='0' cellpadding='0'> \n ");
        	// valign bottom aligns the three cells along their lower edge, despite their different
        	// heights.
        	contents.append(" \t<tr valign='bottom'> \n ");
        		contents.append(" \t\t<td class='left' style='padding-right:").append(getHpadding(getType())).append("px;margin-top: ").append(getSideVpadding(getType())).append("px'   width='").append(getSideBtnWidth(getType())).append("px'> \n ");
        			// The _lbtn, _center and _rbtn ids here must match the ids the script looks
        			// up. The object named by id must exist before a press, which the script block
        			// above ensures.
        			contents.append(" \t\t\t<img id='").append(getId()).append("_lbtn' src='").append(getLeftButtonImage(getType())).append("' onmousedown='").append(getId()).append(".pressLeft(this)'> \n ");
        		contents.append(" \t\t</td> \n ");
        		contents.append(" \t\t<td class='center' style='margin-bottom: ").append(getCenterVpadding(getType())).append("px' width='").append(getCenterBtnWidth(getType())).append("px'> \n ");
        			// The starting centre image for defaultValue. Later changes are made by the
        			// script through the _center id.
        			contents.append(" \t\t\t<img id='").append(getId()).append("_center' src='").append(getCenterButtonImage(getType())).append("'> \n ");
        		contents.append(" \t\t</td> \n ");
        		contents.append(" \t\t<td  class='right' style='padding-left: ").append(getHpadding(getType())).append("px;margin-top: ").append(getSideVpadding(getType())).append("px' width='").append(getSideBtnWidth(getType())).append("px'> \n ");
        			// The right arrow passes its own img element to pressRight, which toggles that
        			// element's image.
        			contents.append(" \t\t\t<img id='").append(getId()).append("_rbtn' src='").append(getRightButtonImage(getType())).append("' onmousedown='").append(getId()).append(".pressRight(this)'> \n ");
        		contents.append(" \t\t</td> \n ");
        	contents.append(" \t</tr> \n ");
        contents.append(" </table> \n ");

        return contents.toString();
	}

	@Override
	protected String getCss() {
		StringBuilder style = new StringBuilder();
		// The .Bright rules are empty. Position and size come from inline styles in getBody; only
		// .brightCaption sets visible properties.
		style.append(" .Bright  \n ");
		style.append(" { \n ");
		style.append(" } \n ");
		style.append(" .Bright .right \n ");
		style.append(" { \n ");
		style.append(" } \n ");
		style.append(" .Bright .left \n ");
		style.append(" { \n ");
		style.append(" } \n ");
		style.append(" .Bright .center \n ");
		style.append(" { \n ");
		style.append(" } \n ");
		style.append(" .brightCaption \n ");
		style.append(" { \n ");
		style.append(" \tcolor: black; \n ");
		style.append(" \tfont-size: 16px; \n ");
		style.append(" \ttext-align: center; \n ");
		style.append(" \tfont-weight: normal; \n ");
		style.append(" } \n ");
		return style.toString();
	}

	@Override
	protected String getScript() {
		StringBuilder script = new StringBuilder();
		// currentLevel, nextLevel and disableFlag are closure variables private to each instance.
		// levelObj is the literal from getLevelImageArray.
		script.append("window.Brightness = function(id, defaultLevel, levelObj) { \n");
		script.append("    var id = id; \n");
		script.append("    var currentLevel = defaultLevel; \n");
		script.append("    var nextLevel = 0; \n");
		script.append("    var disableFlag = false; \n");
		script.append("\n");
		script.append("    this.lbtn;\n");
		script.append("    this.rbtn;\n");
		script.append("    this.lcaption;\n");
		script.append("    this.rcaption;\n");
		script.append("    this.center;\n");
		script.append("    this.tab;\n");
        script.append("    \n");
		script.append("    this.getlbtn = function(){\n");
		// Looks up the element on first use and caches it. Each later call returns the same node
		// without searching the DOM again.
		script.append("        if(this.lbtn == null) return this.lbtn = document.getElementById(id+'_lbtn');\n");
		script.append("        else return this.lbtn;\n");
		script.append("    };\n");
		script.append("    this.getrbtn = function(){\n");
		script.append("        if(this.rbtn == null) return this.rbtn = document.getElementById(id+'_rbtn');\n");
		script.append("        else return this.rbtn;\n");
		script.append("    };\n");
		script.append("    this.getlcaption = function(){\n");
		script.append("        if(this.lcaption == null) return this.lcaption = document.getElementById(id+'_lcaption');\n");
		script.append("        else return this.lcaption;\n");
		script.append("    };\n");
		script.append("    this.getrcaption = function(){\n");
		script.append("        if(this.rcaption == null) return this.rcaption = document.getElementById(id+'_rcaption');\n");
		script.append("        else return this.rcaption;\n");
		script.append("    };\n");
		script.append("    this.getcenter = function(){\n");
		script.append("        if(this.center == null) return this.center = document.getElementById(id+'_center');\n");
		script.append("        else return this.center;\n");
		script.append("    };\n");
		script.append("    this.gettab = function(){\n");
		script.append("        if(this.tab == null) return this.tab = document.getElementById(id+'_tab');\n");
		script.append("        else return this.tab;\n");
		script.append("    };\n");
		script.append("    \n");
		// Order: block if disabled, play a sound, stop at step 1, restore the right arrow, change
		// the step, then notify the form and the callback.
		script.append("    this.pressLeft = function (obj) { \n");
		script.append("        if(disableFlag) {playNoSound(); return;} \n");
		script.append("\t\tplayGeneralSound(); ");
		script.append("        if(currentLevel ==1) return; \n");
		// Leaving the top step enables the right arrow again, which had shown its disabled image.
		script.append("        if(currentLevel == levelObj.length) this.getrbtn().src = levelObj.rn; \n");
		// toggleImg is called before low, yet its 100 ms timer reads nextLevel only after low has
		// set it. Swapping these two calls would not change that outcome.
		script.append("        toggleImg(obj, levelObj.ln, levelObj.lp); \n");
		script.append("        low(obj); \n");
		// Receives the step after the change, for example 2 after a left press from 3.
		script.append("         if(this.setForm) this.setForm(this.getCurrentLevel()); \n");
		script.append("        if(this.callback) this.callback(); \n");
		script.append("    }; \n");
		script.append("    this.pressRight = function (obj) { \n");
		script.append("        if(disableFlag){playNoSound(); return;} \n");
		script.append("\t\tplayGeneralSound(); ");
		script.append("        if(currentLevel == levelObj.length) return; \n");
		// Leaving step 1 enables the left arrow again, mirroring pressLeft.
		script.append("        if(currentLevel == 1) this.getlbtn().src = levelObj.ln; \n");
		script.append("        toggleImg(obj, levelObj.rn, levelObj.rp); \n");
		script.append("        high(obj); \n");
		script.append("         if(this.setForm) this.setForm(this.getCurrentLevel()); \n");
		script.append("        if(this.callback) this.callback(); \n");
		script.append("    }; \n");
		script.append("    this.getCurrentLevel = function () { \n");
		script.append("        return currentLevel; \n");
		script.append("    }; \n");
		script.append("    this.changeLeftCaption = function(caption) { \n");
		script.append("        this.getlcaption().innerHTML = caption; \n");
		script.append("    }; \n");
		script.append("    this.changeRightCaption = function(caption) { \n");
		script.append("        this.getrcaption().innerHTML = caption; \n");
		script.append("    }; \n");
		// hide and show switch display on the table and both captions; show uses 'block'.
		script.append("    this.hide = function() { \n");
		script.append("        this.gettab().style.display = 'none'; \n");
		script.append("        this.getlcaption().style.display = 'none'; \n");
		script.append("        this.getrcaption().style.display = 'none'; \n");
		script.append("    }; \n");
		script.append("    this.show = function() { \n");
		script.append("        this.gettab().style.display = 'block'; \n");
		script.append("        this.getlcaption().style.display = 'block'; \n");
		script.append("        this.getrcaption().style.display = 'block'; \n");
		script.append("    }; \n");
		// Jumps straight to a step, for example from script. Both arrows are reset to normal, then
		// disabled again only at step 1 or at length. Empty text and values above length are
		// ignored.
		script.append("    this.chageLevel = function(level) { \n");
		script.append("        if(level=='' || level>levelObj.length) return; \n");
		script.append("        currentLevel = level; \n");
		script.append("        this.getlbtn().src = levelObj.ln; \n");
		script.append("        this.getrbtn().src = levelObj.rn; \n");
		script.append("        this.getcenter().src = levelObj.images[level-1]; \n");
		script.append("        if(level==1)this.getlbtn().src = levelObj.ld; \n");
		script.append("        if(level==levelObj.length)this.getrbtn().src = levelObj.rd; \n");
		script.append("    }; \n");
		// Alternative spelling that only calls chageLevel.
		script.append("    this.changeLevel = function(level) { \n");
		script.append("        this.chageLevel(level);  \n");
		script.append("    }; \n");
		script.append("    this.disable = function() { \n");
		script.append("        disableFlag = true; \n");
		// The 120 ms delay is longer than toggleImg's 100 ms restore, so a press timer started
		// earlier fires first and cannot overwrite the disabled images. currentLevel is left
		// unchanged.
		script.append("        setTimeout(function() { \n");
		script.append("            document.getElementById(id+'_lbtn').src = levelObj.ld; \n");
		script.append("            document.getElementById(id+'_center').src = levelObj.images[0]; \n");
		script.append("            document.getElementById(id+'_rbtn').src = levelObj.rd; \n");
		script.append("        }, 120); \n");
		script.append("    }; \n");
		script.append("    this.enable = function() { \n");
		script.append("        disableFlag = false; \n");
		script.append("        setTimeout(function() { \n");
		// Restores the image for the stored step. The arrows come back disabled where a limit is
		// reached, as in chageLevel.
		script.append("            document.getElementById(id+'_center').src = levelObj.images[currentLevel-1]; \n");
		script.append("            document.getElementById(id+'_lbtn').src = levelObj.ln; \n");
		script.append("            document.getElementById(id+'_rbtn').src = levelObj.rn; \n");
		script.append("            if(currentLevel==1) document.getElementById(id+'_lbtn').src = levelObj.ld; \n");
		script.append("            if(currentLevel==levelObj.length) document.getElementById(id+'_rbtn').src = levelObj.rd; \n");
		script.append("        }, 120); \n");
		script.append("    }; \n");
		script.append("    function toggleImg(obj, normalImage, pressedImage) { \n");
		script.append("        obj.src = pressedImage; \n");
		script.append("        setTimeout(function() { \n");
		// Chooses the released image from the new step. With nine steps, a right press from 8
		// gives nextLevel 9 and the disabled right arrow; a left press from 2 gives 1 and the
		// disabled left arrow.
		script.append("            if(nextLevel == levelObj.length) { \n");
		script.append("                obj.src = levelObj.rd; \n");
		script.append("            } else if(nextLevel == 1) { \n");
		script.append("                obj.src = levelObj.ld; \n");
		script.append("            } else { \n");
		script.append("                obj.src = normalImage; \n");
		script.append("            } \n");
		script.append("        }, 100); \n");
		script.append("    }; \n");
		script.append("    function high(obj) { \n");
		// parseInt matters when chageLevel stored text. Without it, "3" + 1 would give "31"
		// instead of 4.
		script.append("        nextLevel = parseInt(currentLevel)+1; \n");
		script.append("        if(nextLevel < levelObj.length+1) { \n");
		script.append("            document.getElementById(id+'_center').src = levelObj.images[nextLevel-1]; \n");
		script.append("            currentLevel = nextLevel; \n");
		script.append("        } \n");
		script.append("    }; \n");
		script.append("    function low(obj) { \n");
		// Subtraction turns text into a number, so no parseInt is needed. The guard keeps the step
		// at 1 or above.
		script.append("        nextLevel = currentLevel-1; \n");
		script.append("        if(nextLevel > 0) { \n");
		script.append("            document.getElementById(id+'_center').src = levelObj.images[nextLevel-1]; \n");
		script.append("            currentLevel = nextLevel; \n");
		script.append("        } \n");
		script.append("    }; \n");
		script.append("   } \n");

	    return script.toString();
	}

	@Override
	public ThemeManager getThemeManager()
	{
		return themeManager;
	}

	@Override
	public void setThemeManager(final ThemeManager themeManager)
	{
		// Sets both this class's field and the inherited one, so getThemeManager and
		// AbstractWidget see the same manager.
		this.themeManager = themeManager;
		super.themeManager = themeManager;
	}

    public String getType() {
    	// Null or empty becomes DARKNESS and is stored back, so later calls return the same value.
    	if(null == type || "".equals(type)){
    		type = DARKNESS;
    	}
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
