/*
 * Registers fonts with iText's FontFactory and builds FontSelectors from them, so that PDF text
 * can be drawn with glyphs for many scripts. The constructor tries a chain of fonts. It first
 * tries ARIAL_UNICODE_MS from the system font directory, then the bundled NANUM_GOTHIC resource,
 * then ARIAL from the system font directory. When the font directory is unknown, it tries only the
 * bundled font. FontFactory keeps its registrations statically, so one registration made here is
 * seen by every later instance. getFontSelector then picks from whatever ended up registered.
 */
package com.samsung.solution.app.base.central.business.reportgenerator.exporter.jasper;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontSelector;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Register some good char range selective font.
 */
public class JasperFontSelectorProvider {

    private static final Logger logger = Logger.getLogger(JasperFontSelectorProvider.class.getName());

    private static final String ARIAL_UNICODE_MS_FILE_NAME = "arialuni.ttf";
    private static final String ARIAL_UNICODE_MS_FAMILY_NAME = "Arial Unicode MS";

    private static final String NANUM_GOTHIC_FILE_NAME = "/META-INF/fonts/NanumGothic.ttf";
    private static final String NANUM_GOTHIC_UNICODE_FAMILY_NAME = "NanumGothic";

    private static final String ARIAL_FILE_NAME = "arial.ttf";
    private static final String ARIAL_FAMILY_NAME = "Arial";

    private static final String CHINESE_FONT_FAMILY_NAME = "MSung-Light";
    private static final String KOREAN_FONT_FAMILY_NAME = "HYSMyeongJo-Medium";

    private static final String CYRILIC_FONT_NAME = ARIAL_FILE_NAME;
    private static final String CYRILIC_FONT_FAMILY = ARIAL_FAMILY_NAME;

    public JasperFontSelectorProvider() {
        // The path comes only from the WINDIR or windir environment variable. Where neither is
        // set, the path is null and only the bundled font is tried.
        String fontPath = getSystemFontPath();

        logger.finer("Font selector uses the following path: " + fontPath);

        if (fontPath == null) {
            // On this branch the registration runs without a catch, so an ExceptionConverter from
            // it leaves the constructor.
            registerNanumGothicFont();
        } else {
            try {
                // The isRegistered check skips the file load when an earlier instance already
                // registered this family.
                if (!FontFactory.isRegistered(ARIAL_UNICODE_MS_FAMILY_NAME)) {
                    FontFactory.register(fontPath + ARIAL_UNICODE_MS_FILE_NAME);
                }
                logger.finer("Arial Unicode is used for rendering");
            } catch (ExceptionConverter ex) {
                logger.finer("Arial Unicode MS is not found.");
                // The fallback gets the system font path so that, if the bundled font also fails,
                // it can still try ARIAL from that directory.
                registerNanumGothicFont(fontPath);
            }
        }
    }

    public FontSelector getFontSelector(float fontSize) {
        FontSelector fontSelector = new FontSelector();

        // Only one font is added when one of the two wide-coverage fonts is registered, and the
        // first one in this order wins.
        if (FontFactory.isRegistered(ARIAL_UNICODE_MS_FAMILY_NAME)) {
            Font font = FontFactory.getFont(ARIAL_UNICODE_MS_FAMILY_NAME, BaseFont.IDENTITY_H, true, fontSize);
            fontSelector.addFont(font);
        } else if (FontFactory.isRegistered(NANUM_GOTHIC_UNICODE_FAMILY_NAME)) {
            Font font = FontFactory.getFont(NANUM_GOTHIC_UNICODE_FAMILY_NAME, BaseFont.IDENTITY_H, true, fontSize);
            fontSelector.addFont(font);
        } else {
            // As a last resort, three fonts are added. iText's FontSelector takes each character
            // from the first added font that has a glyph for it, so the ARIAL family is tried
            // before the two CID fonts that follow. This branch runs even if ARIAL itself was
            // never registered.
            Font fontCyrillic = FontFactory.getFont(CYRILIC_FONT_FAMILY, BaseFont.IDENTITY_H, true, fontSize);
            fontSelector.addFont(fontCyrillic);

            Font fontChinese = FontFactory.getFont(CHINESE_FONT_FAMILY_NAME, "UniCNS-UCS2-H", false, fontSize);
            fontSelector.addFont(fontChinese);

            Font fontKorean = FontFactory.getFont(KOREAN_FONT_FAMILY_NAME, "UniKS-UCS2-H", false, fontSize);
            fontSelector.addFont(fontKorean);
        }

        return fontSelector;
    }

    private String getSystemFontPath() {
        Map<String, String> environment = System.getenv();
        // The upper-case name is checked first, and the lower-case name is tried only when it is
        // absent.
        String windir = environment.get("WINDIR");
        if (windir == null) {
            windir = environment.get("windir");
        }
        String fontPath = null;
        // For a windir value of W, the result is W, separator, "fonts", separator, so file names
        // can be appended directly.
        if (windir != null)
            fontPath = windir + File.separator + "fonts" + File.separator;

        return fontPath;
    }

    private void registerNanumGothicFont() {
        if (!FontFactory.isRegistered(NANUM_GOTHIC_UNICODE_FAMILY_NAME)) {
            // The resource path starts with a slash and is registered as given. The guard avoids
            // loading it again once the family is known.
            FontFactory.register(NANUM_GOTHIC_FILE_NAME);
        }
        logger.finer("Nanum Gothic is used for rendering fonts");
    }

    private void registerNanumGothicFont(String fontPath) {
        try {
            registerNanumGothicFont();
        } catch (ExceptionConverter e) {
            logger.finer("Nanum Gothic font is not found.");
            // This is reached only when the bundled font throws. The system directory's ARIAL is
            // then the last font registered by the constructor.
            registerDefaultFont(fontPath);
        }
    }

    private void registerDefaultFont(String fontPath) {
        try {
            if (!FontFactory.isRegistered(CYRILIC_FONT_FAMILY)) {
                FontFactory.register(fontPath + CYRILIC_FONT_NAME);
            }
            logger.finer("Arial is used for rendering cyrrilic fonts");
        } catch (ExceptionConverter e) {
            // The failure is only logged, so the constructor ends normally even with none of the
            // fonts registered.
            logger.finer("Arial font is not found. Asian fonts will be used for cyrilic.");
        }
    }
}
