/*
 * Stores string-keyed entries as files in one directory, bounded by total bytes with
 * least-recently-used eviction. open rebuilds the in-memory map from the journal, and edit hands
 * out one editor per key and records DIRTY. completeEdit publishes or discards the dirty files and
 * records CLEAN or REMOVE, while get opens streams over the clean files. Public methods lock the
 * cache, so size, lruEntries and redundantOpCount move together. When the cache is too large or
 * the journal too redundant, cleanupCallable is queued on a single background thread.
 */
package com.tortenix.medalert.core.cache;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Size-bounded LRU cache of files in one directory. Each entry has valueCount files; a journal
 * (lines CLEAN key lengths, DIRTY key, REMOVE key, READ key after a 5-line header) records every
 * operation so the cache survives restarts.
 */
public final class DiskLruCache {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    static final OutputStream NULL_OUTPUT_STREAM = new NullOutputStream();

    final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    final int valueCount;
    private final long maxSize;
    /**
     * Sum of the recorded lengths of all values, in bytes; it is compared with maxSize after each
     * edit and in trimToSize.
     */
    private long size = 0;
    Writer journalWriter;
    /**
     * The map is access-ordered (third argument true), so iteration runs from least to most
     * recently used, and every get or put moves a key to the end; trimToSize relies on that order.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    /**
     * Counts journal lines that a fresh rebuild would not write.
     */
    int redundantOpCount;
    /**
     * Stamped on an entry each time an edit succeeds, and passed into its snapshots.
     */
    private long nextSequenceNumber = 0;

    /**
     * The pool has at most one thread, keeps none after 60 idle seconds, and uses an unbounded
     * queue, so cleanup runs serially off the caller's thread.
     */
    private final ExecutorService executorService =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Callable<Void> cleanupCallable = new CleanupCallable(this);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, reading its journal if there is one; a corrupt journal
     * empties the directory and starts a new cache.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize)
            throws IOException {
        // Zero or negative limits are rejected before any file is touched.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                cache.journalWriter = cache.newJournalWriter(true);
                return cache;
            } catch (IOException journalIsCorrupt) {
                deleteContents(directory);
            }
        }
        directory.mkdirs();
        // A new instance is needed because the failed read may have left entries in the first
        // one's map.
        cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.rebuildJournal();
        return cache;
    }

    /**
     * With append true the live journal is opened for appending; with false the temporary journal
     * is truncated, and rebuildJournal later renames it over the live one.
     */
    private Writer newJournalWriter(boolean append) throws IOException {
        File file = append ? journalFile : journalFileTmp;
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append), Util.US_ASCII));
    }

    private void readJournal() throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journalFile), Util.US_ASCII);
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // The header must be exactly MAGIC, 1, the appVersion (say 3), the valueCount (say 2),
            // then a blank line. Opening with a different appVersion or valueCount therefore fails
            // here and wipes the cache.
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
                        + valueCountString + ", " + blank + "]");
            }
            int lineCount = 0;
            // Reads until the reader signals the end with EOFException; a malformed line throws
            // IOException instead and aborts the open.
            while (true) {
                try {
                    readJournalLine(reader.readLine());
                    lineCount++;
                } catch (EOFException endOfJournal) {
                    break;
                }
            }
            // Every line not needed for the surviving entries is redundant; for example 10 lines
            // for 4 entries gives 6.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        String op = line.substring(0, firstSpace);
        int secondSpace = line.indexOf(' ', firstSpace + 1);
        // The key runs to the second space or to the line's end; for example 'CLEAN k 10 20' gives
        // op CLEAN, key k, and lengths 10 and 20.
        String key = secondSpace == -1 ? line.substring(firstSpace + 1) : line.substring(firstSpace + 1, secondSpace);
        if (secondSpace == -1 && REMOVE.equals(op)) {
            lruEntries.remove(key);
            return;
        }
        // Any other line creates the entry if it is missing, and the lookup also marks the key as
        // recently used in the access-ordered map.
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        }
        if (secondSpace != -1 && CLEAN.equals(op)) {
            entry.readable = true;
            entry.currentEditor = null;
            Entry.readLengths(entry, line.substring(secondSpace + 1).split(" "));
        } else if (secondSpace == -1 && DIRTY.equals(op)) {
            // A DIRTY line not yet followed by CLEAN or REMOVE leaves an editor here, which
            // processJournal treats as an interrupted edit.
            entry.currentEditor = new Editor(this, entry);
        } else if (!(secondSpace == -1 && READ.equals(op))) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Sums the sizes of clean entries and drops entries whose edit never finished. */
    private void processJournal() {
        // A leftover temporary journal comes from a rebuild that never reached its rename, and it
        // is discarded.
        journalFileTmp.delete();
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.lengths[t];
                }
            } else {
                // Unfinished edits are rolled back: both clean and dirty files are deleted and the
                // entry is dropped, so it never counts toward size.
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    entry.cleanFile(t).delete();
                    entry.dirtyFile(t).delete();
                }
                i.remove();
            }
        }
    }

    /** Writes a journal without redundant lines and makes it current. */
    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // The new journal goes to the temporary file and replaces the live one only through the
        // rename below, so a failure while writing leaves the old journal in place.
        Writer writer = newJournalWriter(false);
        try {
            writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    // Entries under edit are written as DIRTY so that, after a restart,
                    // processJournal deletes their files instead of keeping them.
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                }
            }
        } finally {
            writer.close();
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp);
        }
        journalWriter = newJournalWriter(true);
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a non-directory or on an I/O error, in which case nothing is
        // deleted; subdirectories are emptied before their own delete.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }

    /** Returns a snapshot of the entry named key, or null if it is absent or not readable. */
    public synchronized Snapshot get(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        // All valueCount files are opened up front. If any clean file has vanished, the streams
        // already opened are closed and null is returned.
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.cleanFile(i));
            }
        } catch (FileNotFoundException removedByUser) {
            for (InputStream in : ins) {
                IoUtils.closeQuietly(in);
            }
            return null;
        }
        // Each read adds a redundant READ line, which is appended without a flush, unlike the
        // DIRTY lines written in edit.
        redundantOpCount++;
        journalWriter.append(READ + ' ' + key + '\n');
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return new Snapshot(this, key, entry.sequenceNumber, ins, entry.lengths);
    }

    /** Returns an editor for key, or null if another edit of it is in progress. */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(this, key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(this, entry);
        entry.currentEditor = editor;
        journalWriter.write(DIRTY + ' ' + key + '\n');
        // Flushed at once so that, if the process dies mid-edit, the DIRTY line is already on disk
        // and processJournal deletes the partial files on the next open.
        journalWriter.flush();
        return editor;
    }

    static void completeEdit(DiskLruCache cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            cache.completeEdit(editor, success);
        }
    }

    private void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        // A first publish must have written every value.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!editor.written[i]) {
                    editor.abort();
                    throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                }
                // A missing dirty file on a first publish abandons the edit silently instead of
                // throwing.
                if (!entry.dirtyFile(i).exists()) {
                    editor.abort();
                    return;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = entry.cleanFile(i);
                    dirty.renameTo(clean);
                    long oldLength = entry.lengths[i];
                    long newLength = clean.length();
                    entry.lengths[i] = newLength;
                    // size moves by the difference; for example an old length of 100 and a new one
                    // of 250 adds 150.
                    size = size - oldLength + newLength;
                }
            } else {
                dirty.delete();
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // A previously readable entry stays published with its old values even when this edit
        // failed, while a new entry whose edit failed is removed and recorded as REMOVE.
        if (entry.readable || success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
            if (success) {
                // Only successful edits take a new sequence number, so an entry's number changes
                // only when new values are published.
                entry.sequenceNumber = nextSequenceNumber++;
            }
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        journalWriter.flush();
        // The cleanup is queued on the background thread rather than run here, so the caller
        // holding the lock does not wait for it.
        if (size > maxSize || journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
    }

    /** The journal is compacted once it holds at least 2000 redundant lines and more redundant lines than entries. */
    boolean journalRebuildRequired() {
        // For example, 2500 redundant lines with 3000 entries does not qualify, but 2500 with 1000
        // does.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    /** Drops the entry named key; false if it is absent or being edited. */
    public synchronized boolean remove(String key) throws IOException {
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.cleanFile(i);
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        // The REMOVE line is appended without a flush, and dropping the key from the map
        // afterwards keeps the map and size in step.
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }

    /** Evicts least recently used entries until the cache fits maxSize. */
    synchronized void trimToSize() throws IOException {
        // The keys are copied first because remove changes the map. The copy is in
        // least-recently-used order, so the oldest entries go first, and entries under edit are
        // skipped because remove returns false for them.
        for (String key : new ArrayList<String>(lruEntries.keySet())) {
            if (size <= maxSize) {
                break;
            }
            remove(key);
        }
    }

    public synchronized void flush() throws IOException {
        // Evicts down to maxSize before pushing buffered journal lines, such as READ and REMOVE,
        // to disk.
        trimToSize();
        journalWriter.flush();
    }
}
