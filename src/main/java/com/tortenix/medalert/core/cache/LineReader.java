/*
 * Reads lines ending in a line feed from a byte stream through its own buffer, removing a carriage
 * return just before the feed. readLine scans the buffered bytes first. When it finds no feed, it
 * copies them into a LineBuffer and keeps refilling until a feed appears. Only US-ASCII is
 * accepted, so each byte is one character. readLine and close both lock on the wrapped stream, so
 * a close waits for a read in progress.
 */
package com.tortenix.medalert.core.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private static final int CR = '\r';
    private static final int LF = '\n';
    final Charset charset;
    private byte[] buffer;
    private final InputStream inputStream;
    private int limit;
    private int pos;

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (charset.equals(Util.US_ASCII)) {
            this.inputStream = inputStream;
            this.charset = charset;
            this.buffer = new byte[capacity];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    /**
     * Refills the whole buffer from index 0. End of stream becomes an EOFException, so readLine
     * never returns null, and a final line with no line feed is never returned.
     */
    private void fill() throws IOException {
        int result = this.inputStream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        this.pos = 0;
        this.limit = result;
    }

    public String readLine() throws IOException {
        synchronized (this.inputStream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // An empty buffer is refilled before scanning. It is empty when pos has reached limit,
            // or when limit is -1 after a failed refill.
            if (this.pos >= this.limit) {
                fill();
            }
            for (int i = this.pos; i != this.limit; i++) {
                if (this.buffer[i] == LF) {
                    // For "ab\r\n" the line ends before the CR, giving "ab". The i != pos test
                    // keeps the CR check inside the current line, so a bare "\n" gives "" without
                    // looking at the previous byte.
                    int lineEnd = (i != this.pos && this.buffer[i - 1] == CR) ? i - 1 : i;
                    String line = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                    // pos moves past the feed, so the next call starts on the following line.
                    this.pos = i + 1;
                    return line;
                }
            }
            // The line continues past the buffered data: collect it until a line feed shows up.
            ByteArrayOutputStream out = new LineBuffer(this, (this.limit - this.pos) + 80);
            while (true) {
                out.write(this.buffer, this.pos, this.limit - this.pos);
                // Mark the buffer as empty in case fill() throws.
                this.limit = -1;
                fill();
                for (int i = this.pos; i != this.limit; i++) {
                    if (this.buffer[i] == LF) {
                        // A feed at the very start of the new fill adds nothing here. A CR that
                        // ended the earlier bytes is then stripped by LineBuffer.toString.
                        if (i != this.pos) {
                            out.write(this.buffer, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.inputStream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }
}
