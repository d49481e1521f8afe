// Stand-in for the Hyphenate (EaseMob) IM SDK's HyphenateException: thrown by blocking SDK calls that fail.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
