/*
 * Gson adapter for Integer that reads a JSON null or empty string as 0 instead of failing, and writes
 * the value as a plain number.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    /**
     * A missing element, JSON null, "" and the text "null" all become 0. Any exception raised
     * during these checks is ignored, and the value goes on to normal parsing.
     */
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            if (json == null || json.isJsonNull()) {
                return 0;
            }
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
                    && (json.getAsString().isEmpty() || "null".equals(json.getAsString()))) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        try {
            // The JSON number 2.5 is cut to 2, but the string "2.5" fails integer parsing, and "7"
            // gives 7.
            return json.getAsInt();
        } catch (NumberFormatException e) {
            // A non-numeric string such as "abc" ends here as JsonSyntaxException, so Gson reports
            // bad input instead of a bare NumberFormatException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        // Writes the number unchanged, with no mapping of 0 back to null.
        return new JsonPrimitive(src);
    }
}
