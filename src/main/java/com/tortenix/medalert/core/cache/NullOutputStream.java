package com.tortenix.medalert.core.cache;

import java.io.OutputStream;

/**
 * An OutputStream that does nothing.
 **/
class NullOutputStream extends OutputStream {

    /**
     * Discards every byte. It is handed out when a value file cannot be opened, so callers can
     * write without checks.
     */
    @Override
    public void write(int oneByte) {
    }
}
