package com.jude.geassclient;

/**
 * Stand-in (see GeassClient): one shell command line.
 */
public class Command {
    final String line;

    public Command(String line) {
        this.line = line;
    }
}
