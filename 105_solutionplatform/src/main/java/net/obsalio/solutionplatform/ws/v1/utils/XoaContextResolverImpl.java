/*
 * Gives JAX-RS a Jackson ObjectMapper and turns any thrown exception into an HTTP response. Each
 * serialization lookup builds a new mapper whose property filter comes from the set
 * XoaContextResolverPropertyFilterHolder returns at that moment, so which fields appear depends on
 * the holder's state for the caller. Exceptions that carry a message code get that code and its
 * text in two response headers. Others keep their own response or become a bare 500.
 */
package net.obsalio.solutionplatform.ws.v1.utils;

import java.nio.charset.Charset;
import java.util.Set;

import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.solutionplatform.ws.v1.WsRestException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.FilterProvider;
import org.codehaus.jackson.map.ser.impl.SimpleBeanPropertyFilter;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

@Provider
@Produces(MediaType.APPLICATION_JSON)
public class XoaContextResolverImpl implements ContextResolver<ObjectMapper>, ExceptionMapper<Throwable> {
	/**
	 * The property filter is registered under this id, so only beans whose serialization refers to
	 * this id are narrowed.
	 */
	public static final String FILTER_ID = "rest-api";

	private ObjectMapper objectMapper;

	public XoaContextResolverImpl() {
		this.objectMapper = new ObjectMapper();
	}

	@Override
	public ObjectMapper getContext(Class<?> type) {
 		// A fresh provider and mapper per call; the mapper gets whichever filter set the holder
 		// gives the current caller.
 		FilterProvider filterProvider = new SimpleFilterProvider();
		((SimpleFilterProvider)filterProvider).setFailOnUnknownId(false);

		Set<String> filterPropertySet = XoaContextResolverPropertyFilterHolder.getFilter();
		// A null or empty set registers nothing. Because failOnUnknownId is off, a bean naming
		// this id is then written with all its properties instead of failing.
		if (filterPropertySet != null && filterPropertySet.size() > 0) {	
			((SimpleFilterProvider)filterProvider).addFilter(FILTER_ID,
					SimpleBeanPropertyFilter.filterOutAllExcept(filterPropertySet));
		}
		ObjectMapper mapper = new ObjectMapper();
		mapper.setFilters(filterProvider);
		return mapper;
	}

	/*
	 * Maps an exception to a response; the message code of a WsRestException
	 * is passed on in the application error headers.
	 */
	@Override
	public Response toResponse(Throwable exception) {
		// Every mapped throwable is printed to standard error before it is converted.
		exception.printStackTrace();

		IMessageCode messageCode = null;
		WsRestException wsRestBaseException = null;
		
		if (exception instanceof WsRestException){
			wsRestBaseException = (WsRestException) exception;
			messageCode = wsRestBaseException.getMessageCode();
		}
		
		Response response = null; 
		// A WsRestException whose message code is null falls through to the later branches like
		// any other throwable.
		if (messageCode != null) {
 			byte[] msgCodeBytes = messageCode.serialize();
			String msgDescription = messageCode.getMessageFormat().format(null);
			ResponseBuilder responseBuilder = null;
			if(wsRestBaseException.getResponse()==null) {
				// no response given: default to internal server error
				responseBuilder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);

			} else{
				response=wsRestBaseException.getResponse();
				// Keeps the given response's status, headers and entity, and only adds the two
				// error headers.
				responseBuilder = Response.fromResponse(response);
			} 
			// The serialized message code bytes are read as UTF-8 text for the header value.
			responseBuilder = responseBuilder.header("X-Application-Error-Code", new String(msgCodeBytes, Charset.forName("UTF-8")));
			responseBuilder = responseBuilder.header("X-Application-Error-Description", msgDescription);
			response = responseBuilder.build();

		} else if(exception instanceof WebApplicationException) {
			response = ((WebApplicationException) exception).getResponse();
		}

		else {
 			// Any other throwable becomes a 500 with no entity.
 			ResponseBuilder responseBuilder = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
			response = responseBuilder.build();
		}
		return response;
 	}
}
