/*
 * Gives Gson a StringNullAdapter for fields of type String and nothing else; for any other type
 * create returns null, which tells Gson to try its remaining factories.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

        Class<T> rawType = (Class<T>) type.getRawType();

        if (rawType != String.class) {
            return null;
        }

        return (TypeAdapter<T>) new StringNullAdapter();

    }
}
