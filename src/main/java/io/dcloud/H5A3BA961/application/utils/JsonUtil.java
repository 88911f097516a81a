package io.dcloud.H5A3BA961.application.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * JSON to object and back, on Gson. A String field that meets a JSON object or array receives
 * that value's JSON text (the server sends order details and photo lists inside the "info" of a
 * ResultEntity, and the callers parse that text again).
 */
public class JsonUtil {

    private static final TypeAdapter<String> STRING_OR_JSON_TEXT = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case NULL:
                    in.nextNull();
                    return null;
                case BOOLEAN:
                    return Boolean.toString(in.nextBoolean());
                case BEGIN_OBJECT:
                case BEGIN_ARRAY:
                    return JsonParser.parseReader(in).toString();
                default:
                    return in.nextString();
            }
        }
    };

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, STRING_OR_JSON_TEXT)
            .create();

    public static <T> T Json2T(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String Object2Json(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> Json2Lists(String jsonArray, Class<T> clazz) {
        return gson.fromJson(jsonArray, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
