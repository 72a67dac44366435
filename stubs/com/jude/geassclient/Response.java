package com.jude.geassclient;

/**
 * Stand-in (see GeassClient): whether the command exited 0, its standard output and error text.
 */
public class Response {
    private final boolean success;
    private final String result;
    final String error;

    Response(boolean success, String result, String error) {
        this.success = success;
        this.result = result;
        this.error = error;
    }

    public boolean success() {
        return success;
    }

    public String result() {
        return result;
    }
}
