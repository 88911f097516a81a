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

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
