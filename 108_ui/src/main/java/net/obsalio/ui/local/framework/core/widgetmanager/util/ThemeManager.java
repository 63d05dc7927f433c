/*
 * Keeps the active UI theme and answers getMessage lookups from a ResourceManager loaded from
 * classpath:theme/. init must run before getMessage or changeTheme because it creates that
 * ResourceManager, choosing the stored current theme when one is reported and otherwise the
 * default theme, and it publishes this instance in the static WidgetScriptLoader.themeManager.
 * changeTheme swaps the loaded resources and records the new name, while
 * screenPropertyDefaultTheme replaces the default.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.io.IOException;

import net.obsalio.ui.local.framework.core.resourceManager.ResourceManager;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ThemeManager implements ApplicationContextAware {

	private static final String SLASH = "/";

	private ResourceManager resourceManager;

	private String defaultThemeFile;

	private String currentThemeFile;

	/**
	 * Key under which putThemeProperity stores the current theme name.
	 */
	final private String themeCurrentKey = "currentTheme";


	//テーマプロパティファイルがない場合、デフォルトテーマを取得
	public void init() {
		try {
			String currentThemeName = getCurrentThemeProperity();
			if (currentThemeName != null) {
				// The name is used as both directory and base name, so theme blue loads blue/blue
				// under classpath:theme/.
				resourceManager = new ResourceManager("classpath:theme/", currentThemeName
						+ SLASH + currentThemeName);
				resourceManager.overrideResource(currentThemeName + SLASH
						+ currentThemeName);

				WidgetScriptLoader.themeManager = this;
			} else {
				// defaultThemeFile must already be set here, or the path is built from null.
				resourceManager = new ResourceManager("classpath:theme/", getDefaultThemeFile()
						+ SLASH + getDefaultThemeFile());
				resourceManager.overrideResource(getDefaultThemeFile() + SLASH
								+ getDefaultThemeFile());
				WidgetScriptLoader.themeManager = this;


			}
		} catch (IOException e) {
			// Rethrowing unchecked makes init fail instead of leaving resourceManager unset.
			throw new IllegalStateException("Failed to load theme resources", e);
		}
	}


	public String getMessage(String key) {
		return resourceManager.getMessage(key);
	}

	public void changeTheme(String newTheme) {
		// Rejected names return silently, leaving resources and current theme untouched.
		if (!isThemeName(newTheme)) {
			return;
		}
		try {
			resourceManager.overrideResource(newTheme + SLASH + newTheme);
			setCurrentThemeFile(newTheme);

			// If storing fails, the default name is stored instead, while the loaded resources
			// stay on newTheme.
			if (!putThemeProperity(themeCurrentKey, newTheme)) {
				putThemeProperity(themeCurrentKey, getDefaultThemeFile());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts a single path segment: dark passes, while a/b, a\b, ., .. and empty or null names
	 * fail.
	 */
	private static boolean isThemeName(String name) {
		return name != null && name.length() != 0
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !".".equals(name) && !"..".equals(name);
	}

	public void screenPropertyDefaultTheme(String screenDefaultThemeName) {
		// デフォルトテーマを変更
		try {
			String currentThemeName = getCurrentThemeProperity();
			setDefaultThemeFile(screenDefaultThemeName);
				// The default always changes, but is applied only when no current theme is stored,
				// so a stored choice is kept.
				if (currentThemeName == null) {
					changeTheme(screenDefaultThemeName);
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getCurrentThemeProperity() throws IOException {
		String currentThemeName = null;
		return currentThemeName;
	}

	public boolean putThemeProperity(String themeKey, String themeValue)
			throws IOException {
		boolean propsPutFlag = true;
		return propsPutFlag;
	}

	/* (非 Javadoc)
	 * @see org.springframework.context.ApplicationContextAware#setApplicationContext(org.springframework.context.ApplicationContext)
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
	}


	public String getCurrentThemeFile() {

		// Falls back lazily and caches the result, so a later setDefaultThemeFile does not alter
		// an already resolved current theme.
		if (currentThemeFile == null) {
			currentThemeFile = defaultThemeFile;
		}

		return currentThemeFile;
	}


	public void setCurrentThemeFile(String currentThemeFile) {
		this.currentThemeFile = currentThemeFile;
	}


	public String getDefaultThemeFile() {
		return defaultThemeFile;
	}


	public void setDefaultThemeFile(String defaultThemeFile) {
		this.defaultThemeFile = defaultThemeFile;
	}

}
