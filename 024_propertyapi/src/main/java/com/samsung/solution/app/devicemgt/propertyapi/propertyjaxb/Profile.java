package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Class which specifies whether the property is configurable using a profile
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( name = "", propOrder =
{ "profileElement" } )
public class Profile
{

    // Holds exactly one of Supported or None; the runtime class chooses the element name.
    @XmlElements(
        { @XmlElement( name = "supported", namespace = "http://www.samsung.com/dpd/properties-items", type = Supported.class ), @XmlElement( name = "none", namespace = "http://www.samsung.com/dpd/properties-items", type = None.class ) } )
    private Object profileElement;

    /**
     * Instantiates a new profile
     */
    public Profile()
    {
    }

    // Private so callers use supported() or none().
    private Profile( Object profileElement )
    {
        this.profileElement = profileElement;
    }

    /**
     * Creates a profile which is configurable using a profile.
     */
    public static Profile supported()
    {
        return new Profile( new Supported() );
    }

    /**
     * Creates a profile which indicates that this property is not configurable using a profile.
     */
    public static Profile none()
    {
        return new Profile( new None() );
    }

    // Null when unmarshalled XML had neither element.
    public Object getProfileElement()
    {
        return profileElement;
    }

}
