/*
 * Renders a level selector widget: a left button, a center image showing the current level, a
 * right button, and a caption above each side button, plus the client-side script that steps the
 * level. Setting the theme manager builds one TypeData per supported type from LEVEL.* theme keys.
 * getType picks which of these getBody uses, through getTypeData, for sizes, side-button images
 * and center images. getBody emits absolutely positioned HTML and a script line that creates a
 * Brightness object from the default level and a literal built by getLevelImageArray. getScript
 * supplies that constructor, which swaps images, tracks the level and runs optional form and
 * callback hooks; setThemeManager must run before getBody, since the TypeData fields stay null
 * until then.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.button;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.util.ThemeManager;

/**
 * LevelSelector.java レベルセレクタWidget
 *
 */
public class LevelSelector extends AbstractWidget {

    /**
     * This widget's own reference to the theme; setThemeManager stores it here, builds every
     * TypeData from it, and also assigns the inherited themeManager field.
     */
    private ThemeManager themeManager;

    /*-------- プロパティ --------*/

    /** ID */
    private String id;

    /** X座標 */
    private String xpos;

    /** Y座標 */
    private String ypos;

    /** mousedownイベント発生時に呼び出される関数 */
    private String onmousedown;

    /** デフォルト値 */
    private String defaultValue;

    /** 減少状態時のラベル */
    private String leftLabel;

    /** 増加状態時のラベル */
    private String rightLabel;

    /** ダミー要素（フォームなど変更内容を反映させるもの） */
    private String formElement;

    /** タイプ */
    private String type;


    // 白レベル
    public static final String DARKNESS = "DARKNESS";
    /**
     * Type names are matched with case-sensitive equals in getTypeData; getType falls back to
     * DARKNESS when no type is set.
     */
    public static final String CONTRAST = "CONTRAST";

    // 色レベル
    public static final String BLACK_YELLOW = "BLUE_YELLOW";
    /**
     * BLACK_YELLOW and BLUE_YELLOW hold the same string; getTypeData also accepts the literal
     * "BLACK_YELLOW", and both spellings select the by data.
     */
    public static final String BLUE_YELLOW = "BLUE_YELLOW";
    /**
     * YELLOW_BLACK and YELLOW_BLUE hold the same string; getTypeData accepts the literal
     * "YELLOW_BLACK" as well, and both select yb.
     */
    public static final String YELLOW_BLACK = "YELLOW_BLUE";
    public static final String YELLOW_BLUE = "YELLOW_BLUE";
    /**
     * Each two-color name selects its own BY subclass in getTypeData; CYAN_RED picks cr and
     * RED_CYAN picks rc, which load different center images.
     */
    public static final String CYAN_RED = "CYAN_RED";
    public static final String RED_CYAN = "RED_CYAN";
    public static final String GREEN_MAGENTA = "GREEN_MAGENTA";
    public static final String MAGENTA_GREEN = "MAGENTA_GREEN";
    /**
     * The single-color names select b, y, c, r, g and m, which are also BY subclasses sharing the
     * LEVEL.BY sizes and side-button images.
     */
    public static final String BLUE = "BLUE";
    public static final String YELLOW = "YELLOW";
    public static final String CYAN = "CYAN";
    public static final String RED = "RED";
    public static final String GREEN = "GREEN";
    public static final String MAGENTA = "MAGENTA";

    // TypeData
    private TypeData darkness;
    /**
     * One instance per supported type, all built at once by setTypeData; every field here stays
     * null until setThemeManager runs, so a render before that fails on the first getter call.
     */
    private TypeData contrast;
    /**
     * by is a plain BY; cr through y are BY subclasses, so they carry the LEVEL.BY sizes and
     * side-button images and differ only in their center images.
     */
    private TypeData by;
    private TypeData cr;
    private TypeData gm;
    private TypeData mg;
    private TypeData rc;
    private TypeData yb;
    private TypeData b;
    private TypeData c;
    private TypeData g;
    private TypeData m;
    private TypeData r;
    private TypeData y;

    /**
     * 白レベル・色レベルのレベルセレクタのデータを保持します。
     */
    private class TypeData {
        /**
         * Each direct subclass (DARKNESS, CONTRAST, BY) redeclares fields with these names, hiding
         * these ones; its overriding getters read the subclass fields, so callers holding a
         * TypeData reference see the subclass values.
         */
        public int length;
        public int sideBtnWidth;
        public int sideBtnHeight;
        public int centerBtnWidth;
        public int hpadding;
        public int sideVpadding;
        public int centerVpadding;
        /**
         * ln, lp and ld are left-button image URLs: the script passes ln and lp to toggleImg as
         * its normal and pressed images and shows ld when the level is 1; rn, rp and rd play the
         * same roles on the right, with rd shown at the top level.
         */
        public String ln;
        public String lp;
        public String ld;
        public String rn;
        public String rp;
        public String rd;
        /**
         * Center images indexed by level minus one; the level count comes from getLength, not from
         * this array, so length must not exceed images.length or getCenterButtonImage and the
         * script index past the end.
         */
        public String[] images;

        /**
         * Overridden in DARKNESS, CONTRAST and BY, the only direct subclasses, so calls through a
         * TypeData reference reach those versions.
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

    // DARKNESSの固有設定
    private class DARKNESS extends TypeData {
        /**
         * Used by setDarkness to read the LEVEL.DARKNESS.* keys; the constructor assigns it just
         * before calling setDarkness, which needs it.
         */
        public ThemeManager themeManager;

        public int length;
        public int sideBtnWidth;
        public int sideBtnHeight;
        public int centerBtnWidth;
        public int hpadding;
        public int sideVpadding;
        public int centerVpadding;
        public String ln;
        public String lp;
        public String ld;
        public String rn;
        public String rp;
        public String rd;
        public String[] images;

        /**
         * All values are loaded eagerly here, so a bad LEVEL.DARKNESS value fails when
         * setThemeManager builds the type data, not when the widget renders.
         */
        public DARKNESS(ThemeManager themeManager) {
            super();
            this.themeManager = themeManager;
            this.setDarkness();
        }

        public void setDarkness() {
            // Integer.parseInt throws NumberFormatException for a theme value that isn't a plain
            // decimal integer, for instance one with surrounding spaces, which aborts setTypeData
            // and so setThemeManager.
            this.length = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.length"));
            this.sideBtnWidth = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.sideBtnWidth"));
            this.sideBtnHeight = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.sideBtnHeight"));
            this.centerBtnWidth = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.centerBtnWidth"));
            this.hpadding = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.hpadding"));
            this.sideVpadding = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.sideVpadding"));
            this.centerVpadding = Integer.parseInt(themeManager.getMessage("LEVEL.DARKNESS.centerVpadding"));

            // Side-button image URLs are stored as given and later written between single quotes
            // into both the img src attributes and the script literal.
            this.ln = themeManager.getMessage("LEVEL.DARKNESS.ln");
            this.lp = themeManager.getMessage("LEVEL.DARKNESS.lp");
            this.ld = themeManager.getMessage("LEVEL.DARKNESS.ld");

            this.rn = themeManager.getMessage("LEVEL.DARKNESS.rn");
            this.rp = themeManager.getMessage("LEVEL.DARKNESS.rp");
            this.rd = themeManager.getMessage("LEVEL.DARKNESS.rd");

            // DARKNESS provides five center images, keys images.01 to images.05, while every other
            // type loads nine, so its length value can be at most 5.
            String[] dimages = { themeManager.getMessage("LEVEL.DARKNESS.images.01"),
                                 themeManager.getMessage("LEVEL.DARKNESS.images.02"),
                                 themeManager.getMessage("LEVEL.DARKNESS.images.03"),
                                 themeManager.getMessage("LEVEL.DARKNESS.images.04"),
                                 themeManager.getMessage("LEVEL.DARKNESS.images.05")
            };
            // Goes into DARKNESS's own images field, the one its getImages override returns.
            this.images = dimages;
        }

        /**
         * These overrides exist because the fields above hide TypeData's; the inherited getters
         * would read TypeData's fields, which nothing in this class assigns.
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

    // CONTRASTの固有設定
    private class CONTRAST extends TypeData {
        /**
         * Same role as DARKNESS.themeManager, for the LEVEL.CONTRAST.* keys.
         */
        public ThemeManager themeManager;

        public int length;
        public int sideBtnWidth;
        public int sideBtnHeight;
        public int centerBtnWidth;
        public int hpadding;
        public int sideVpadding;
        public int centerVpadding;
        public String ln;
        public String lp;
        public String ld;
        public String rn;
        public String rp;
        public String rd;
        public String[] images;

        /**
         * Loads every LEVEL.CONTRAST value at construction, so a non-numeric size surfaces during
         * setThemeManager.
         */
        public CONTRAST(ThemeManager themeManager) {
            super();
            this.themeManager =themeManager;
            this.setCONTRAST();
        }

        public void setCONTRAST() {
            this.length = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.length"));
            this.sideBtnWidth = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.sideBtnWidth"));
            this.sideBtnHeight = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.sideBtnHeight"));
            this.centerBtnWidth = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.centerBtnWidth"));
            this.hpadding = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.hpadding"));
            this.sideVpadding = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.sideVpadding"));
            this.centerVpadding = Integer.parseInt(themeManager.getMessage("LEVEL.CONTRAST.centerVpadding"));

            this.ln = themeManager.getMessage("LEVEL.CONTRAST.ln");
            this.lp = themeManager.getMessage("LEVEL.CONTRAST.lp");
            this.ld = themeManager.getMessage("LEVEL.CONTRAST.ld");

            this.rn = themeManager.getMessage("LEVEL.CONTRAST.rn");
            this.rp = themeManager.getMessage("LEVEL.CONTRAST.rp");
            this.rd = themeManager.getMessage("LEVEL.CONTRAST.rd");

            // Nine center images, so LEVEL.CONTRAST.length may be at most 9 for levels 1 to length
            // to map onto images[0] to images[length-1].
            String[] cimages = { themeManager.getMessage("LEVEL.CONTRAST.images.01"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.02"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.03"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.04"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.05"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.06"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.07"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.08"),
                                 themeManager.getMessage("LEVEL.CONTRAST.images.09")
            };
            this.images = cimages;
        }

        /**
         * As in DARKNESS, these overrides are what make the values loaded here visible through a
         * TypeData reference.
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

    // BYの固有設定 Base
    private class BY extends TypeData {
        /**
         * The BY subclasses read this inherited field in their own set methods; BY's constructor
         * assigns it before those run.
         */
        public ThemeManager themeManager;

        public int length;
        public int sideBtnWidth;
        public int sideBtnHeight;
        public int centerBtnWidth;
        public int hpadding;
        public int sideVpadding;
        public int centerVpadding;
        public String ln;
        public String lp;
        public String ld;
        public String rn;
        public String rp;
        public String rd;
        public String[] images;

        /**
         * BY serves the BLUE_YELLOW type and is the base of the eleven color classes below; each
         * of their constructors runs this first, so setTypeData reads the LEVEL.BY keys twelve
         * times.
         */
        public BY(ThemeManager themeManager) {
            super();
            this.themeManager = themeManager;
            this.setBY();
        }

        public void setBY() {
            // These sizes and the six side-button images are the only ones the color subclasses
            // have, since none of them reassigns them.
            this.length = Integer.parseInt(themeManager.getMessage("LEVEL.BY.length"));
            this.sideBtnWidth = Integer.parseInt(themeManager.getMessage("LEVEL.BY.sideBtnWidth"));
            this.sideBtnHeight = Integer.parseInt(themeManager.getMessage("LEVEL.BY.sideBtnHeight"));
            this.centerBtnWidth = Integer.parseInt(themeManager.getMessage("LEVEL.BY.centerBtnWidth"));
            this.hpadding = Integer.parseInt(themeManager.getMessage("LEVEL.BY.hpadding"));
            this.sideVpadding = Integer.parseInt(themeManager.getMessage("LEVEL.BY.sideVpadding"));
            this.centerVpadding = Integer.parseInt(themeManager.getMessage("LEVEL.BY.centerVpadding"));

            this.ln = themeManager.getMessage("LEVEL.BY.ln");
            this.lp = themeManager.getMessage("LEVEL.BY.lp");
            this.ld = themeManager.getMessage("LEVEL.BY.ld");

            this.rn = themeManager.getMessage("LEVEL.BY.rn");
            this.rp = themeManager.getMessage("LEVEL.BY.rp");
            this.rd = themeManager.getMessage("LEVEL.BY.rd");

            // For a subclass instance these LEVEL.BY images go into BY's images field, which the
            // subclass's own images field and getImages override then hide.
            String[] mbyimages = { themeManager.getMessage("LEVEL.BY.images.01"),
                                 themeManager.getMessage("LEVEL.BY.images.02"),
                                 themeManager.getMessage("LEVEL.BY.images.03"),
                                 themeManager.getMessage("LEVEL.BY.images.04"),
                                 themeManager.getMessage("LEVEL.BY.images.05"),
                                 themeManager.getMessage("LEVEL.BY.images.06"),
                                 themeManager.getMessage("LEVEL.BY.images.07"),
                                 themeManager.getMessage("LEVEL.BY.images.08"),
                                 themeManager.getMessage("LEVEL.BY.images.09")
            };
            this.images = mbyimages;
        }

        /**
         * Because the subclasses override only getImages, these getters serve every color type's
         * sizes and side-button images.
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

    // CR
    private class CR extends BY {
        /**
         * Hides BY.images so that getImages, overridden below, returns the LEVEL.CR list.
         */
        public String[] images;
        /**
         * super runs setBY first, filling the shared sizes and button images, and only then does
         * setCR load the nine LEVEL.CR center images.
         */
        public CR(ThemeManager themeManager) {
            super(themeManager);
            this.setCR();
        }
        public void setCR() {
            String[] mcimages = { themeManager.getMessage("LEVEL.CR.images.01"),
                                 themeManager.getMessage("LEVEL.CR.images.02"),
                                 themeManager.getMessage("LEVEL.CR.images.03"),
                                 themeManager.getMessage("LEVEL.CR.images.04"),
                                 themeManager.getMessage("LEVEL.CR.images.05"),
                                 themeManager.getMessage("LEVEL.CR.images.06"),
                                 themeManager.getMessage("LEVEL.CR.images.07"),
                                 themeManager.getMessage("LEVEL.CR.images.08"),
                                 themeManager.getMessage("LEVEL.CR.images.09")
            };
            this.images = mcimages;
        }
        /**
         * Without this override the inherited BY.getImages would read BY's field and show the
         * LEVEL.BY images for this type.
         */
        public String[] getImages() {
            return this.images;
        }
    }

    // GM
    private class GM extends BY {
        /**
         * Same pattern as CR: its own images field hides BY's and is filled from the LEVEL.GM keys
         * after setBY has run.
         */
        public String[] images;
        public GM(ThemeManager themeManager) {
            super(themeManager);
            this.setGM();
        }
        public void setGM() {
            String[] mgimages = { themeManager.getMessage("LEVEL.GM.images.01"),
                                 themeManager.getMessage("LEVEL.GM.images.02"),
                                 themeManager.getMessage("LEVEL.GM.images.03"),
                                 themeManager.getMessage("LEVEL.GM.images.04"),
                                 themeManager.getMessage("LEVEL.GM.images.05"),
                                 themeManager.getMessage("LEVEL.GM.images.06"),
                                 themeManager.getMessage("LEVEL.GM.images.07"),
                                 themeManager.getMessage("LEVEL.GM.images.08"),
                                 themeManager.getMessage("LEVEL.GM.images.09")
            };
            this.images = mgimages;
        }
        /**
         * Returns the LEVEL.GM images; sizes and side buttons still come from BY's getters.
         */
        public String[] getImages() {
            return this.images;
        }
    }

    // MG
    private class MG extends BY {
        /**
         * Selected by MAGENTA_GREEN; differs from GM only in reading its center images from the
         * LEVEL.MG keys.
         */
        public String[] images;
        public MG(ThemeManager themeManager) {
            super(themeManager);
            this.setMG();
        }
        public void setMG() {
            String[] mgaimages = { themeManager.getMessage("LEVEL.MG.images.01"),
                                 themeManager.getMessage("LEVEL.MG.images.02"),
                                 themeManager.getMessage("LEVEL.MG.images.03"),
                                 themeManager.getMessage("LEVEL.MG.images.04"),
                                 themeManager.getMessage("LEVEL.MG.images.05"),
                                 themeManager.getMessage("LEVEL.MG.images.06"),
                                 themeManager.getMessage("LEVEL.MG.images.07"),
                                 themeManager.getMessage("LEVEL.MG.images.08"),
                                 themeManager.getMessage("LEVEL.MG.images.09")
            };
            this.images = mgaimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // RC
    private class RC extends BY {
        /**
         * Selected by RED_CYAN; its center images come from LEVEL.RC, separate from the LEVEL.CR
         * set used by CYAN_RED.
         */
        public String[] images;
        public RC(ThemeManager themeManager) {
            super(themeManager);
            this.setRC();
        }
        public void setRC() {
            String[] mraimages = { themeManager.getMessage("LEVEL.RC.images.01"),
                                 themeManager.getMessage("LEVEL.RC.images.02"),
                                 themeManager.getMessage("LEVEL.RC.images.03"),
                                 themeManager.getMessage("LEVEL.RC.images.04"),
                                 themeManager.getMessage("LEVEL.RC.images.05"),
                                 themeManager.getMessage("LEVEL.RC.images.06"),
                                 themeManager.getMessage("LEVEL.RC.images.07"),
                                 themeManager.getMessage("LEVEL.RC.images.08"),
                                 themeManager.getMessage("LEVEL.RC.images.09")
            };
            this.images = mraimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // YB
    private class YB extends BY {
        /**
         * Selected by YELLOW_BLUE or the literal "YELLOW_BLACK"; LEVEL.YB supplies its nine center
         * images.
         */
        public String[] images;
        public YB(ThemeManager themeManager) {
            super(themeManager);
            this.setYB();
        }
        public void setYB() {
            String[] myimages = { themeManager.getMessage("LEVEL.YB.images.01"),
                                 themeManager.getMessage("LEVEL.YB.images.02"),
                                 themeManager.getMessage("LEVEL.YB.images.03"),
                                 themeManager.getMessage("LEVEL.YB.images.04"),
                                 themeManager.getMessage("LEVEL.YB.images.05"),
                                 themeManager.getMessage("LEVEL.YB.images.06"),
                                 themeManager.getMessage("LEVEL.YB.images.07"),
                                 themeManager.getMessage("LEVEL.YB.images.08"),
                                 themeManager.getMessage("LEVEL.YB.images.09")
            };
            this.images = myimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // B
    private class B extends BY {
        /**
         * Single-color type for BLUE; like every BY subclass it keeps the LEVEL.BY layout and
         * side-button images.
         */
        public String[] images;
        public B(ThemeManager themeManager) {
            super(themeManager);
            this.setB();
        }
        public void setB() {
            String[] bimages = { themeManager.getMessage("LEVEL.B.images.01"),
                                 themeManager.getMessage("LEVEL.B.images.02"),
                                 themeManager.getMessage("LEVEL.B.images.03"),
                                 themeManager.getMessage("LEVEL.B.images.04"),
                                 themeManager.getMessage("LEVEL.B.images.05"),
                                 themeManager.getMessage("LEVEL.B.images.06"),
                                 themeManager.getMessage("LEVEL.B.images.07"),
                                 themeManager.getMessage("LEVEL.B.images.08"),
                                 themeManager.getMessage("LEVEL.B.images.09")
            };
            this.images = bimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // C
    private class C extends BY {
        /**
         * Selected by CYAN; center images from the LEVEL.C keys.
         */
        public String[] images;
        public C(ThemeManager themeManager) {
            super(themeManager);
            this.setC();
        }
        public void setC() {
            String[] cimages = { themeManager.getMessage("LEVEL.C.images.01"),
                                 themeManager.getMessage("LEVEL.C.images.02"),
                                 themeManager.getMessage("LEVEL.C.images.03"),
                                 themeManager.getMessage("LEVEL.C.images.04"),
                                 themeManager.getMessage("LEVEL.C.images.05"),
                                 themeManager.getMessage("LEVEL.C.images.06"),
                                 themeManager.getMessage("LEVEL.C.images.07"),
                                 themeManager.getMessage("LEVEL.C.images.08"),
                                 themeManager.getMessage("LEVEL.C.images.09")
            };
            this.images = cimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // G
    private class G extends BY {
        /**
         * Selected by GREEN; center images from the LEVEL.G keys.
         */
        public String[] images;
        public G(ThemeManager themeManager) {
            super(themeManager);
            this.setG();
        }
        public void setG() {
            String[] gimages = { themeManager.getMessage("LEVEL.G.images.01"),
                                 themeManager.getMessage("LEVEL.G.images.02"),
                                 themeManager.getMessage("LEVEL.G.images.03"),
                                 themeManager.getMessage("LEVEL.G.images.04"),
                                 themeManager.getMessage("LEVEL.G.images.05"),
                                 themeManager.getMessage("LEVEL.G.images.06"),
                                 themeManager.getMessage("LEVEL.G.images.07"),
                                 themeManager.getMessage("LEVEL.G.images.08"),
                                 themeManager.getMessage("LEVEL.G.images.09")
            };
            this.images = gimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // M
    private class M extends BY {
        /**
         * Selected by MAGENTA; center images from the LEVEL.M keys.
         */
        public String[] images;
        public M(ThemeManager themeManager) {
            super(themeManager);
            this.setM();
        }
        public void setM() {
            String[] mimages = { themeManager.getMessage("LEVEL.M.images.01"),
                                 themeManager.getMessage("LEVEL.M.images.02"),
                                 themeManager.getMessage("LEVEL.M.images.03"),
                                 themeManager.getMessage("LEVEL.M.images.04"),
                                 themeManager.getMessage("LEVEL.M.images.05"),
                                 themeManager.getMessage("LEVEL.M.images.06"),
                                 themeManager.getMessage("LEVEL.M.images.07"),
                                 themeManager.getMessage("LEVEL.M.images.08"),
                                 themeManager.getMessage("LEVEL.M.images.09")
            };
            this.images = mimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // R
    private class R extends BY {
        /**
         * Selected by RED; center images from the LEVEL.R keys.
         */
        public String[] images;
        public R(ThemeManager themeManager) {
            super(themeManager);
            this.setR();
        }
        public void setR() {
            String[] mrimages = { themeManager.getMessage("LEVEL.R.images.01"),
                                 themeManager.getMessage("LEVEL.R.images.02"),
                                 themeManager.getMessage("LEVEL.R.images.03"),
                                 themeManager.getMessage("LEVEL.R.images.04"),
                                 themeManager.getMessage("LEVEL.R.images.05"),
                                 themeManager.getMessage("LEVEL.R.images.06"),
                                 themeManager.getMessage("LEVEL.R.images.07"),
                                 themeManager.getMessage("LEVEL.R.images.08"),
                                 themeManager.getMessage("LEVEL.R.images.09")
            };
            this.images = mrimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    // Y
    private class Y extends BY {
        /**
         * Selected by YELLOW; center images from the LEVEL.Y keys.
         */
        public String[] images;
        public Y(ThemeManager themeManager) {
            super(themeManager);
            this.setY();
        }
        public void setY() {
            String[] myimages = { themeManager.getMessage("LEVEL.Y.images.01"),
                                 themeManager.getMessage("LEVEL.Y.images.02"),
                                 themeManager.getMessage("LEVEL.Y.images.03"),
                                 themeManager.getMessage("LEVEL.Y.images.04"),
                                 themeManager.getMessage("LEVEL.Y.images.05"),
                                 themeManager.getMessage("LEVEL.Y.images.06"),
                                 themeManager.getMessage("LEVEL.Y.images.07"),
                                 themeManager.getMessage("LEVEL.Y.images.08"),
                                 themeManager.getMessage("LEVEL.Y.images.09")
            };
            this.images = myimages;
        }
        public String[] getImages() {
            return this.images;
        }
    }

    /**
     * Builds all fourteen TypeData objects from the given theme regardless of getType, so every
     * LEVEL.* key set has to parse for setThemeManager to succeed; an exception part-way leaves
     * the fields after it null.
     */
    private void setTypeData(ThemeManager themeManger) {
        this.darkness = new DARKNESS(themeManger);
        this.contrast = new CONTRAST(themeManger);

        this.by = new BY(themeManger);
        this.cr = new CR(themeManger);
        this.gm = new GM(themeManger);
        this.mg = new MG(themeManger);
        this.rc = new RC(themeManger);
        this.yb = new YB(themeManger);

        this.b = new B(themeManger);
        this.c = new C(themeManger);
        this.g = new G(themeManger);
        this.m = new M(themeManger);
        this.r = new R(themeManger);
        this.y = new Y(themeManger);
    }

    /**
     * typeから対象のTypeDataを取得する
     *
     * @param type_p タイプ
     * @return 対象のTypeData（該当なしの場合はnull）
     */
    private TypeData getTypeData(String type_p) {
        // Comparison is case-sensitive and a null type_p matches nothing; an unmatched type
        // returns null, and every caller in this class calls a getter on the result directly, so
        // an unknown type ends in a NullPointerException during getBody.
        TypeData data = null;
        if(DARKNESS.equals(type_p)) {
            data = this.darkness;
        } else if(CONTRAST.equals(type_p)) {
            data =this.contrast;
        } else if("BLACK_YELLOW".equals(type_p) || BLUE_YELLOW.equals(type_p)) {
            data = this.by;
        } else if(CYAN_RED.equals(type_p)) {
            data = this.cr;
        } else if(GREEN_MAGENTA.equals(type_p)) {
            data = this.gm;
        } else if(MAGENTA_GREEN.equals(type_p)) {
            data = this.mg;
        } else if(RED_CYAN.equals(type_p)) {
            data = this.rc;
        } else if("YELLOW_BLACK".equals(type_p) || YELLOW_BLUE.equals(type_p)) {
            data = this.yb;
        } else if(BLUE.equals(type_p)) {
            data = this.b;
        } else if(CYAN.equals(type_p)) {
            data = this.c;
        } else if(GREEN.equals(type_p)) {
            data = this.g;
        } else if(MAGENTA.equals(type_p)) {
            data = this.m;
        } else if(RED.equals(type_p)) {
            data = this.r;
        } else if(YELLOW.equals(type_p)) {
            data = this.y;
        }
        return data;
    }

    /**
     * 白・色レベルの画像リソースを取得する
     *
     * @param type_p タイプ
     * @return 画像リソースを表すスクリプトのオブジェクト文字列
     */
    private String getLevelImageArray(String type_p) {
        // Builds a JavaScript object literal for the Brightness constructor, shaped like
        // {'ln':'…', 'lp':'…', 'ld':'…', 'rn':'…', 'rp':'…', 'rd':'…', 'length':5,
        // 'images':['…','…','…','…','…',]} for DARKNESS with a theme length of 5.
        StringBuilder images = new StringBuilder();
        images.append("{");
        // Values go between single quotes without escaping, so theme image values must not contain
        // a single quote.
        images.append("'ln':").append("'").append(getTypeData(type_p).getLn()).append("', ");
        images.append("'lp':").append("'").append(getTypeData(type_p).getLp()).append("', ");
        images.append("'ld':").append("'").append(getTypeData(type_p).getLd()).append("', ");
        images.append("'rn':").append("'").append(getTypeData(type_p).getRn()).append("', ");
        images.append("'rp':").append("'").append(getTypeData(type_p).getRp()).append("', ");
        images.append("'rd':").append("'").append(getTypeData(type_p).getRd()).append("', ");
        // length is emitted as a number such as 9, so the script's ==, > and + work numerically.
        images.append("'length':").append(getTypeData(type_p).getLength()).append(", ");
        images.append("'images':[");

        // タイプに応じたimagesを取得する
        TypeData data = getTypeData(type_p);
        String[] imgArr = data.getImages();

        // Every entry, including the last, is followed by a comma; in standard JavaScript a single
        // trailing comma adds no element, so the script sees imgArr.length images.
        for(int i = 0; i < imgArr.length; i++) {
            images.append("'").append(imgArr[i]).append("',");
        }
        images.append("]");
        images.append("}");
        return images.toString();
    }


    /**
     * 左ボタンの画像URLを取得します。
     *
     * @return 左ボタンの画像URL
     */
    private String getLeftButtonImage(String type_p) {
        String leftImage = null;
        // Level 1 is the minimum, so a default of "1" shows ld for the left button at load and any
        // other default shows ln; a null defaultValue throws NullPointerException here.
        if(getDefaultValue().equals("1")) leftImage = getTypeData(type_p).getLd();
        else leftImage = getTypeData(type_p).getLn();
        return leftImage;
    }

    /**
     * 右ボタンの画像URLを取得します。
     *
     * @return 右ボタンの画像URL
     */
    private String getRightButtonImage(String type_p) {
        String rightImage = null;
        // The default is parsed and compared with the type's length, e.g. default "9" with
        // LEVEL.CONTRAST.length 9 shows rd; a non-numeric default throws NumberFormatException.
        if(Integer.parseInt(getDefaultValue()) == getTypeData(type_p).getLength()) rightImage = getTypeData(type_p).getRd();
        else rightImage = getTypeData(type_p).getRn();
        return rightImage;
    }

    /**
     * 中央ボタンの画像URLを取得します。
     *
     * @return 中央ボタンの画像URL
     */
    private String getCenterButtonImage(String type_p) {
        // Level n maps to images[n-1], e.g. default "3" gives images[2]; a default of 0 or above
        // the image count throws ArrayIndexOutOfBoundsException.
        int index = Integer.parseInt(getDefaultValue()) - 1;
        return getTypeData(type_p).getImages()[index];
    }


    /**
     * 左右ボタンの横幅を取得します。
     *
     * @return 左右ボタンの横幅をint型で取得します。
     */
    private int getSideBtnWidth(String type_p) {
        // Delegates to the selected TypeData; the table width, the cell widths and both caption
        // widths and positions build on this value.
        return getTypeData(type_p).getSideBtnWidth();
    }

    /**
     * 左右ボタンの縦幅を取得します。
     *
     * @return 左右ボタンの縦幅をint型で取得します。
     */
    private int getSideBtnHeight(String type_p) {
        return getTypeData(type_p).getSideBtnHeight();
    }

    /**
     * 中央ボタンの横幅を取得します。
     *
     * @return 中央ボタンの横幅をint型で取得します。
     */
    private int getCenterBtnWidth(String type_p) {
        return getTypeData(type_p).getCenterBtnWidth();
    }

    /**
     * 左・中央・右の左右余白を取得します。
     *
     * @return 左・中央・右の左右余白をint型で取得します。
     */
    private int getHpadding(String type_p) {
        // Applied as the gap on both sides of the center cell: padding-right on the left cell and
        // padding-left on the right cell in getBody.
        return getTypeData(type_p).getHpadding();
    }

    /**
     * 左・右ボタンの上下位置余白を取得します。
     *
     * @return  左・右ボタンの上下位置余白をint型で取得します。
     */
    private int getSideVpadding(String type_p) {
        // Used as the side cells' margin-top and also added to the table height and the caption
        // offset.
        return getTypeData(type_p).getSideVpadding();
    }

    /**
     * 中央ボタンの上下位置余白を取得します。
     *
     * @return  中央ボタンの上下位置余白をint型で取得します。
     */
    private int getCenterVpadding(String type_p) {
        // Used only as the center cell's margin-bottom in getBody.
        return getTypeData(type_p).getCenterVpadding();
    }

    /**
     * テーブル全体の横幅を取得します。
     *
     * @return テーブル全体の横幅をint型で取得します。
     */
    private int getTableWidth(String type_p) {
        // Two side buttons, two gaps and the center: side 40, hpadding 10 and center 100 give 80 +
        // 20 + 100 = 200 pixels.
        return getSideBtnWidth(type_p) *2 + getHpadding(type_p)*2 + getCenterBtnWidth(type_p);
    }

    /**
     * テーブル全体の縦幅を取得します。
     *
     * @return テーブル全体の縦幅をint型で取得します。
     */
    private int getTableHeight(String type_p) {
        // Side-button height plus its vertical padding, e.g. 40 + 5 = 45; the center button's size
        // plays no part.
        return getSideBtnHeight(type_p) + getSideVpadding(type_p);
    }



    /**
     * A null or empty value skips the setForm hook in getBody; otherwise the text is used as a
     * script expression whose value property receives each new level.
     */
    public String getFormElement() {
        return formElement;
    }


    public void setFormElement(String formElement) {
        this.formElement = formElement;
    }

    /**
     * idを取得します。
     *
     * @return id
     */
    public String getId() {
        // Used as the name of a global script variable holding the Brightness object and as the
        // prefix of the element ids _lbtn, _rbtn, _center, _tab, _lcaption and _rcaption that the
        // script looks up, so it must be a valid script identifier and unique on the page.
        return id;
    }

    /**
     * idを設定します。
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * X座標を取得します。
     *
     * @return X座標
     */
    public String getXpos() {
        // Kept as text but parsed with Integer.parseInt in getBody, so it must be a decimal
        // integer of pixels.
        return xpos;
    }

    /**
     * X座標を設定します。
     *
     * @param xpos X座標
     */
    public void setXpos(String xpos) {
        this.xpos = xpos;
    }

    /**
     * Y座標を取得します。
     *
     * @return Y座標
     */
    public String getYpos() {
        // Parsed in getBody to place the captions above the table, so it must be a decimal
        // integer.
        return ypos;
    }

    /**
     * Y座標を設定します。
     *
     * @param ypos Y座標
     */
    public void setYpos(String ypos) {
        this.ypos = ypos;
    }

    /**
     * ボタンクリック時のリスナーを取得します。
     *
     * @return ボタンクリック時のリスナー
     */
    public String getOnmousedown() {
        // The text becomes the body of the Brightness object's callback, run after each press that
        // changes the level; null or empty installs no callback.
        return onmousedown;
    }

    /**
     * ボタンクリック時のリスナーを設定します。
     *
     * @param onmousedown ボタンクリック時のリスナー
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
    }

    /**
     * レベルの初期値を取得します。
     *
     * @return レベルの初期値
     */
    public String getDefaultValue() {
        // Must be a decimal integer from 1 to the type's length: getBody writes it unquoted into
        // the script and the button-image getters parse or compare it.
        return defaultValue;
    }

    /**
     * レベルの初期値を設定します。
     *
     * @param defaultValue レベルの初期値
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * 減少状態時のラベルを取得します。
     *
     * @return 減少状態時のラベル
     */
    public String getLeftLabel() {
        // Inserted into the left caption div as HTML, without escaping.
        return leftLabel;
    }

    /**
     * 減少状態時のラベルを設定します。
     *
     * @param leftLabel 減少状態時のラベル
     */
    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    /**
     * 増加状態時のラベルを取得します。
     *
     * @return 増加状態時のラベル
     */
    public String getRightLabel() {
        // Inserted into the right caption div as HTML, without escaping.
        return rightLabel;
    }

    /**
     * 増加状態時のラベルを設定します。
     *
     * @param rightLabel 増加状態時のラベル
     */
    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }

    /**
     * コンストラクタ
     */
    public LevelSelector(WidgetContext widgetContext) {
        // Only passes the context on; the type data stays null until setThemeManager is called.
        super(widgetContext);
    }

    @Override
    protected String getBody() {
        StringBuilder contents = new StringBuilder();

        // Captions sit 28 pixels above ypos, shifted down by sideVpadding: ypos 300 with
        // sideVpadding 5 gives 277.
        int labelYPosition = Integer.parseInt(getYpos()) -28 + getSideVpadding(getType());
        // Starts the right caption where the right button starts: xpos 100, hpadding 10, center
        // 100 and side 40 give 100 + 20 + 100 + 40 = 260, the left cell plus both gaps plus the
        // center.
        int rightLabelXPosition = Integer.parseInt(getXpos()) + getHpadding(getType())*2 + getCenterBtnWidth(getType()) + getSideBtnWidth(getType());

        contents.append(" <script> \n");
        // Emits a line such as lvl = new Brightness('lvl', 3, {...}); which assigns a global, so
        // the id must be an identifier and defaultValue a number literal.
        contents.append("\t").append(getId()).append(" = new Brightness('").append(getId()).append("', ").append(getDefaultValue()).append(", ").append(getLevelImageArray(getType())).append("); \n");
        if(getOnmousedown() != null && !"".equals(getOnmousedown())) {
            // Wraps the onmousedown text in a function so it runs on each level change rather than
            // when the script loads.
            contents.append(getId()).append(".callback = function () { ").append(getOnmousedown()).append("};");
        }
        if(getFormElement() != null && !"".equals(formElement)) {
            // Double quotes become single quotes and semicolons are dropped before the text is
            // placed after var target =, so it must stay a single expression yielding an element
            // with a value property.
            contents.append(getId()).append(".setForm = function (val) { var target = ").append(getFormElement().replace("\"", "'").replace(";", "")).append("; target.value = val; }; \n");
        }
        contents.append(" </script> \n");
        // The left caption spans the left button's width starting at xpos; the captions are
        // siblings of the table, which is why the script's hide and show handle all three.
        contents.append(" <div class='brightCaption' id='").append(getId()).append("_lcaption' style='position:absolute; left:").append(getXpos()).append("px; top:").append(labelYPosition).append("px; text-align: center; width:").append(getSideBtnWidth(getType())).append("px; border: 0; border-collapse: collapse; border-spacing: 0px'>").append(getLeftLabel()).append("</div> \n ");
        contents.append(" <div class='brightCaption' id='").append(getId()).append("_rcaption' style='position:absolute; left:").append(rightLabelXPosition).append("px; top:").append(labelYPosition).append("px; text-align: center; width:").append(getSideBtnWidth(getType())).append("px; border: 0; border-collapse: collapse; border-spacing: 0px'>").append(getRightLabel()).append("</div> \n ");
        // The table is absolutely placed at xpos, ypos with its size from getTableWidth and
        // getTableHeight; its id ending in _tab is what the script's gettab finds.
        contents.append(" <table id='").append(getId()).append("_tab' class='Bright' width='").append(getTableWidth(getType())).append("px' height='").append(getTableHeight(getType())).append("px' style='position:absolute; left:").append(getXpos()).append("px; top:").append(getYpos()).append("px;  border: 0;border-collapse: collapse; border-spacing: 0' cellspacing='0' cellpadding='0'> \n ");
        contents.append(" \t<tr valign='bottom'> \n ");
        contents.append(" \t\t<td class='left' style='padding-right:").append(getHpadding(getType())).append("px;margin-top: ").append(getSideVpadding(getType())).append("px'   width='").append(getSideBtnWidth(getType())).append("px'> \n ");
        // Pressing passes the image element itself to pressLeft, which swaps it between its
        // pressed and normal images.
        contents.append(" \t\t\t<img id='").append(getId()).append("_lbtn' src='").append(getLeftButtonImage(getType())).append("' onmousedown='").append(getId()).append(".pressLeft(this)'> \n ");
        contents.append(" \t\t</td> \n ");
        contents.append(" \t\t<td class='center' style='margin-bottom: ").append(getCenterVpadding(getType())).append("px' width='").append(getCenterBtnWidth(getType())).append("px'> \n ");
        // The center image has no handler; the script replaces its src as the level changes.
        contents.append(" \t\t\t<img id='").append(getId()).append("_center' src='").append(getCenterButtonImage(getType())).append("'> \n ");
        contents.append(" \t\t</td> \n ");
        contents.append(" \t\t<td  class='right' style='padding-left: ").append(getHpadding(getType())).append("px;margin-top: ").append(getSideVpadding(getType())).append("px' width='").append(getSideBtnWidth(getType())).append("px'> \n ");
        // Mirrors the left button, calling pressRight.
        contents.append(" \t\t\t<img id='").append(getId()).append("_rbtn' src='").append(getRightButtonImage(getType())).append("' onmousedown='").append(getId()).append(".pressRight(this)'> \n ");
        contents.append(" \t\t</td> \n ");
        contents.append(" \t</tr> \n ");
        contents.append(" </table> \n ");

        return contents.toString();
    }

    @Override
    protected String getCss() {
        // The .Bright rules are empty; only .brightCaption sets styles, and getBody puts that
        // class on both caption divs.
        StringBuilder style = new StringBuilder();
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
        // Defines the client-side constructor that getBody calls; its state lives in closure
        // variables, so each widget on the page keeps its own level.
        script.append("window.Brightness = function(id, defaultLevel, levelObj) { \n");
        script.append("    var id = id; \n");
        // May hold a number from the initial literal or a string passed to changeLevel, which is
        // why high uses parseInt.
        script.append("    var currentLevel = defaultLevel; \n");
        // Shared by high, low and toggleImg: the press handlers call toggleImg before high or low,
        // and toggleImg's delayed check reads the value they set.
        script.append("    var nextLevel = 0; \n");
        // While true, presses only play playNoSound and change nothing; disable sets it and enable
        // clears it.
        script.append("    var disableFlag = false; \n");
        script.append("\n");
                // Element caches filled lazily by the get functions below.
                script.append("    this.lbtn;\n");
                script.append("    this.rbtn;\n");
                script.append("    this.lcaption;\n");
                script.append("    this.rcaption;\n");
                script.append("    this.center;\n");
                script.append("    this.tab;\n");
                script.append("    \n");
                script.append("    this.getlbtn = function(){\n");
                // The first call looks up and caches the element; if it isn't in the document yet,
                // getElementById returns null and the next call tries again.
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
        script.append("    this.pressLeft = function (obj) { \n");
        // A disabled press returns before any image, level, form or callback change.
        script.append("        if(disableFlag) {playNoSound(); return;} \n");
        script.append("\t\tplayGeneralSound(); ");
        // The general sound plays even when the level is already 1 and nothing else happens.
        script.append("        if(currentLevel ==1) return; \n");
        // Leaving the top level: the right button was showing rd, so it is set back to rn.
        script.append("        if(currentLevel == levelObj.length) this.getrbtn().src = levelObj.rn; \n");
        // toggleImg shows lp now and picks the final image 100 ms later, after low has updated
        // nextLevel; from level 2, low sets nextLevel to 1 and the left button ends on ld.
        script.append("        toggleImg(obj, levelObj.ln, levelObj.lp); \n");
        script.append("        low(obj); \n");
        // setForm and callback run after low, so both see the new level.
        script.append("         if(this.setForm) this.setForm(this.getCurrentLevel()); \n");
        script.append("        if(this.callback) this.callback(); \n");
        script.append("    }; \n");
        script.append("    this.pressRight = function (obj) { \n");
        script.append("        if(disableFlag){playNoSound(); return;} \n");
        script.append("\t\tplayGeneralSound(); ");
        // At the top level the press is ignored once the sound has played.
        script.append("        if(currentLevel == levelObj.length) return; \n");
        // Leaving level 1: the left button showed ld and is set back to ln.
        script.append("        if(currentLevel == 1) this.getlbtn().src = levelObj.ln; \n");
        script.append("        toggleImg(obj, levelObj.rn, levelObj.rp); \n");
        // From level 8 of 9, high sets nextLevel to 9, so toggleImg's timeout leaves the right
        // button on rd.
        script.append("        high(obj); \n");
        script.append("         if(this.setForm) this.setForm(this.getCurrentLevel()); \n");
        script.append("        if(this.callback) this.callback(); \n");
        script.append("    }; \n");
        // Returns the level as stored: a number after presses, or whatever value chageLevel was
        // last given.
        script.append("    this.getCurrentLevel = function () { \n");
        script.append("        return currentLevel; \n");
        script.append("    }; \n");
        script.append("    this.changeLeftCaption = function(caption) { \n");
        // Uses innerHTML, so the caption text is interpreted as HTML.
        script.append("        this.getlcaption().innerHTML = caption; \n");
        script.append("    }; \n");
        script.append("    this.changeRightCaption = function(caption) { \n");
        script.append("        this.getrcaption().innerHTML = caption; \n");
        script.append("    }; \n");
        script.append("    this.hide = function() { \n");
        // Hides the table and both captions, which sit outside the table.
        script.append("        this.gettab().style.display = 'none'; \n");
        script.append("        this.getlcaption().style.display = 'none'; \n");
        script.append("        this.getrcaption().style.display = 'none'; \n");
        script.append("    }; \n");
        script.append("    this.show = function() { \n");
        // Sets display to block for the table and both captions, not back to any earlier value.
        script.append("        this.gettab().style.display = 'block'; \n");
        script.append("        this.getlcaption().style.display = 'block'; \n");
        script.append("        this.getrcaption().style.display = 'block'; \n");
        script.append("    }; \n");
        script.append("    this.chageLevel = function(level) { \n");
        // Rejects an empty value and anything above length, otherwise stores level as given; a
        // string level still indexes images correctly because level-1 converts it to a number.
        script.append("        if(level=='' || level>levelObj.length) return; \n");
        script.append("        currentLevel = level; \n");
        // Both buttons are reset first and the ends then override them, so a jump from level 1 to
        // 5 of 9 leaves ln and rn showing.
        script.append("        this.getlbtn().src = levelObj.ln; \n");
        script.append("        this.getrbtn().src = levelObj.rn; \n");
        script.append("        this.getcenter().src = levelObj.images[level-1]; \n");
        script.append("        if(level==1)this.getlbtn().src = levelObj.ld; \n");
        script.append("        if(level==levelObj.length)this.getrbtn().src = levelObj.rd; \n");
        script.append("    }; \n");
        script.append("    this.changeLevel = function(level) { \n");
        // changeLevel only forwards to chageLevel; both names are available on the object.
        script.append("        this.chageLevel(level);  \n");
        script.append("    }; \n");
        script.append("    this.disable = function() { \n");
        // The flag takes effect at once, while the images switch after 120 ms to ld, rd and the
        // first center image.
        script.append("        disableFlag = true; \n");
        script.append("        setTimeout(function() { \n");
        // Looks the elements up directly rather than through the cached getters.
        script.append("            document.getElementById(id+'_lbtn').src = levelObj.ld; \n");
        script.append("            document.getElementById(id+'_center').src = levelObj.images[0]; \n");
        script.append("            document.getElementById(id+'_rbtn').src = levelObj.rd; \n");
        script.append("        }, 120); \n");
        script.append("    }; \n");
        script.append("    this.enable = function() { \n");
        // After 120 ms the center shows the current level's image and the buttons are restored,
        // keeping ld at level 1 and rd at the top level.
        script.append("        disableFlag = false; \n");
        script.append("        setTimeout(function() { \n");
        script.append("            document.getElementById(id+'_center').src = levelObj.images[currentLevel-1]; \n");
        script.append("            document.getElementById(id+'_lbtn').src = levelObj.ln; \n");
        script.append("            document.getElementById(id+'_rbtn').src = levelObj.rn; \n");
        script.append("            if(currentLevel==1) document.getElementById(id+'_lbtn').src = levelObj.ld; \n");
        script.append("            if(currentLevel==levelObj.length) document.getElementById(id+'_rbtn').src = levelObj.rd; \n");
        script.append("        }, 120); \n");
        script.append("    }; \n");
        script.append("    function toggleImg(obj, normalImage, pressedImage) { \n");
        // Shows the pressed image right away; after 100 ms nextLevel decides the final one: rd at
        // the top level, ld at level 1, otherwise the normal image passed in.
        script.append("        obj.src = pressedImage; \n");
        script.append("        setTimeout(function() { \n");
        // Within levels 1 to length, a left press can't reach the top and a right press can't
        // reach 1, so each button only ever receives its own end image here.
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
        // parseInt guards against a string level: '3' + 1 would give '31', while parseInt('3') + 1
        // gives 4.
        script.append("        nextLevel = parseInt(currentLevel)+1; \n");
        // nextLevel < length + 1 means nextLevel <= length; pressRight already returns at the top,
        // so this is a second bound.
        script.append("        if(nextLevel < levelObj.length+1) { \n");
        script.append("            document.getElementById(id+'_center').src = levelObj.images[nextLevel-1]; \n");
        script.append("            currentLevel = nextLevel; \n");
        script.append("        } \n");
        script.append("    }; \n");
        script.append("    function low(obj) { \n");
        // Subtraction converts a string level to a number, so no parseInt is needed here.
        script.append("        nextLevel = currentLevel-1; \n");
        // Keeps the level at 1 or above; at level 1 neither the center image nor currentLevel
        // changes.
        script.append("        if(nextLevel > 0) { \n");
        script.append("            document.getElementById(id+'_center').src = levelObj.images[nextLevel-1]; \n");
        script.append("            currentLevel = nextLevel; \n");
        script.append("        } \n");
        script.append("    }; \n");
        script.append("   } \n");
        return script.toString();
    }

    @Override
    public ThemeManager getThemeManager() {
        // Returns this class's own field, the one setThemeManager sets.
        return themeManager;
    }

    @Override
    public void setThemeManager(ThemeManager themeManager) {
        // Each call rebuilds all type data from the new theme; getBody depends on this having
        // happened at least once.
        this.themeManager = themeManager;
        this.setTypeData(this.themeManager);
        super.themeManager = themeManager;
    }
    public String getType() {
        // A null or empty type is replaced by DARKNESS and stored, so later calls and getBody's
        // repeated lookups use the same value.
        if(this.type == null || "".equals(this.type)) this.type = DARKNESS;
        return this.type;
    }

    public void setType(String type) {
        // Any string is accepted; one getTypeData doesn't recognise leads to a
        // NullPointerException in getBody.
        this.type = type;
    }

}
