package com.fenvetro.dxmobile.markets.model;

/**
 * Gives a document to upload in base64 chunks, one after the other.
 */
public interface DocumentChunkProvider {

    /** How many chunks the document makes. */
    int getChunksAmount();

    /** The next chunk; empty when the document is used up, null when it cannot be read. */
    String nextChunk();

    /** Frees the document (streams, buffers). */
    void clear();
}
