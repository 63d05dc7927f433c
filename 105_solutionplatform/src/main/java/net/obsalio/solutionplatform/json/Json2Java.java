/*
 * Parses a JSON string into plain Java collections with Jackson, using a new ObjectMapper on each
 * call.
 */
package net.obsalio.solutionplatform.json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public abstract class Json2Java {


    public static List<Object> getList(String json) throws IOException {
        ObjectMapper m = new ObjectMapper(new JsonFactory());
        // The input must have a JSON array at the top level. Nested objects become maps and nested
        // arrays become lists.
        List<Object> result = m.readValue(json, new TypeReference<ArrayList<Object>>() {});
        return result;
    }

    public static Map<String, Object> getMap(String json) throws IOException {
        ObjectMapper m = new ObjectMapper(new JsonFactory());
        // The input must have a JSON object at the top level, or reading fails with an exception.
        Map<String, Object> result = (m.readValue(json, new TypeReference<HashMap<String, Object>>() {}));
        return result;
    }

    
}
