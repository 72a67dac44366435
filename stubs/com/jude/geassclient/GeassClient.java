package com.jude.geassclient;

/**
 * Stand-in for the GeassClient root-shell library, which no registry here serves. Each command
 * runs in a new `sh -c` process of this machine; when the system property device.sys names a
 * folder (the stand-in phone), the command's /sys/ paths are read from that folder.
 */
public class GeassClient {

    public static GeassClient newRootClient() {
        return new GeassClient();
    }

    public Call newCall(Command command) {
        return new Call(command);
    }
}
