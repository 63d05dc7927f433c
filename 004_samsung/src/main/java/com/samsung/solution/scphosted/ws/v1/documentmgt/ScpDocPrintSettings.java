/*
 * Holds the print options for one document as a bean that is serialized to XML through JAXB and to
 * JSON through Jackson. In JSON the class name is written into a "class" property so the data can
 * be read back as this type. Each field starts with a default. The no-argument constructor keeps
 * all of them, and the four-argument constructor replaces some. Setters then change single values.
 */
package com.samsung.solution.scphosted.ws.v1.documentmgt;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.jobmgtsvc.PrintOptions;

import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.annotate.JsonFilter;

/**
 * Print settings for a document.  
 */
@XmlRootElement
@JsonFilter("rest-api")
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "class")  
public class ScpDocPrintSettings
{
    // Metadata keys for recording the current print settings
    public static final String PRINT_SETTINGS_METADATA = "printSettings";
    public static final String PRINT_SETTINGS_METADATA_OBJECT = "print_settings_object";
    
    /**
     * String constants for the scale field. setScale accepts any string, so values other than
     * these two are not rejected here.
     */
    public interface IScaleType
    {
        String Original = "original";
        String Fit = "fit";
    }    
    
    /**
     * Default constructor <b>for REST web service</b>
     */
    public ScpDocPrintSettings()
    {}
    
    /**
     * Field initializers run before this body, so scale stays "original" and keepDocument stays
     * false. A null argument replaces its default with null rather than keeping it.
     */
    public ScpDocPrintSettings(String colorMode, String paperMediaType, String orientation, PrintOptions printOptions) {
        this.colorMode = colorMode;
        this.paperMediaType = paperMediaType;
        this.orientation = orientation;
        this.printOptions = printOptions;
    }

    private String colorMode = "Color";
    private String paperMediaType = "A4";
    private String orientation = "auto";
    private String scale = IScaleType.Original;
    /**
     * Boxed, so calling the setter with null makes getKeepDocument return null instead of false.
     */
    private Boolean keepDocument = false;
    
    private PrintOptions printOptions = new PrintOptions("Default", 1); 
    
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
    
    public PrintOptions getPrintOptions() {
        return printOptions;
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
}
