/*
 * Application that is also a resource, offering metadata lookup by key and a string-keyed map of
 * message code infos.
 */
package net.obsalio.ext.app.application;

import java.util.Map;

import net.obsalio.ext.types.IResource;

public interface IApplication extends net.obsalio.app.application.Application, IResource
{
	public static String ApplicationCodeKey = new String("applicationCode");

	public String getMetaInfo(String key);

	public Map<String, IMessageCodeInfo> getMessageCodeInfoMap();
}
