/*
 * Drives a chunked upload. sendDocument stores the upload's fields, resets chunkIndex and sends
 * chunk 0, and each server reply reaching responseListener either reports an error or reports
 * progress and sends the next chunk until chunkIndex reaches the provider's count. The provider
 * field doubles as the in-progress flag: end() stops the current action, clears the provider and
 * nulls it. After that, late replies, disconnect notices and cancel() do nothing.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.util.SimpleLiveObjectListener;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.dxmobile.markets.api.UploadDocumentActionResponseTO;
import com.fenvetro.mobtr.model.LiveObject;

/**
 * Uploads a document chunk by chunk: the next chunk goes once the server accepted the previous
 * one. Progress, errors and the end go to the listener.
 */
public class DocumentUploader {

    private final AtomicRequestContext context;
    private final DocumentUploaderListener listener;

    private DocumentChunkProvider provider;
    private UploadDocumentAction current;
    private String fileName;
    private DocumentTypeEnum documentType;
    private String documentId;
    private boolean manual;
    private int chunkIndex;
    private String lastDocumentId;

    private final DisconnectDetectionListener disconnectListener = new DisconnectDetectionListener() {
        @Override
        public void onDisconnectDetection(boolean connected) {
            // The provider check drops notices that arrive after the upload ended; end() runs
            // before the listener call, so the listener sees a stopped uploader.
            if (!connected && provider != null) {
                end();
                listener.onChunkSendFailed();
            }
        }
    };

    private final SimpleLiveObjectListener responseListener = new SimpleLiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            if (provider == null) {
                return;
            }
            UploadDocumentActionResponseTO response = (UploadDocumentActionResponseTO) liveObject.getCurrent();
            int total = provider.getChunksAmount();
            // A non-empty error ends the whole upload; the refused chunk is not sent again.
            if (!response.getError().isEmpty()) {
                end();
                listener.onUploadErrorOccurred(response.getError());
                return;
            }
            // Example with total 3: replies for chunks 0, 1 and 2 raise chunkIndex to 1, 2 and 3,
            // and the third reply sees 3 >= 3 and finishes with that reply's document id.
            listener.onChunkUploaded(chunkIndex, total);
            // Kept so that a document running out early in sendNextChunk can still report the id
            // from the last accepted chunk.
            lastDocumentId = response.getDocumentId();
            chunkIndex++;
            if (chunkIndex >= total) {
                end();
                listener.onUploadFinished(response.getDocumentId());
            } else {
                sendNextChunk();
            }
        }
    };

    public DocumentUploader(AtomicRequestContext context, DocumentUploaderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts uploading the document; manual marks the answer to a document the back office asked
     * for (documentId), which replaces what was uploaded before.
     */
    public void sendDocument(String fileName, DocumentChunkProvider provider, DocumentTypeEnum documentType,
                             String documentId, boolean manual) {
        this.provider = provider;
        this.fileName = fileName;
        this.documentType = documentType;
        // A null id is sent as "" in the request's extra field.
        this.documentId = documentId == null ? "" : documentId;
        this.manual = manual;
        this.chunkIndex = 0;
        listener.onUploadStarted();
        sendNextChunk();
    }

    private void sendNextChunk() {
        String chunk = provider.nextChunk();
        // Null means the chunk could not be read, and an empty first chunk means there is nothing
        // to send; both end the upload as a failed send.
        if (chunk == null || (chunk.isEmpty() && chunkIndex == 0)) {
            end();
            listener.onChunkSendFailed();
            return;
        }
        if (chunk.isEmpty()) {
            // The document ended before the estimated chunk count: what was sent is all of it.
            end();
            listener.onUploadFinished(lastDocumentId);
            return;
        }
        // documentType.name() is sent as both document name and title, documentId as the extra
        // value and manual as the overwrite flag.
        current = new UploadDocumentAction(context, responseListener, chunk, documentType.name(), fileName,
                documentType.name(), documentType, documentId, chunkIndex, provider.getChunksAmount(), manual,
                disconnectListener);
        current.execute();
    }

    /**
     * Stops the upload in progress and tells the server to drop it.
     */
    public void cancel() {
        if (provider == null) {
            return;
        }
        end();
        // end() runs first, so the chunk action in flight is stopped before the cancel request
        // goes out with no listener, leaving its reply unobserved.
        UploadDocumentAction.cancel(context, null, documentType.name(), documentType, fileName, null).execute();
        listener.onUploadCanceled();
    }

    /**
     * A second call does nothing, because both fields are nulled on the first.
     */
    private void end() {
        if (current != null) {
            current.stopAction();
            current = null;
        }
        if (provider != null) {
            provider.clear();
            provider = null;
        }
    }
}
