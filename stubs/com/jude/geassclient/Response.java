package com.jude.geassclient;

/**
 * Stand-in (see GeassClient): whether the command exited 0, and its standard output.
 */
public class Response {
    private final boolean success;
    private final String result;

    Response(boolean success, String result) {
        this.success = success;
        this.result = result;
    }

    public boolean success() {
        return success;
    }

    public String result() {
        return result;
    }
}
