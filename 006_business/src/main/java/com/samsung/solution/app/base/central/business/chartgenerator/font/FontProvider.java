/*
 * Loads bundled TrueType fonts for Korean and Chinese once, when the object is built, and keys
 * them by language code. Each getFont call reads the language of the current Spring locale and
 * picks that language's font. If no font is loaded for that language, it uses a plain SansSerif
 * default. It then derives the style and size from the requested role. A font that fails to load
 * is logged and left out of the map, so its language quietly uses the default.
 */
package com.samsung.solution.app.base.central.business.chartgenerator.font;

import com.samsung.solution.app.base.central.business.chartgenerator.IFontProvider;

import java.awt.Font;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class FontProvider implements IFontProvider {
    private final LogService logger;
    /**
     * Only the family of this font reaches callers, because getFont always derives a new style and
     * size from it.
     */
    private Font defaultFont;
    /**
     * Keys are ISO language codes from Locale.getLanguage(), such as "ko" for Locale.KOREAN, and
     * only fonts that loaded are stored.
     */
    private final Map<String, java.awt.Font> languagesFonts;

    /**
     * Constructor.
     */
    public FontProvider(LogService logger) {
        this.logger = logger;

        defaultFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
        languagesFonts = new HashMap<>();

        Font koreanFont = loadFont("/META-INF/fonts/NanumGothic.ttf");
        if (koreanFont != null) {
            languagesFonts.put(Locale.KOREAN.getLanguage(), koreanFont);
        } else {
            logger.log(LogService.LOG_WARNING, "defaultFont load failed, use SansSerif as koreanFont");
        }

        Font chineseFont = loadFont("/META-INF/fonts/gbsn00lp.ttf");
        if (chineseFont != null) {
            languagesFonts.put(Locale.CHINESE.getLanguage(), chineseFont);
        } else {
            logger.log(LogService.LOG_WARNING, "chineseFont load failed, use defaultFont as chineseFont");
        }
    }

    @Override
    public Font getFont(Type type) {
        // The locale is read on every call from LocaleContextHolder, which is bound to the thread.
        // One shared provider can therefore return different fonts per request: ko_KR gives "ko"
        // and the Korean font, while en_US gives "en", which is not in the map, so the default is
        // used.
        String currentLanguage = LocaleContextHolder.getLocale().getLanguage();
        Font font = this.languagesFonts.get(currentLanguage);
        if (font == null) {
            font = defaultFont;
        }

        if (Type.Title.equals(type)) {
            return font.deriveFont(Font.BOLD, 18);
        } else if (Type.SeriesItemLabel.equals(type)) {
            return font.deriveFont(Font.PLAIN, 10);
        } else if (Type.TickLabel.equals(type)) {
            return font.deriveFont(Font.PLAIN, 10);
        }

        // Legend, NoDataMessage, AxisLabel and a null type all fall through to plain 12, because
        // no branch above matches them.
        return font.deriveFont(Font.PLAIN, 12);
    }

    // Private
    private Font loadFont(String path) {
        // The catch below takes any exception, including a bad font format. The method then
        // returns null instead of failing the constructor, and closeQuietly accepts a null stream.
        InputStream is = FontProvider.class.getResourceAsStream(path);
        try {
            return Font.createFont(java.awt.Font.TRUETYPE_FONT, is);
        } catch (Exception e) {
            logger.log(LogService.LOG_ERROR, "createFont failed, path:" + path + ", error: " + e.getMessage());
            return null;
        } finally {
            IOUtils.closeQuietly(is);
        }
    }
}
