package io.dcloud.H5A3BA961.application.entity;

/**
 * Reply of POST feedbacks/b: message on success, error on failure.
 */
public class FeedbackEntity {
    /** 1 means success. */
    private int status;
    private String message;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
