/*
 * Holds an ordered JAXB list whose entries are ServiceElement, NotRequired or None objects, each
 * bound to its own element name. The factories notRequired and none build a one-entry list, and
 * addServiceElement appends to a list it creates on first use. getServiceMapping turns the
 * ServiceElement entries into a map from reference id to adapter mapping string, resolving copy
 * entries against direct ones.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceElements" })
public class Service {

    // Typed as Object because three unrelated classes share the list; JAXB writes each entry under
    // the element name that matches its runtime class.
    @XmlElements({
    	@XmlElement(name = "serviceElement", namespace="http://www.samsung.com/dpd/properties-items", type = ServiceElement.class),
    	@XmlElement(name = "notRequired", namespace="http://www.samsung.com/dpd/properties-items", type = NotRequired.class),
    	@XmlElement(name = "none", namespace="http://www.samsung.com/dpd/properties-items", type = None.class)
    })
    private List<Object> serviceElements;

	public Service() {
    }

	public Service(List<Object> serviceElements) {
		this.serviceElements = serviceElements;
	}    

    public List<Object> getServiceElements() {
		return serviceElements;
	}
    
    public void setServiceElements(List<Object> serviceElements) {
		this.serviceElements = serviceElements;
	}
    
    // Creates the list lazily, because a Service built with the no-argument constructor starts
    // with null rather than an empty list.
    public void addServiceElement(ServiceElement serviceElement) {
    	if(serviceElements == null) {
    		serviceElements = new ArrayList<Object>();
    	}
    	serviceElements.add(serviceElement);
    }
    
    public static Service notRequired(String reason) {
    	Service service = new Service();
    	if(service.serviceElements == null) {
    		service.serviceElements = new ArrayList<Object>();
    	}
    	service.serviceElements.add(new NotRequired(reason));
    	return service;
    }
    
    public static Service none() {
    	Service service = new Service();
    	if(service.serviceElements == null) {
    		service.serviceElements = new ArrayList<Object>();
    	}
    	service.serviceElements.add(new None());
    	return service;
    }
    
    // Works in two passes so that a copy entry may come before the entry it points to. Pass one
    // puts direct mappings by referenceId, where a later duplicate id overwrites an earlier one,
    // and sets copies aside. Pass two gives each copy the mapping stored under its copyReferenceId
    // if that key is present; otherwise the copy is left out. Example: A maps to x, B copies A, C
    // copies Z, giving {A=x, B=x}.
    public Map<String, String> getServiceMapping() {
    	Map<String, String> serviceMapping = new HashMap<String, String>();
    	// With a null list the result is an empty map. NotRequired and None entries, and
    	// ServiceElements with a null serviceElem, add nothing.
    	if(serviceElements != null) {
    		Map<String, ServiceSopapiAdapterMappingCopy> needCopy = new HashMap<String, ServiceSopapiAdapterMappingCopy>();
	    	for(Object serviceElement: serviceElements) {
	    		if(serviceElement instanceof ServiceElement) {
	    			ServiceElement element = (ServiceElement) serviceElement;
					String referenceId = element.getReferenceId();
					Object serviceElem = element.getServiceElem();
	    			if(serviceElem != null) {
		    			if (serviceElem instanceof ServiceSopapiAdapterMapping) {
		    				ServiceSopapiAdapterMapping elem = (ServiceSopapiAdapterMapping) serviceElem;
		    				serviceMapping.put(referenceId, elem.getAdapterMapping());
						} else if (serviceElem instanceof ServiceSopapiAdapterMappingCopy) {
							ServiceSopapiAdapterMappingCopy elem = (ServiceSopapiAdapterMappingCopy) serviceElem;
							needCopy.put(referenceId, elem);
						}
	    			}
	    		}
	    	}
	    	
	    	for(Map.Entry<String, ServiceSopapiAdapterMappingCopy> entry: needCopy.entrySet()) {
	    		String copyReferenceId = entry.getValue().getCopyReferenceId();
	    		if(serviceMapping.containsKey(copyReferenceId)) {
	    			String mapping = serviceMapping.get(copyReferenceId);
		    		serviceMapping.put(entry.getKey(), mapping);
	    		}
	    	}
    	}
    	return serviceMapping;
    }
}
