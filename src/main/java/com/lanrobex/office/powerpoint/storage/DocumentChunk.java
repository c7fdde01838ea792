/*
 * An immutable map key made of a source, a name and an index, with equality and hashing taken over
 * all three. The two-argument constructor always uses index -1.
 */
package com.lanrobex.office.powerpoint.storage;

/**
 * Key of one entry of the record store: the part it comes from, a name and an index (-1 when
 * the name is unique).
 */
public final class DocumentChunk {
    private final String source;
    private final String name;
    private final int index;

    public DocumentChunk(String source, String name) {
        this(source, name, -1);
    }

    public DocumentChunk(String source, String name, int index) {
        this.source = source;
        this.name = name;
        this.index = index;
    }

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentChunk)) {
            return false;
        }
        DocumentChunk other = (DocumentChunk) o;
        // source and name must not be null, since equals calls methods on them. Index -1 and index
        // 0 give different keys.
        return index == other.index && source.equals(other.source) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // For example, two chunks with the same source and name whose indexes are 0 and 1 get hash
        // codes that differ by one.
        return (source.hashCode() * 31 + name.hashCode()) * 31 + index;
    }

    @Override
    public String toString() {
        // The index is appended with no separator; for example, source "s", name "n" and index 2
        // give "s:n2", while index -1 gives "s:n".
        return index < 0 ? source + ":" + name : source + ":" + name + index;
    }
}
