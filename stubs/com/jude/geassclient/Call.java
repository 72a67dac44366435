package com.jude.geassclient;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in (see GeassClient): runs one command, blocking or on a background thread.
 */
public class Call {
    private final Command command;

    Call(Command command) {
        this.command = command;
    }

    /** Blocks until the command ends; IOException when no shell can be started. */
    public Response execute() throws IOException {
        String line = command.line;
        String sys = System.getProperty("device.sys");
        if (sys != null) {
            line = line.replace("/sys/", new File(sys).getAbsolutePath() + "/");
        }
        Process process = new ProcessBuilder("sh", "-c", line).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String error = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new Response(process.waitFor() == 0, out, error);
        } catch (InterruptedException e) {
            throw new InterruptedIOException(e.getMessage());
        }
    }

    /** onResponse when the command exits 0, else onFailure with its error text. */
    public void enqueue(Callback callback) {
        new Thread(() -> {
            try {
                Response response = execute();
                if (response.success()) {
                    callback.onResponse(response);
                } else {
                    callback.onFailure(command, new IOException(response.error.trim()));
                }
            } catch (IOException e) {
                callback.onFailure(command, e);
            }
        }).start();
    }
}
