/*
 * Holds one key's record in a Journal: a clean file and a dirty ".tmp" file for each value, their
 * lengths, a readable flag, the current editor and a sequence number. The value count and
 * directory are read from the journal when the entry is built.
 */
package app.journal;

import java.io.File;

import app.page.PageBase;

public final class JournalEntry {
    public final Journal journal;
    public final String key;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public final long[] lengths;
    public boolean readable;

    public PageBase currentEditor;

    public long sequenceNumber;

    public JournalEntry(Journal journal, String key) {
        this.journal = journal;
        this.key = key;

        int valueCount = journal.valueCount;
        lengths = new long[valueCount];
        cleanFiles = new File[valueCount];
        dirtyFiles = new File[valueCount];

        // Re-use one builder for all file names.
        StringBuilder fileBuilder = new StringBuilder(key);
        fileBuilder.append('.');
        // truncateTo marks the end of "key.", and each pass resets the builder to it. For key "a"
        // and two values the files are a.0, a.0.tmp, a.1 and a.1.tmp.
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < journal.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(journal.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(journal.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Returns the lengths as decimal numbers, each preceded by a space.
     */
    public final String joinLengths() {
        StringBuilder result = new StringBuilder();
        for (long length : lengths) {
            result.append(' ').append(length);
        }
        return result.toString();
    }
}
