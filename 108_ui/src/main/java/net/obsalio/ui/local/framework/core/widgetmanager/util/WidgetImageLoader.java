/*
 * Collects widget image paths once at startup into a static list and renders them as img tags.
 * Spring calls setBundleContext before init. init fills the list, and the static methods
 * getEntryList and getAllWidgetImageTags read it; WidgetImageLoaderTag reads it as well.
 */
package net.obsalio.ui.local.framework.core.widgetmanager.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.osgi.context.BundleContextAware;

/**
 * OSGi環境上で動作するWidgetのロード時に呼び出されるクラス。<br>
 * Bundle内のWidgetのImageを検索し、Enuberatorとして保持する<br>
 * implementsされてるBundleContextAwareにより、initメソッドがsetBundleContextメソッドの後に呼ばれるようになる
 *
 */
public class WidgetImageLoader implements BundleContextAware {

	/**
	 * Shared by all instances; each init call appends again, so repeated calls add duplicates.
	 */
	private static final List<Object> WTEGET_IMAGE_ARRAY_LIST = new ArrayList<Object>();

	private BundleContext bundleContext;

	/**
	 * BundleContextを取得する
	 *
	 * @see org.springframework.osgi.context.BundleContextAware
	 */
	public void setBundleContext(BundleContext bundleContext) {

		this.bundleContext = bundleContext;
	}

	private Enumeration<URL> bundleFindEntries(Bundle bundle, String dir, String pattern, boolean recurse) {
		return bundle.findEntries(dir, pattern, recurse);
	}

	/**
	 * Bundle内のWidgetのImageを検索/取得する。<br>
	 * 開発中(テスト時)はVectorに取得対象となるImageパスを格納<br>
	 * 以下の例だと、first_second（ディレクトリ階層）にある、third.gifを取得対象とする<br>
	 * entryVector.add(new String("/framework/_luifwWidgetImages/first_second/third.gif"));
	 */
	public void init() {
		Bundle bundle = bundleContext.getBundle();
		Vector<Object> entryVector = new Vector<Object>();
		entryVector.add(new String
				("/framework/_luifwWidgetImages/img_cut/btn_option_01_npd.gif"));
		// The list holds the one fixed path added above.
		Enumeration<?> list = entryVector.elements();
		if (null == list) {
			// Only when list is null is the bundle searched recursively under
			// bin/_luifwWidgetImages for .gif entries.
			list = bundleFindEntries(bundle, "bin/_luifwWidgetImages", "*.gif", true);
		}
		while (list.hasMoreElements()) {
			Object object = (Object)list.nextElement();
			WTEGET_IMAGE_ARRAY_LIST.add(object);
		}
	}

	/**
	 * ImageList(Enuberator)を取得する
	 */
    public static Iterator<Object> getEntryList() {

        return WTEGET_IMAGE_ARRAY_LIST.iterator();
    }

    /**
	 * 全てのWidgetImage#Scriptを出力する
     */
    public static String getAllWidgetImageTags() {
    	StringBuffer imageTags = new StringBuffer();
    	String bundlePath = "";


    	Iterator<Object> entryList = getEntryList();

    	while (entryList.hasNext()) {
    		Object object = entryList.next();

    		// A null entry reuses the previous path, or the empty string if it comes first.
    		if (null != object){
    			bundlePath = object.toString();
    		}

    		// Every occurrence of imgsrc is removed from the path, not just the first.
    		if (bundlePath.indexOf("imgsrc") > -1) {
    			bundlePath = bundlePath.replace("imgsrc","" );
    		}
    		// For the fixed entry this gives <img
    		// src='/framework/_luifwWidgetImages/img_cut/btn_option_01_npd.gif'/>.
    		imageTags.append("<img src='" + bundlePath.substring(0) + "'/>");
    	}

    	return imageTags.toString();
    }
}
