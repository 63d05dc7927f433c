/*
 * Client for the remote usage-tracker settings resource, built on the JSON web resource held by
 * the base class. The constructor fixes the endpoint once as the server base URL plus
 * "/scp/host/v1/usagetracker/settings", and every call derives its target from that resource,
 * adding the resource ID as a path segment for single items. Each request sends and accepts JSON.
 * A UniformInterfaceException from the HTTP call goes to the inherited handler, and if that
 * handler returns without throwing, the method returns null (or simply finishes, for delete).
 */
package com.samsung.solution.scphosted.ws.v1.usagetracker;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import javax.ws.rs.core.MediaType;

import net.obsalio.solutionplatform.client.ws.XoaWsClientApi;
import net.obsalio.solutionplatform.client.ws.v1.AbstractResourceService;
import net.obsalio.solutionplatform.ws.v1.WsRequestParam;
import net.obsalio.solutionplatform.ws.v1.WsRestException;
import net.obsalio.solutionplatform.ws.v1.WsReturnValueList;

public class UsageTrackerSettingsService extends AbstractResourceService<UsageTrackerSettings> {

	/**
	 * Base URL kept only for building the resource path; it holds no path of its own.
	 */
	private final String initServerUrl;

	public UsageTrackerSettingsService(XoaWsClientApi xoaWsClientApi_p, String protocol_p, String serverIpAddr_p, String port_p) {
		super(xoaWsClientApi_p);
		this.initServerUrl = this.initServerUrl(protocol_p, serverIpAddr_p, port_p);
		this.webResource = xoaWsClientApi_p.getClient().resource(initServerUrl + "/scp/host/v1/usagetracker/settings");
	}

	private String initServerUrl(String protocol_p, String serverIpAddr_p, String port_p) {
		return protocol_p + "://" + serverIpAddr_p + ":" + port_p;
	}

	@Override
	public UsageTrackerSettings get(String id_p, String contentFilter_p) throws IllegalArgumentException, WsRestException {
		UsageTrackerSettings resource = null;
		// The ID becomes the final path segment, so the read targets ".../settings/{id}".
		WebResource tmpWebResource = this.webResource.path(id_p);
		tmpWebResource = this.addContentFilter(tmpWebResource, contentFilter_p);

		try {
			WebResource.Builder webResourceBuilder = tmpWebResource.accept(new MediaType[] {MediaType.APPLICATION_JSON_TYPE}).type(MediaType.APPLICATION_JSON_TYPE);
			resource = webResourceBuilder.get(UsageTrackerSettings.class);
		} catch (UniformInterfaceException e) {
			this.handleUniformResourceException(e);
		}

		return resource;

	}

	@Override
	public WsReturnValueList<UsageTrackerSettings> getList(WsRequestParam param_p, String contentFilter_p) throws IllegalArgumentException, WsRestException {

		// A null parameter is replaced with an empty one so the request body is never missing.
		if (param_p == null) {
			param_p = this.createEmptyWsRequestParam();
		}
		WsReturnUsageTrackerSettingsList wsResourceList = null;

		try {
			WebResource tmpWebResource = this.addContentFilter(this.webResource, contentFilter_p);
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] {MediaType.APPLICATION_JSON_TYPE});
			// The list query travels as a POST carrying the request parameters as its body, with
			// this header asking the server to treat it as a GET.
			webResourceBuilder = webResourceBuilder.header("X-HTTP-Method-Override", "GET");
			wsResourceList = webResourceBuilder.post(WsReturnUsageTrackerSettingsList.class, param_p);
		} catch (UniformInterfaceException e) {
			this.handleUniformResourceException(e);
		}

		return wsResourceList;
	}

	public UsageTrackerSettings update(UsageTrackerSettings settings) throws Exception {
		UsageTrackerSettings updatedSettings = null;

		try {
			// A null settings object fails here with a NullPointerException, which the catch below
			// does not intercept.
			WebResource tmpWebResource = this.webResource.path(settings.getResourceId());
			// No filter is requested for updates, so the response uses whatever content the server
			// returns by default.
			tmpWebResource = this.addContentFilter(tmpWebResource, null);

			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] {MediaType.APPLICATION_JSON_TYPE});
			updatedSettings = webResourceBuilder.put(UsageTrackerSettings.class, settings);
		} catch (UniformInterfaceException e) {
			this.handleUniformResourceException(e);
		}

		return updatedSettings;

	}

	public UsageTrackerSettings add(UsageTrackerSettings settings) throws Exception {
		UsageTrackerSettings updatedSettings = null;

		try {
			WebResource tmpWebResource = this.addContentFilter(this.webResource, null);
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] {MediaType.APPLICATION_JSON_TYPE});
			// Creation posts to the collection URL itself, without an ID segment, unlike update
			// and delete.
			updatedSettings = webResourceBuilder.post(UsageTrackerSettings.class, settings);
		} catch (UniformInterfaceException e) {
			this.handleUniformResourceException(e);
		}

		return updatedSettings;

	}

	public void delete(String resourceId) throws WsRestException {
		try {
			WebResource tmpWebResource = this.webResource.path(resourceId);
			// Unlike the other calls, delete applies no content filter and discards any response
			// body.
			WebResource.Builder webResourceBuilder = tmpWebResource.type(MediaType.APPLICATION_JSON_TYPE).accept(new MediaType[] {MediaType.APPLICATION_JSON_TYPE});
			webResourceBuilder.delete();
		} catch (UniformInterfaceException e) {
			this.handleUniformResourceException(e);
		}

	}
}
