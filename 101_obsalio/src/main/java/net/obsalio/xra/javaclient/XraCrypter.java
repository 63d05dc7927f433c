package net.obsalio.xra.javaclient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.obsalio.ws.v1.EventBase;
import net.obsalio.ws.v1.eventmgt.Event;
import net.obsalio.ws.v1.eventmgt.EventList;

import org.apache.commons.codec.binary.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the event messages that the device posts to an app: JSON of the form
 * {"events": [{"eventTopic": "ws.v1....Ev", "eventContent": {...}}]}, as plain text or encrypted
 * under the consumer secret (Base64 of a random IV and the AES/CBC cipher text, the key being the
 * first 16 bytes of the SHA-256 of the secret). The content of an event becomes the class
 * net.obsalio.&lt;topic&gt;, read in the form of {@link XraJson}; a topic without such a class gives
 * no content.
 */
public class XraCrypter {

    private final String consumerSecret;

    private final Gson gson = XraJson.gson();

    public XraCrypter(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    /**
     * The events of a message. A problem with the message as a whole gives null; a problem with
     * one event leaves it out. Each problem is added to errors.
     */
    public EventList convertEventList(String message, List<String> errors) {
        if (message == null || message.trim().length() == 0) {
            errors.add("empty event message");
            return null;
        }
        String json = message.trim();
        JsonObject root;
        try {
            if (!json.startsWith("{")) {
                json = decrypt(json);
            }
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            errors.add("unreadable event message: " + e);
            return null;
        }
        EventList list = new EventList();
        list.events = new ArrayList<Event>();
        JsonElement events = root.get("events");
        if (events == null || !events.isJsonArray()) {
            errors.add("event message without events");
            return list;
        }
        for (JsonElement element : (JsonArray) events) {
            try {
                JsonObject object = element.getAsJsonObject();
                Event event = new Event();
                event.eventTopic = object.has("eventTopic") ? object.get("eventTopic").getAsString() : null;
                JsonElement content = object.get("eventContent");
                Class<? extends EventBase> type = contentType(event.eventTopic);
                if (type != null && content != null && content.isJsonObject()) {
                    event.eventContent = gson.fromJson(content, type);
                }
                list.events.add(event);
            } catch (Exception e) {
                errors.add("unreadable event: " + e);
            }
        }
        return list;
    }

    private String decrypt(String text) throws Exception {
        byte[] value = Base64.decodeBase64(text);
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest((consumerSecret == null ? "" : consumerSecret).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"),
                new IvParameterSpec(Arrays.copyOf(value, 16)));
        return new String(cipher.doFinal(value, 16, value.length - 16), StandardCharsets.UTF_8);
    }

    private static Class<? extends EventBase> contentType(String topic) {
        if (topic == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName("net.obsalio." + topic, false, XraCrypter.class.getClassLoader());
            return EventBase.class.isAssignableFrom(type) ? type.asSubclass(EventBase.class) : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
