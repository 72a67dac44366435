package com.jude.geassclient;

import java.io.IOException;

/**
 * Stand-in (see GeassClient): the outcome of an enqueued call, delivered on its background thread.
 */
public interface Callback {
    void onFailure(Command command, IOException e);

    void onResponse(Response response);
}
