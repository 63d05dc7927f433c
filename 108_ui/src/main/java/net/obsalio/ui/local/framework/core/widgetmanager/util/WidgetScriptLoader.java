/*
 * Registers one instance of each widget type in a static list when the bundle starts, and produces
 * the combined script and style markup of all of them. Spring calls setBundleContext and then
 * init. ThemeManager.init stores itself in the static themeManager field, which getAllWidgetScript
 * hands to every widget before asking for its output. WidgetScriptLoaderTag reads the same list
 * through getEntryList.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.util.ArrayList;
import java.util.Iterator;

import net.obsalio.ui.local.framework.core.widgetmanager.AbstractWidget;
import net.obsalio.ui.local.framework.core.widgetmanager.WidgetContext;
import net.obsalio.ui.local.framework.core.widgetmanager.button.BoxButton;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Brigtness;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Button;
import net.obsalio.ui.local.framework.core.widgetmanager.button.ImageButton;
import net.obsalio.ui.local.framework.core.widgetmanager.button.JsonRadio;
import net.obsalio.ui.local.framework.core.widgetmanager.button.JsonRadioLight;
import net.obsalio.ui.local.framework.core.widgetmanager.button.LevelSelector;
import net.obsalio.ui.local.framework.core.widgetmanager.button.NumSpin;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Radio;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Scroll;
import net.obsalio.ui.local.framework.core.widgetmanager.button.ScrollBox;
import net.obsalio.ui.local.framework.core.widgetmanager.button.ScrollDummy;
import net.obsalio.ui.local.framework.core.widgetmanager.button.ScrollDummyH;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Slider;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Spin;
import net.obsalio.ui.local.framework.core.widgetmanager.button.StaticTree;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Table;
import net.obsalio.ui.local.framework.core.widgetmanager.button.TableHeader;
import net.obsalio.ui.local.framework.core.widgetmanager.button.Text;
import net.obsalio.ui.local.framework.core.widgetmanager.dataWidget.EditBox;
import net.obsalio.ui.local.framework.core.widgetmanager.dataWidget.FaxInput;
import net.obsalio.ui.local.framework.core.widgetmanager.dataWidget.TrayStatus;
import net.obsalio.ui.local.framework.core.widgetmanager.panel.Bg;
import net.obsalio.ui.local.framework.core.widgetmanager.panel.Line;
import net.obsalio.ui.local.framework.core.widgetmanager.panel.StatusArea;
import net.obsalio.ui.local.framework.core.widgetmanager.panel.TabPanel;

import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

/**
 * OSGi環境上で動作するWidgetのロード時に呼び出されるクラス。<br>
 * Widgetを生成し、ENTRY_ARRAY_LISTに保持する<br>
 * implementsされてるBundleContextAwareにより、initメソッドがsetBundleContextメソッドの後に呼ばれるようになる
 *
 */
public class WidgetScriptLoader implements BundleContextAware {

    /**
     * Set by ThemeManager.init and null until that runs; getAllWidgetScript passes whatever value
     * it holds to every widget.
     */
    public static ThemeManager themeManager;

    /**
     * 登録済みWidgetの一覧
     */
    private static final ArrayList<AbstractWidget> ENTRY_ARRAY_LIST = new ArrayList<AbstractWidget>();

	/**
	 * BundleContextを取得する
	 *
	 * @see org.springframework.osgi.context.BundleContextAware
	 */
	public void setBundleContext(BundleContext bundleContext) {
	}

	/**
	 * Widgetを生成し、一覧に登録する。<br>
	 */
	public synchronized void init() {

		// Bg gets a context of its own, so the common-script flag set below does not apply to it;
		// because the list is static, each further init call appends another full set.
		WidgetContext widgetContext = new WidgetContext();
		ENTRY_ARRAY_LIST.add(new Bg(widgetContext));
		widgetContext = new WidgetContext();
		// Every widget from Line onward shares this one context with the common-script flag set.
		widgetContext.setExistsCommonScript(true);
		ENTRY_ARRAY_LIST.add(new Line(widgetContext));

		//Widget tag
		ENTRY_ARRAY_LIST.add(new StatusArea(widgetContext));
		// The order of registration here is the order in which getAllWidgetScript and
		// WidgetScriptLoaderTag emit their output.
		ENTRY_ARRAY_LIST.add(new Table(widgetContext));
		ENTRY_ARRAY_LIST.add(new Scroll(widgetContext));
		ENTRY_ARRAY_LIST.add(new LevelSelector(widgetContext));
		ENTRY_ARRAY_LIST.add(new BoxButton(widgetContext));
		ENTRY_ARRAY_LIST.add(new ScrollDummyH(widgetContext));
		ENTRY_ARRAY_LIST.add(new Radio(widgetContext));
		ENTRY_ARRAY_LIST.add(new EditBox(widgetContext));
		ENTRY_ARRAY_LIST.add(new Slider(widgetContext));
		ENTRY_ARRAY_LIST.add(new ImageButton(widgetContext));
		ENTRY_ARRAY_LIST.add(new TableHeader(widgetContext));
		ENTRY_ARRAY_LIST.add(new Text(widgetContext));
		ENTRY_ARRAY_LIST.add(new JsonRadio(widgetContext));
		ENTRY_ARRAY_LIST.add(new Spin(widgetContext));
		ENTRY_ARRAY_LIST.add(new ScrollDummy(widgetContext));
		ENTRY_ARRAY_LIST.add(new StaticTree(widgetContext));
		ENTRY_ARRAY_LIST.add(new ScrollBox(widgetContext));
		ENTRY_ARRAY_LIST.add(new Button(widgetContext));
		ENTRY_ARRAY_LIST.add(new NumSpin(widgetContext));
		ENTRY_ARRAY_LIST.add(new Brigtness(widgetContext));
		ENTRY_ARRAY_LIST.add(new TrayStatus(widgetContext));
		ENTRY_ARRAY_LIST.add(new FaxInput(widgetContext));
		ENTRY_ARRAY_LIST.add(new TabPanel(widgetContext));
		ENTRY_ARRAY_LIST.add(new JsonRadioLight(widgetContext));

	}

    /**
     * WidgetList(Enuberator)を取得する
     */
    public static Iterator<AbstractWidget> getEntryList() {

        // Returns a live iterator over the shared list, not a copy; adding to the list while a
        // caller iterates makes that iterator throw ConcurrentModificationException.
        return ENTRY_ARRAY_LIST.iterator();
    }

    /**
     * 全てのWidget#Scriptを出力する
     */
    public static synchronized String getAllWidgetScript() {
    	// The output is each widget's getScriptAndStyle text, joined in registration order with no
    	// separator.
    	StringBuilder scripts = new StringBuilder();
    	Iterator<AbstractWidget> entryList = getEntryList();
        while (entryList != null && entryList.hasNext()){
        	AbstractWidget widget = entryList.next();
        	// Each call reassigns the current static themeManager, which is null if
        	// ThemeManager.init has not run.
        	widget.setThemeManager(themeManager);
        	scripts.append(widget.getScriptAndStyle());
        }

    	return scripts.toString();
    }

    public ThemeManager getThemeManager() {

        // Returns the static field, so every instance sees the same value.
        return themeManager;
    }
}
