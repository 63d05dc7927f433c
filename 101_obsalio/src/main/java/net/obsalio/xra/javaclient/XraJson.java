package net.obsalio.xra.javaclient;

import java.io.IOException;
import java.lang.reflect.Modifier;

import net.obsalio.ws.SensitiveStringWrapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * The JSON form of the device's web service types (net.obsalio.ws), shared by the event messages
 * and the sessions: public fields by name, a sensitive string as its plain text, and a value of an
 * abstract type (an Attribute, a Counter, an event's content) as the object of its class with a
 * member "@type" naming that class after "net.obsalio." (e.g. "ws.v1.CounterAttribute"), the form
 * of the event topics. An object whose "@type" names no such class reads as null.
 */
public final class XraJson {

    /** The member that names the class of a value of an abstract type. */
    public static final String TYPE = "@type";

    private static final String PREFIX = "net.obsalio.";

    private XraJson() {
    }

    public static Gson gson() {
        return new GsonBuilder().registerTypeAdapterFactory(ABSTRACT_TYPES)
                .registerTypeAdapter(SensitiveStringWrapper.class, new TypeAdapter<SensitiveStringWrapper>() {
                    @Override
                    public void write(JsonWriter out, SensitiveStringWrapper value) throws IOException {
                        out.value(SensitiveStringWrapper.extract(value));
                    }

                    @Override
                    public SensitiveStringWrapper read(JsonReader in) throws IOException {
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                            return null;
                        }
                        return SensitiveStringWrapper.create(in.nextString());
                    }
                }).create();
    }

    private static final TypeAdapterFactory ABSTRACT_TYPES = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> token) {
            final Class<? super T> raw = token.getRawType();
            if (raw.isInterface() || !Modifier.isAbstract(raw.getModifiers()) || !raw.getName().startsWith(PREFIX + "ws.")) {
                return null;
            }
            final TypeAdapterFactory self = this;
            return new TypeAdapter<T>() {
                @Override
                @SuppressWarnings("unchecked")
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(value.getClass()));
                    JsonObject object = adapter.toJsonTree(value).getAsJsonObject();
                    object.addProperty(TYPE, value.getClass().getName().substring(PREFIX.length()));
                    gson.toJson(object, out);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonElement element = JsonParser.parseReader(in);
                    if (!element.isJsonObject()) {
                        return null;
                    }
                    JsonObject object = element.getAsJsonObject();
                    JsonElement type = object.remove(TYPE);
                    Class<?> concrete;
                    try {
                        concrete = type == null ? null : Class.forName(PREFIX + type.getAsString(), false, XraJson.class.getClassLoader());
                    } catch (ClassNotFoundException e) {
                        concrete = null;
                    }
                    if (concrete == null || !raw.isAssignableFrom(concrete) || Modifier.isAbstract(concrete.getModifiers())) {
                        return null;
                    }
                    return (T) gson.getDelegateAdapter(self, TypeToken.get(concrete)).fromJsonTree(object);
                }
            };
        }
    };
}
