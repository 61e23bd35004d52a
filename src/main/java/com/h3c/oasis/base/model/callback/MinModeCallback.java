/*
 * Abstract result callback tagged with a fixed id set at construction; subclasses receive either a
 * typed result or an error code and message.
 */
package com.h3c.oasis.base.model.callback;

public abstract class MinModeCallback<O> {

    public final String id;

    public MinModeCallback(String id) {
        this.id = id;
    }

    public abstract void onSuccess(O result);

    public abstract void onFailure(int errorCode, String errorMsg);

    public String getId() {
        return id;
    }
}
