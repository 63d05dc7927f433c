/*
 * Turns objects into rows of display strings keyed by column name. For each requested column it
 * finds a public getter by reflection, invokes it, and formats the value through convertContents,
 * which treats dates, sizes and states specially using messages for the LocaleContextHolder
 * locale. getMappedDataList applies getMappedData to each item, returning one map per item in list
 * order.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.common;

import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.exportdata.IColumnContentManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * <pre>
 * Class that implements the methods for mapping the contents of all columns.
 * </pre>
 * 
 * Purpose : Implements the methods for mapping the contents of all columns.
 */
public class CommonColumnContentManager implements IColumnContentManager,
		MessageSourceAware {

	private MessageSource messageSource;

	@Override
	public <A> Map<String, String> getMappedData(Collection<String> columns, A data,
			Class<A> clazz) throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException, SecurityException, NoSuchMethodException {
		// Getters are looked up again on every call, so getMappedDataList repeats the lookup for
		// each item; a column with no matching getter throws NoSuchMethodException before any
		// value is read.
		Map<String, Method> mapMethods= getMappedGetterMethods(columns, clazz);
		// HashMap keeps no column order, so callers must read values by column name.
		Map<String, String> repositoryPackageMappedData= new HashMap<String, String>();

		Method method;
		String strData;
		for(String column : columns)
		{
			method = mapMethods.get(column);
			Object obj = method.invoke(data);
			strData = "-";
			// Null values and values whose text is empty become "-".
			if(null != obj && null != obj.toString() && obj.toString().length() > 0)
			{
				strData = convertContents(column, obj);
			}
			repositoryPackageMappedData.put(column, strData);
		}
		
		return repositoryPackageMappedData;
	}
	
	@Override
	public <A> List<Map<String, String>> getMappedDataList(
			Collection<String> columns, List<A> listOfData, Class<A> clazz)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		List<Map<String, String>> mappedData= new ArrayList<Map<String, String>>();
		
		for(A data : listOfData){
			Map<String, String> repositoryPackageMappedData= getMappedData(columns, data, clazz);
			mappedData.add(repositoryPackageMappedData);
		}
		return mappedData;
	}
	
	private Map<String, Method> getMappedGetterMethods(Collection<String> columns,
			Class<?> clazz) throws SecurityException, NoSuchMethodException {
		// A column name maps to its getter by capitalizing the first letter, so
		// "creationDateMillis" resolves to getCreationDateMillis(); getMethod finds only public
		// methods, inherited ones included.
		String PREFIX = "get";
		Map<String, Method> mappedMethods= new HashMap<String, Method>();
		for (String column : columns) {
			Method method = clazz.getMethod(PREFIX
					+ WordUtils.capitalize(column));
			mappedMethods.put(column, method);
		}
		return mappedMethods;
	}

	@Override
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	private String convertContents(String column, Object obj)
	{
		final String REPOSITORY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
		String strData = "-";
		Locale locale = LocaleContextHolder.getLocale();
		// The output pattern comes from the firmwaremgt.date.format message for the current locale
		// and is shared by both date columns.
		SimpleDateFormat dateFormat = new SimpleDateFormat(messageSource.getMessage("firmwaremgt.date.format", null, locale), locale);
		if(column.equals("creationDateMillis"))
		{
			// The value is read as epoch milliseconds; text that is not a number throws
			// NumberFormatException.
			strData = dateFormat.format(new Date(Long.valueOf(obj.toString()))).toString();
		} 
		else if(column.equals("updateDate"))
		{
			SimpleDateFormat updateDateType = new SimpleDateFormat(REPOSITORY_DATE_FORMAT);
			try
			{
				// updateDate arrives as text in REPOSITORY_DATE_FORMAT and is reformatted to the
				// localized pattern; if parsing fails, the raw text is kept.
				Date updateDate  = updateDateType.parse(obj.toString());
				strData = dateFormat.format(updateDate).toString();
			}
			catch(Exception e)
			{
				strData = obj.toString();
				e.printStackTrace();
			}
		}
		else if(column.equals("state"))
		{
			strData = convertResult(obj.toString());
		}
		else if(column.equals("size"))
		{
			strData = convertSize(Long.valueOf(obj.toString()));
		}
		else
		{
			strData = obj.toString();
		}
		return strData;
	}
	
	private String convertSize(long value)
	{
		if( value > 0 )
		{
			// Bytes are divided by 1048576 (1024 × 1024), so 5242880 gives "5.00MB"; String.format
			// uses the default locale, so the decimal separator can vary.
			float fSize = value/1048576.0f;
			String strSize = String.format("%.2f", fSize);
			return strSize+"MB";	
		}
		else
		{
			// Zero and negative sizes both print "0MB".
			return "0MB";	
		}
	}
	
	private String convertResult(String  state)
	{
		// Compares the value's text with state names; unknown text yields "-", unlike the
		// controller's convertResult, which yields an empty string.
		String text = "-";
		Locale locale = LocaleContextHolder.getLocale();
		if(state.equals("WAITING"))
		{
			text = messageSource.getMessage("firmwaremgt.export.result.waiting", null, locale);
		}
		else if( state.equals("IN_PROGRESS"))
		{
			text = messageSource.getMessage("firmwaremgt.export.result.inprogress", null, locale);
		}
		else if(state.equals("STOPPED"))
		{
			text = messageSource.getMessage("firmwaremgt.export.result.stopped", null, locale);
		}
		else if(state.equals("FAILED"))
		{
			text = messageSource.getMessage("firmwaremgt.export.result.failed", null, locale);
		}
		else if(state.equals("SUCCEED"))
		{
			text = messageSource.getMessage("firmwaremgt.export.result.succeed", null, locale);
		}
		else
			text = "-";
		
		return text;
	}
}
