/*
 * Describes the data type of a property as a single XML child element, bound with JAXB field
 * access. The field typeElement holds one of seven nested classes. During unmarshalling the class
 * is picked by the element name (string, boolean, integer, long, date, enum or class), and
 * marshalling writes it back under the name that matches its runtime class. Callers read the kind
 * through getPropType, which delegates to the held element, and the Java type name through that
 * element's getJavaType. Code builds instances with create, while JAXB uses the public no-argument
 * constructor.
 */
package com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "typeElement" })
public class PropertyType {

	// Kinds of property type; each nested class below returns a different one of these constants.
	public enum PropType {
		STRING, BOOLEAN, INTEGER, LONG, DATE, ENUM_TYPE, CLASS_TYPE,
	}

	// Contract shared by all seven element classes, so that typeElement can hold any of them
	// behind one type.
	public interface TypeProperty {
		public PropType getPropType();

		public String getJavaType();
	}

	// JAXB maps each listed element name to its class and back. Adding a kind needs both a class
	// implementing TypeProperty and an entry here, or JAXB will neither read nor write it.
	@XmlElements({
		@XmlElement(name = "string", namespace="http://www.samsung.com/dpd/properties-items", type = TypeString.class),
		@XmlElement(name = "boolean", namespace="http://www.samsung.com/dpd/properties-items", type = TypeBoolean.class),
		@XmlElement(name = "integer", namespace="http://www.samsung.com/dpd/properties-items", type = TypeInteger.class),
		@XmlElement(name = "long", namespace="http://www.samsung.com/dpd/properties-items", type = TypeLong.class),
		@XmlElement(name = "date", namespace="http://www.samsung.com/dpd/properties-items", type = TypeDate.class),
		@XmlElement(name = "enum", namespace="http://www.samsung.com/dpd/properties-items", type = TypeEnum.class),
		@XmlElement(name = "class", namespace="http://www.samsung.com/dpd/properties-items", type = TypeClass.class) })
	private TypeProperty typeElement;

	public PropertyType() {
	}

	// Private so that outside code goes through create; JAXB instead uses the public no-argument
	// constructor and fills the field directly.
	private PropertyType(TypeProperty typeElement) {
		this.typeElement = typeElement;
	}

	public static PropertyType create(TypeProperty typeProperty) {
		return new PropertyType(typeProperty);
	}

	// Delegates to the held element, so it relies on typeElement having been set by create or by
	// unmarshalling.
	public PropType getPropType() {
		return typeElement.getPropType();
	}

	public TypeProperty getTypeElement() {
		return typeElement;
	}

	// Fixed types like this one carry no fields, so the empty element is the whole payload.
	// @XmlRootElement also lets it be marshalled as a document of its own.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "string", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeString implements TypeProperty {
		
		@Override
		public PropType getPropType() {
			return PropType.STRING;
		}
		
		@Override
		public String getJavaType() {
			return "String";
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "boolean", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeBoolean implements TypeProperty {
		
		@Override
		public PropType getPropType() {
			return PropType.BOOLEAN;
		}
		
		@Override
		public String getJavaType() {
			return "Boolean";
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "integer", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeInteger implements TypeProperty {
		
		@Override
		public PropType getPropType() {
			return PropType.INTEGER;
		}
		
		@Override
		public String getJavaType() {
			return "Integer";
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "long", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeLong implements TypeProperty {
		
		@Override
		public PropType getPropType() {
			return PropType.LONG;
		}
		
		@Override
		public String getJavaType() {
			return "Long";
		}
	}

	// Dates map to java.util.Calendar by its fully qualified name, while the other fixed types
	// return simple names such as String or Long.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "date", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeDate implements TypeProperty {
		
		@Override
		public PropType getPropType() {
			return PropType.DATE;
		}
		
		@Override
		public String getJavaType() {
			return "java.util.Calendar";
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "enum", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeEnum implements TypeProperty {
		/**
		 * Required child naming the enum type. CollapsedStringAdapter trims the text and turns
		 * inner whitespace runs into one space, and getJavaType returns the result as is, so a
		 * missing element gives null.
		 */
		@XmlElement(name = "enumType", required = true)
		@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
		private String enumType;

		public TypeEnum() {
		}

		public TypeEnum(String enumValue) {
			this.enumType = enumValue;
		}

		public String getEnumType() {
			return enumType;
		}

		public void setEnumType(String enumValue) {
			this.enumType = enumValue;
		}
		
		@Override
		public PropType getPropType() {
			return PropType.ENUM_TYPE;
		}
		
		@Override
		public String getJavaType() {
			return enumType;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	@XmlRootElement(name = "class", namespace="http://www.samsung.com/dpd/properties-items")
	public static class TypeClass implements TypeProperty {
		/**
		 * Follows the same pattern as enumType: getJavaType returns the collapsed classType
		 * string, or null if it was never set.
		 */
		@XmlElement(name = "classType", required = true)
		@XmlJavaTypeAdapter(value = CollapsedStringAdapter.class)
		private String classType;
		
		public TypeClass() {
		}
		
		public TypeClass(String value) {
			this.classType = value;
		}
		
		public String getClassType() {
			return classType;
		}
		
		public void setClassType(String value) {
			this.classType = value;
		}
		
		@Override
		public PropType getPropType() {
			return PropType.CLASS_TYPE;
		}
		
		@Override
		public String getJavaType() {
			return classType;
		}
	}
}
