/*
 * Byte buffer that LineReader fills when a line runs past its buffered data. toString turns the
 * collected bytes into text in the reader's charset, so the bytes "ab\r" become "ab".
 */
package com.tortenix.medalert.core.cache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class LineBuffer extends ByteArrayOutputStream {
    final LineReader lineReader;

    LineBuffer(LineReader lineReader, int size) {
        super(size);
        this.lineReader = lineReader;
    }

    @Override
    public String toString() {
        int length;
        // Drop a trailing carriage return.
        if (this.count <= 0 || this.buf[this.count - 1] != '\r') {
            length = this.count;
        } else {
            length = this.count - 1;
        }
        try {
            return new String(this.buf, 0, length, this.lineReader.charset.name());
        } catch (UnsupportedEncodingException e) {
            // Cannot happen in practice: LineReader accepts only US-ASCII, which every Java
            // platform must support.
            throw new AssertionError(e);
        }
    }
}
