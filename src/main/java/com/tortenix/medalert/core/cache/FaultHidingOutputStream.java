/*
 * Wraps an editor's file stream so that write, flush and close never throw. Any IOException
 * instead sets the Editor's hasErrors flag, which makes commit discard the edit and remove the
 * key.
 */
package com.tortenix.medalert.core.cache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class FaultHidingOutputStream extends FilterOutputStream {

    final Editor editor;

    FaultHidingOutputStream(Editor editor, OutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override
    public void write(int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }
}
