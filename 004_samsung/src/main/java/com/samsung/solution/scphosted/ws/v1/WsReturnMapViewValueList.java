/*
 * Holds one result set of tabular data for JSON or XML: a total count plus rows, each row mapping
 * column names to string values. ManagedDomainViewService.getList unmarshals its replies into this
 * type.
 */
package com.samsung.solution.scphosted.ws.v1;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter(value="rest-api")
public class WsReturnMapViewValueList{
  
   @XmlElement
   private Long total;

   @XmlElement
   private List<Map<String, String>> rowValueList ;
   
   /**
    * No-argument constructor that JAXB and Jackson need to create the object before filling its
    * fields.
    */
   public WsReturnMapViewValueList() {
      
   }
   
   public WsReturnMapViewValueList(final Long total_p, final List<Map<String, String>> rowValueList_p) {
      this.total = total_p;
      this.rowValueList = rowValueList_p;
   }

   public long getTotal() {
      return total;
   }

   public List<Map<String, String>> getRowValueList() {
      return rowValueList;
   }

   @Override
   public String toString() {
      return "WsReturnMapViewValueList [total=" + total + ", rowValueList=" + rowValueList + "]";
   }
   
}
