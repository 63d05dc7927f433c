/*
 * Carries one print call: which document goes to which device, plus colour, media, orientation,
 * scale, a keep-document flag and further PrintOptions. JAXB binds the private fields directly,
 * Jackson serializes it through the "rest-api" filter, and toString renders every field on one
 * line.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.jobmgtsvc.PrintOptions;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonFilter("rest-api")
public class ScpPrintRequest {
	@XmlElement
	private String deviceResourceId;
	@XmlElement
	private String scpDocumentResourceId;
	@XmlElement
	private String colorMode;
	@XmlElement
	private String paperMediaType;
	@XmlElement
	private String orientation;
	@XmlElement
	private String scale;
	/**
	 * Defaults to FALSE, so a request that omits it, or is built by any constructor, holds false
	 * rather than null; setKeepDocument(null) can still make it null.
	 */
	@XmlElement
	private Boolean keepDocument = Boolean.FALSE;
	@XmlElement
	private PrintOptions printOptions;

	public ScpPrintRequest(){}
	
	/**
	 * Takes the document id first and the device second, the reverse of the six-argument
	 * constructor.
	 */
	public ScpPrintRequest(String scpDocumentId, String deviceMacAddress) {
		super();
		this.scpDocumentResourceId = scpDocumentId;
		this.deviceResourceId = deviceMacAddress;
	}

	/**
	 * Device comes first here; it delegates to the two-argument constructor with the order swapped
	 * back, so both ids land in the right fields. Scale stays null and keepDocument stays false.
	 */
	public ScpPrintRequest(
			String deviceMacAddress, 
			String scpDocumentId,
			String colorMode, 
			String paperMediaType,
			String orientation, 
			PrintOptions printOptions) {
		this(scpDocumentId,deviceMacAddress);
		this.scpDocumentResourceId = scpDocumentId;
		this.colorMode = colorMode;
		this.paperMediaType = paperMediaType;
		this.orientation = orientation;
		this.printOptions = printOptions;
	}

	public PrintOptions getPrintOptions() {
		return printOptions;
	}

	public String getColorMode() {
		return colorMode;
	}

	public void setColorMode(String colorMode) {
		this.colorMode = colorMode;
	}

	public String getPaperMediaType() {
		return paperMediaType;
	}

	public void setPaperMediaType(String paperMediaType) {
		this.paperMediaType = paperMediaType;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setPrintOptions(PrintOptions printOptions) {
		this.printOptions = printOptions;
	}

	public Boolean getKeepDocument() {
		return keepDocument;
	}

	public void setKeepDocument(Boolean keepDocument) {
		this.keepDocument = keepDocument;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getScpDocumentResourceId() {
		return scpDocumentResourceId;
	}

	public void setScpDocumentResourceId(String scpDocumentResourceId) {
		this.scpDocumentResourceId = scpDocumentResourceId;
	}

	/**
	 * Prints deviceResourceId under the label deviceMacAddress, relies on PrintOptions' own
	 * toString, and shows "null" for any unset field.
	 */
	@Override
	public String toString() {
		return "ScpPrintRequest [deviceMacAddress=" + deviceResourceId
				+ ", scpDocumentResourceId=" + scpDocumentResourceId + ", colorMode="
				+ colorMode + ", paperMediaType=" + paperMediaType
				+ ", orientation=" + orientation + ", scale=" + scale
				+ ", keepDocument=" + keepDocument + ", printOptions="
				+ printOptions + "]";
	}

	public String getDeviceResourceId() {
		return deviceResourceId;
	}

	public void setDeviceResourceId(String deviceResourceId) {
		this.deviceResourceId = deviceResourceId;
	}
	
	

}
