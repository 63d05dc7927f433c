/**
 * Sets the default XML namespace for this package's bindings and makes local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.vendor.example/dpd/properties-items", elementFormDefault = XmlNsForm.QUALIFIED)
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
