package com.scoreloop.client.android.controller.exception;

public final class RequestFailedException extends Exception {
    private int errorCode;

    /**
     * Constructor with error code.
     * 
     * @param code Error code.
     */
    public RequestFailedException(final int code) {
        // Every instance carries the same message, so the code is the only distinguishing value.
        super("Request failed");
        errorCode = code;
    }

    /**
     * Default constructor.
     */
    public RequestFailedException() {
        // -1 marks a failure raised without a specific code.
        this(-1);
    }

    /**
     * Gets the error code.
     * 
     * @return error code.
     */
    public final int getErrorCode() {
        return errorCode;
    }
}
