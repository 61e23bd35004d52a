/*
 * Retrofit converter factory built on Gson that also hands over plain-text replies: a String
 * result gets the body text as it is (when it is not a JSON string) and a ResponseBody result gets
 * the raw body; every other type is read and written by Gson.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson-backed factory that handles two result types itself before falling back to Gson for every
 * other type.
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    /**
     * The same Gson instance unquotes String replies, reads every other response type and, through
     * gsonFactory, writes request bodies.
     */
    private final Gson gson;
    private final GsonConverterFactory gsonFactory;

    /**
     * Private, so instances come only from create().
     */
    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    /**
     * Rejects null at once, so a missing Gson shows up when the factory is built rather than on
     * the first call.
     */
    public static CustomGsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new CustomGsonConverterFactory(gson);
    }

    /**
     * Picks a converter by the declared result type, checked in this order: ResponseBody, then
     * String, then any other type through Gson.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            return null; // retrofit's built-in converter hands over the raw body
        }
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // string() reads the whole body into memory at once, and the finally block
                        // closes the body whether or not parsing succeeds.
                        String text = value.string();
                        String trimmed = text.trim();
                        // Only text wrapped in quotes is treated as a JSON string: the body "ok"
                        // with its quotes becomes ok, and the body ok is returned as it is. The
                        // length check keeps a lone quote character, which both starts and ends
                        // with a quote, from being parsed.
                        if (trimmed.startsWith("\"") && trimmed.endsWith("\"") && trimmed.length() > 1) {
                            try {
                                return gson.fromJson(trimmed, String.class);
                            } catch (RuntimeException e) {
                                return text;
                            }
                        }
                        // Anything not wrapped in quotes, including JSON objects and arrays, is
                        // handed over unparsed.
                        return text;
                    } finally {
                        value.close();
                    }
                }
            };
        }
        // The adapter is looked up once, when the converter is created, and is then reused for
        // every response it converts.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // Reads straight from the character stream, so unlike the String path the body
                    // is never held as one string.
                    return adapter.read(gson.newJsonReader(value.charStream()));
                } finally {
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are left entirely to the stock Gson factory, built on the same Gson.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
