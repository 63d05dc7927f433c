package com.samsung.solutions;

/**
 * State of a running migration as last reported to a progress indicator: the progress (0 to 1)
 * and the message shown with it.
 */
public class ProgressBean {

    private double progress;
    private String message;

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
