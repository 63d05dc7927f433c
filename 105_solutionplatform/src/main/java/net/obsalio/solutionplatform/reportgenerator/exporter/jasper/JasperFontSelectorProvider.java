/*
 * Registers a Unicode-capable TrueType font with iText's FontFactory and builds FontSelectors so
 * that PDF text in mixed scripts finds glyphs. The constructor tries Arial Unicode MS from the
 * Windows fonts folder first, then NanumGothic, then plain Arial. getFontSelector later uses
 * whichever of these is registered. Registration is global to FontFactory, so later instances skip
 * any font that is already registered.
 */
package net.obsalio.solutionplatform.reportgenerator.exporter.jasper;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontSelector;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

public class JasperFontSelectorProvider {

	private final static Logger logger = Logger
			.getLogger(JasperFontSelectorProvider.class.getName());

	private final static String	ARIAL_UNICODE_MS_FILE_NAME = "arialuni.ttf";
	private final static String	ARIAL_UNICODE_MS_FAMILY_NAME = "Arial Unicode MS";
	 
	private final static String NANUM_GOTHIC_FILE_NAME    	= "/META-INF/fonts/NanumGothic.ttf";
	private final static String NANUM_GOTHIC_UNICODE_FAMILY_NAME = "NanumGothic";
	
	private final static String ARIAL_FILE_NAME = "arial.ttf";
	private final static String ARIAL_FAMILY_NAME = "Arial";
	
	private final static String CHINESE_FONT_FAMILY_NAME = "MSung-Light";

	private final static String KOREAN_FONT_FAMILY_NAME = "HYSMyeongJo-Medium";
	
	private final static String CYRILIC_FONT_NAME   = ARIAL_FILE_NAME;
	private final static String CYRILIC_FONT_FAMILY = ARIAL_FAMILY_NAME;

	
	public JasperFontSelectorProvider() {
		String fontPath = getSystemFontPath();
		if (logger.isTraceEnabled()) {
			logger.trace("Font selector uses the following path: " + fontPath);
		}


		// With no Windows directory found, only NanumGothic is tried, and Arial Unicode MS and
		// Arial are not looked for.
		if (fontPath == null) {
			registerNanumGothicFont();
			return;
		}
		try {
			if (!FontFactory.isRegistered(ARIAL_UNICODE_MS_FAMILY_NAME)) {
				FontFactory.register(fontPath + ARIAL_UNICODE_MS_FILE_NAME);
			}
			logger.trace("Arial Unicode is used for rendering");
		} catch (ExceptionConverter ex) {
			// iText reports a missing or unreadable font file as ExceptionConverter, which starts
			// the NanumGothic and then Arial fallbacks.
			logger.warn("Arial Unicode MS is not found.", ex);

			registerNanumGothicFont(fontPath);
		}
	}

	/**
	 * Fonts are added in priority order, and FontSelector.process gives each character the first
	 * added font that has a glyph for it. If neither full-Unicode font is registered, Arial covers
	 * Latin and Cyrillic while the two CJK fonts, with non-embedded CMaps, cover Chinese and
	 * Korean.
	 */
	public FontSelector getFontSelector(float fontSize) {
		FontSelector fontSelector = new FontSelector();
		if (FontFactory.isRegistered(ARIAL_UNICODE_MS_FAMILY_NAME)) {
			Font font = FontFactory.getFont(ARIAL_UNICODE_MS_FAMILY_NAME, BaseFont.IDENTITY_H, true, fontSize);
			fontSelector.addFont(font);
		} else if (FontFactory.isRegistered(NANUM_GOTHIC_UNICODE_FAMILY_NAME)) {
			Font font = FontFactory.getFont(NANUM_GOTHIC_UNICODE_FAMILY_NAME, BaseFont.IDENTITY_H, true, fontSize);
			fontSelector.addFont(font);
		} else {
			Font fontCyrillic = FontFactory.getFont(CYRILIC_FONT_FAMILY, BaseFont.IDENTITY_H, true, fontSize);
			fontSelector.addFont(fontCyrillic);
			Font fontChinese = FontFactory.getFont(CHINESE_FONT_FAMILY_NAME, "UniCNS-UCS2-H", false, fontSize);
			fontSelector.addFont(fontChinese);
			Font fontKorean = FontFactory.getFont(KOREAN_FONT_FAMILY_NAME, "UniKS-UCS2-H", false, fontSize);
			fontSelector.addFont(fontKorean);
		}
		return fontSelector;
	}

	/**
	 * Reads WINDIR, falling back to the lower-case spelling. For example, WINDIR=C:\Windows gives
	 * C:\Windows\fonts\ with the trailing separator that font file names are appended to. Returns
	 * null when neither variable is set.
	 */
	private String getSystemFontPath() {
		Map<String, String> environment = System.getenv();
		String windir = environment.get("WINDIR");
	    if (windir == null) {
	    	windir = environment.get("windir");
	    }
		String fontPath = null;
		if (windir != null) {
			fontPath = windir + File.separator + "fonts" + File.separator;
		}
		return fontPath;

	}

	private void registerNanumGothicFont() {
		if (!FontFactory.isRegistered(NANUM_GOTHIC_UNICODE_FAMILY_NAME)) {
			FontFactory.register(NANUM_GOTHIC_FILE_NAME);
		}
		logger.trace("Nanum Gothic is used for rendering fonts");		
	}
	/**
	 * Unlike the no-argument form, this catches a NanumGothic failure and falls back to Arial
	 * under the given Windows font path.
	 */
	private void registerNanumGothicFont(String fontPath) {
		try {
			registerNanumGothicFont();
		} catch (ExceptionConverter e) {
			logger.warn("Nanum Gothic font is not found.", e);

			registerDefaultFont(fontPath);
		}

	}
	private void registerDefaultFont(String fontPath) {
		try {
			if (!FontFactory.isRegistered(CYRILIC_FONT_FAMILY)) {
				FontFactory.register(fontPath + CYRILIC_FONT_NAME);
			}
			logger.trace("Arial is used for rendering cyrrilic fonts");
		} catch (ExceptionConverter e) {
			// If Arial also fails, none of the three fonts is registered, so getFontSelector takes
			// its last branch.
			logger.warn("Arial font is not found. Asian fonts will be used for cyrilic.", e);
		}
		
	}

}
