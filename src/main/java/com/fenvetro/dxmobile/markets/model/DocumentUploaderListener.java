package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.api.ErrorTO;

/**
 * Follows a document upload by a DocumentUploader.
 */
public interface DocumentUploaderListener {

    void onUploadStarted();

    /** The chunk with this index (0-based) of total was accepted. */
    void onChunkUploaded(int chunk, int total);

    /** A chunk could not be read or sent (e.g. no connection). */
    void onChunkSendFailed();

    void onUploadCanceled();

    /** The server refused a chunk. */
    void onUploadErrorOccurred(ErrorTO error);

    /** All chunks were accepted; the document got this id. */
    void onUploadFinished(String documentId);
}
