/*
 * Reads and stores supply part numbers kept by model, supply type and colorant, and reads part
 * numbers straight from a device. getPartNumberFromDevice asks requestToDeviceByHttp for the
 * device's SmartPanel XML over HTTP, then reads it one of two ways. The first TonerOrder element's
 * per-color attributes are used when any of them is present; otherwise each TonerID element's
 * Black children are joined into one black part number. HTTP and parsing failures are logged
 * rather than thrown, so callers get an empty string or an empty map instead.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyPartNumberManager;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.ISupplyPartNumberRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyColorEnum;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPartNumber;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Manage the part number
 */
public class SupplyPartNumberManager implements ISupplyPartNumberManager {

	/**
	 * Holds the stored part numbers; isRegistered, the three DB methods and the save all go
	 * through it.
	 */
	private ISupplyPartNumberRepository supplyPartNubermerRepository;
	/**
	 * Supplies the client and GET method for each device request, so requestToDeviceByHttp creates
	 * no connections itself.
	 */
	private HttpClientFactory httpClientFactory;
	private LogService logService;

	private final static String URL_PREFIX = "http://";
	private final static String URL_SUFFIX = "/SmartPanel/sm.xml";
	private final static String TONER_CYAN_ATTRIBUTE = "TonerC";
	private final static String TONER_MAGENTA_ATTRIBUTE = "TonerM";
	private final static String TONER_YELLOW_ATTRIBUTE = "TonerY";
	private final static String TONER_BLACK_ATTRIBUTE = "TonerK";
	/**
	 * The four color attributes above are read from the first element with this tag name.
	 */
	private final static String TONER_ORDER_ATTRIBUTE = "TonerOrder";
	/**
	 * Used only when TonerOrder carries none of the four color attributes.
	 */
	private final static String TONER_ID_TAG_NAME = "TonerID";
	/**
	 * Joins several black part numbers found under one TonerID.
	 */
	private final static String SEPARATOR = "/";
	
	public SupplyPartNumberManager(
			ISupplyPartNumberRepository supplyPartNubermerRepository,
			HttpClientFactory httpClientFactory,
			LogService logService) {
		this.supplyPartNubermerRepository = supplyPartNubermerRepository;
		this.httpClientFactory = httpClientFactory;
		this.logService = logService;
	}

	/**
	 * @see com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyPartNumberManager#isRegistered(java.lang.String, net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum, java.lang.String)
	 */
	public boolean isRegistered(String model_p,
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyType_p, String colorant_p) {
		String partNo = getPartNumberFromDB(model_p, supplyType_p, colorant_p);
		// A model counts as registered only if the stored part number is neither null nor
		// whitespace.
		return StringUtils.isNotBlank(partNo);
	}

	/**
	 * @see com.samsung.solution.app.devicemgt.central.localapi.supplymgt.ISupplyPartNumberManager#getPartNumberFromDB(java.lang.String, net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum, java.lang.String)
	 */
	public String getPartNumberFromDB(String model_p,
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyType_p, String colorant_p) {
		return supplyPartNubermerRepository.getPartNumber(model_p, supplyType_p, colorant_p);
	}
	
	/**
	 * get list of part number from DB
	 */
	public List<String> getPartNumberListFromDB(
			String model_p,
			IMarkerSupplies.MarkerSuppliesTypeEnum supplyType_p) {
		return supplyPartNubermerRepository.getPartNumberList(model_p, supplyType_p);
	}

	/**
	 * save part number to DB
	 * @param partNumber_p
	 * @throws Exception 
	 */
	public void savePartNumberToDB(SupplyPartNumber partNumber_p) throws Exception {
		// A null argument is logged and skipped instead of reaching the repository.
		if(partNumber_p != null) {
			supplyPartNubermerRepository.savePartNumber(partNumber_p);
		} else {
			// Element 1 of the current thread's stack trace is this method's frame, so the log
			// shows savePartNumberToDB and the line of this call.
			logService.log(LogService.LOG_ERROR, MessageFormat
					.format("[SupplyManagement Log]Method:{0}, Line No.:{1}, Error Msg:{2}", 
							(Thread.currentThread().getStackTrace()[1]).getMethodName(), 
							(Thread.currentThread().getStackTrace()[1]).getLineNumber(), "partnumber is null"));
		}
	}
	
	/**
	 * request to device by HTTP
	 * @param destIp_p IPv4 address for destination device 
	 * @return response
	 */
	private String requestToDeviceByHttp(String destIp_p) {
		//variables for return
		String retVal = "";
		
		//variables for HttpClient
		HttpClient client = null;
		HttpMethod method = null;

		//generate url
		String fullUrl = URL_PREFIX + destIp_p + URL_SUFFIX;
		
		// Any status other than 200 leaves the empty string, which the caller treats the same as a
		// failed request.
		try {
			//create HttpClient and Method
			client = httpClientFactory.getHttpClient();
			method = httpClientFactory.getGetMethod(fullUrl);

			//execute HTTP method
			int iGetResultCode = client.executeMethod(method);
			
			//process response
			if (iGetResultCode == 200) {
				//get response
				retVal = method.getResponseBodyAsString();
			}
		} catch (HttpException httpe) {
			logService.log(LogService.LOG_ERROR, MessageFormat
					.format("During request to device, http error is occurred. URL:{0}, errorMsg:{1}", 
							fullUrl, httpe.getMessage()));
		} catch (IOException ioe) {
			logService.log(LogService.LOG_ERROR, MessageFormat
					.format("During request to device, http error is occurred. URL:{0}, errorMsg:{1}", 
							fullUrl, ioe.getMessage()));
		} finally {
			// The connection is released after success or failure; method stays null only if the
			// factory failed before creating it.
			if (method != null) { 
				method.releaseConnection();
			}
		} 
		
		// Returns the response body, or the empty string when the request failed or did not return
		// 200.
		return retVal;
	}
	
	/**
	 * get part numbers per color from device
	 */
	public Map<String, String> getPartNumberFromDevice(String deviceIp_p) {
		
		//create return variable
		Map<String, String> retVal = new HashMap<String, String>();
		
		//create variables for xml analysis
		InputStream is = null;
		String responseBody = "";

		// The parser is configured before the request is sent, so an unsupported parser feature
		// ends in an empty map without contacting the device.
		try {
			//create xml analyzer
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			//do not resolve external entities in the device response
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();

			//request to device and get response string
			responseBody = requestToDeviceByHttp(deviceIp_p);
			
			//parse response string
			if(StringUtils.isNotBlank(responseBody)) {
				//get input stream
				is = IOUtils.toInputStream(responseBody);
		
				//parse xml
				if(is != null) {
					//set analyzing result
					Document dom = db.parse(is);
			
					//create variables for analyze (EL:ElementNode, NL:NodeList)
					Element docEle = dom.getDocumentElement();
					NodeList tonerOrderNL;				//TonerOrder element
					Element tonerOrderEL;
					NodeList tonerIDNL;					//TonerID element
					
					//analyze TonerOrder element
					tonerOrderNL = docEle.getElementsByTagName(TONER_ORDER_ATTRIBUTE);
					// Only the first TonerOrder element in the document is read.
					if (tonerOrderNL.getLength() >= 1) {
						tonerOrderEL = (Element) tonerOrderNL.item(0);
						
						//get part number from attribute
						if (tonerOrderEL.hasAttribute(TONER_CYAN_ATTRIBUTE)
								|| tonerOrderEL.hasAttribute(TONER_MAGENTA_ATTRIBUTE)
								|| tonerOrderEL.hasAttribute(TONER_YELLOW_ATTRIBUTE)
								|| tonerOrderEL.hasAttribute(TONER_BLACK_ATTRIBUTE)) {

							//set part no
							retVal.put( SupplyColorEnum.cyan.toString(),
									StringUtils.deleteWhitespace(tonerOrderEL.getAttribute(TONER_CYAN_ATTRIBUTE)));
							// Once any one color attribute exists, all four keys are filled; a
							// missing attribute gives the empty string from getAttribute, so a
							// TonerOrder with only TonerK maps cyan, magenta and yellow to "".
							retVal.put(SupplyColorEnum.magenta.toString(),
									StringUtils.deleteWhitespace(tonerOrderEL.getAttribute(TONER_MAGENTA_ATTRIBUTE)));
							retVal.put(SupplyColorEnum.yellow.toString(),
									StringUtils.deleteWhitespace(tonerOrderEL.getAttribute(TONER_YELLOW_ATTRIBUTE)));
							retVal.put(SupplyColorEnum.black.toString(),
									StringUtils.deleteWhitespace(tonerOrderEL.getAttribute(TONER_BLACK_ATTRIBUTE)));
						}
						//get part number from child tag(TonerID)
						else {
							// This fallback searches the whole document for TonerID, not only
							// inside TonerOrder, and fills only the black key.
							tonerIDNL = docEle.getElementsByTagName(TONER_ID_TAG_NAME);
							// Each TonerID is handled on its own and overwrites the black entry,
							// so the last TonerID element decides the result.
							for(int i=0; i<tonerIDNL.getLength(); i++) {
								//get toner ID element
								Element tonerIDEL = (Element) tonerIDNL.item(i);
								
								//get Black tag
								NodeList blackNL = tonerIDEL.getElementsByTagName(StringUtils.capitalize( SupplyColorEnum.black.toString() ));
		
								//set part no from child node
								String specialPartNo = "";
								// Several Black tags are joined with "/", for example "A1" and
								// "B2" give "A1/B2". A Black tag with no child node is
								// skipped.
								for(int j=0; j<blackNL.getLength(); j++) {
									Element el2 = (Element) blackNL.item(j);
									if(el2.getFirstChild() == null) {
										continue;
									}
									// The blank check means a whitespace-only first value is
									// replaced by the next one instead of being joined, for
									// example "  " then "B2" gives "B2".
									if(StringUtils.isBlank(specialPartNo)) {
										specialPartNo = StringUtils.deleteWhitespace(el2.getFirstChild().getNodeValue());
									} else {
										specialPartNo += SEPARATOR + StringUtils.deleteWhitespace(el2.getFirstChild().getNodeValue());
									}
								}
								// When every Black tag of this TonerID is empty, black is set to
								// the empty string.
								retVal.put(SupplyColorEnum.black.toString(), specialPartNo);
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException pce) {
			// The log line includes the whole response body, which helps when the device returns
			// XML that cannot be parsed.
			logService.log(LogService.LOG_ERROR, MessageFormat
					.format("During parse response from device. ip:{0}, response:{1}, errorMsg:{2}", 
							deviceIp_p, responseBody, pce.getMessage()));
		} catch (SAXException se) {
			logService.log(LogService.LOG_ERROR, MessageFormat
					.format("During parse response from device. ip:{0}, response:{1}, errorMsg:{2}", 
							deviceIp_p, responseBody, se.getMessage()));
		} catch (IOException ioe) {
			logService.log(LogService.LOG_ERROR, MessageFormat
					.format("During parse response from device. ip:{0}, response:{1}, errorMsg:{2}", 
							deviceIp_p, responseBody, ioe.getMessage()));
		} finally {
			// Works when is is still null, for example when the response was blank.
			IOUtils.closeQuietly(is);
		}
			
		// The map is empty when the request fails, the response is blank or does not parse, or
		// there is no TonerOrder element; it is also empty when none of the four attributes exists
		// and there is no TonerID.
		return retVal;
	}
}
