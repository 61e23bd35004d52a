// Stand-in for the LitePal library (not served): thrown when a model cannot be saved, updated or deleted.
package org.litepal.exceptions;

public class LitePalSupportException extends RuntimeException {
    public LitePalSupportException(String message) {
        super(message);
    }

    public LitePalSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
