// Stand-in for the Umeng push SDK (the push service is not rebuilt): the answer to adding or deleting an alias.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
