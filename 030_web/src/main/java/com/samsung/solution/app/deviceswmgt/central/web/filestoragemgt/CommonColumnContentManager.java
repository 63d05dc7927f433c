package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.web.IColumnContentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Class which implement IColumnContentManager Interface to provide mapping the contents to the column.
 * 
 *
 */
public class CommonColumnContentManager implements IColumnContentManager, MessageSourceAware {
	private MessageSource messageSource;

	/**
	 * Set values to Map. key is column name, data is value.
	 * data type is Class(FileStorageDTO).
	 * @param columns
	 * @param data
	 * @param clazz
	 * @return Map<String, String>
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */

	public <A> Map<String, String> getMappedData(Collection<String> columns, A data, Class<A> clazz) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException {
		// Getters are resolved for all columns before any value is read, so an unknown column
		// fails before any output is built.
		Map<String, Method> mapMethods = getMappedGetterMethods(columns, clazz);

		Map<String, String> repositoryPackageMappedData = new HashMap<String, String>();

		for(String column : columns) {
			Method method = mapMethods.get(column);

			Object obj = method.invoke(data);

			// Null, blank or whitespace-only values are exported as "-" instead of an empty cell.
			String strData = "-";
			if (null != obj && null != obj.toString() && obj.toString().trim().length() > 0) {
				strData = convertContents(column, obj);
			}

			repositoryPackageMappedData.put(column, strData);
		}

		return repositoryPackageMappedData;
	}

	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	/**
	 * Package mapped data list.
	 * 
	 * @param columns the column names
	 * @param listOfData the data list
	 * @param clazz the data type
	 * @return the list
	 * @throws SecurityException the security exception
	 * @throws NoSuchMethodException the no such method exception
	 * @throws IllegalArgumentException the illegal argument exception
	 * @throws IllegalAccessException the illegal access exception
	 * @throws InvocationTargetException the invocation target exception
	 */
	public <A> List<Map<String, String>> getMappedDataList(Collection<String> columns, List<A> listOfData, Class<A> clazz)
			throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		List<Map<String, String>> mappedData = new ArrayList<Map<String, String>>();

		for(A data : listOfData) {
			Map<String, String> repositoryPackageMappedData = getMappedData(columns, data, clazz);

			mappedData.add(repositoryPackageMappedData);
		}

		return mappedData;
	}

	/**
	 * Get mapped getter methods.
	 * key is column name, data is get[Column Name]method. data type is Method.
	 * @param columns
	 * @param clazz
	 * @return Map<String, Method> get mapped methods.
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	private Map<String, Method> getMappedGetterMethods(Collection<String> columns, Class<?> clazz) throws SecurityException, NoSuchMethodException {
		final String PREFIX = "get";
		Map<String, Method> mappedMethods = new HashMap<String, Method>();
		for(String column : columns) {
			// Column "fileType" resolves to the public no-argument method getFileType; a column
			// without such a getter throws NoSuchMethodException.
			Method method = clazz.getMethod(PREFIX + WordUtils.capitalize(column));
			mappedMethods.put(column, method);
		}

		return mappedMethods;
	}

	/**
	 * Convert contents.
	 * @param column
	 * @param obj
	 * @return contents
	 */
	private String convertContents(String column, Object obj) {
		Locale locale = LocaleContextHolder.getLocale();
		String strData = "-";

		// The date pattern comes from the message source for each converted cell, so every row
		// needs that message to exist.
		SimpleDateFormat dateFormat = new SimpleDateFormat(messageSource.getMessage("filestorage.date.format", null, locale), locale);

		if(column.equals("startTime")) {
			// SimpleDateFormat.format accepts Date or Number; any other type throws
			// IllegalArgumentException.
			strData = dateFormat.format(obj);
		} else if (column.equals("result")) {
			strData = convertResult(obj.toString(), locale);
		} else if (column.equals("size")) {
			// The value must be a decimal integer string, otherwise NumberFormatException is
			// thrown.
			strData = convertSize(Long.valueOf(obj.toString()));
		} else if (column.equals("info")) {
			strData = convertInfo(obj.toString(), locale);
		} else if (column.equals("type") || column.equals("fileType")) {
			strData = convertType(obj.toString(), locale); 
		} else {
			strData = obj.toString();
		}

		return strData;
	}

	/** File size format (The size is up to kilobytes and the unit of kilobyte should be shown next to the size. e.g. 1.55 KB, 48.91 KB) */
	private String convertSize(long value) {
		// Zero and negative sizes both print as "0 KB". Example: 1587 bytes / 1024 = 1.5498, shown
		// as "1.55 KB" with the default locale's decimal mark.
		if (value > 0) {
			float fSize = (float)value / 1024f;
			String strSize = String.format("%.2f", fSize);
			return strSize + " KB";
		}

		return "0 KB";
	}

	/** Type name (All, PS Font, PS Form, PCL Font, PCL Macro) */
	private String convertType(String value, Locale locale) {
		// Values outside the five listed names are exported as "-", and the match is
		// case-sensitive.
		String rtn = "-";

		if (value.equals("All")) {
			rtn = messageSource.getMessage("filestorage.column.data.all", null, locale);
		} else if (value.equals("PS Font")) {
			rtn = messageSource.getMessage("filestorage.column.data.psfont", null, locale);
		} else if (value.equals("PS Form")) {
			rtn = messageSource.getMessage("filestorage.column.data.psform", null, locale);
		} else if (value.equals("PCL Font")) {
			rtn = messageSource.getMessage("filestorage.column.data.pclfont", null, locale);
		} else if (value.equals("PCL Macro")) {
			rtn = messageSource.getMessage("filestorage.column.data.pclmacro", null, locale);
		}

		return rtn;
	}

	/** Result (Succeed, Failed, Progress, Stopped, Waiting) */
	private String convertResult(String value, Locale locale) {
		// Unlisted or differently cased results are exported as "-".
		String rtn = "-";

		if (value.equals("Succeed")) {
			rtn = messageSource.getMessage("filestorage.column.data.succeed", null, locale);
		} else if (value.equals("Failed")) {
			rtn = messageSource.getMessage("filestorage.column.data.failed", null, locale);
		} else if (value.equals("Progress")) {
			rtn = messageSource.getMessage("filestorage.column.data.progress", null, locale);
		} else if (value.equals("Stopped")) {
			rtn = messageSource.getMessage("filestorage.column.data.stopped", null, locale);
		} else if (value.equals("Waiting")) {
			rtn = messageSource.getMessage("filestorage.column.data.waiting", null, locale);
		}

		return rtn;
	}

	/** Info(Install, Uninstall, Download) */
	private String convertInfo(String value, Locale locale) {
		String rtn = "-";

		// Only upper-case values match; anything else is exported as "-".
		if (value.equals("INSTALL")) {
			rtn = messageSource.getMessage("filestorage.column.data.install", null, locale);
		} else if (value.equals("UNINSTALL")) {
			rtn = messageSource.getMessage("filestorage.column.data.uninstall", null, locale);
		} else if (value.equals("DOWNLOAD")) {
			rtn = messageSource.getMessage("filestorage.column.data.download", null, locale);
		}

		return rtn;
	}
}
