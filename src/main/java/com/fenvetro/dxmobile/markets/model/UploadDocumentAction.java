/*
 * Builds one UploadDocumentActionRequestTO in the constructor from all chunk fields and returns
 * that same object from every newRequest call. cancel() reuses the constructor with empty data,
 * empty extra, chunk index and count 0 and no overwrite, then sets the cancel flag on the request.
 * When a DisconnectDetectionListener is given, disconnect notices go to it instead of
 * AtomicRequestAction's own handling.
 */
package com.fenvetro.dxmobile.markets.model;

import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.dxmobile.markets.api.UploadDocumentActionRequestTO;
import com.fenvetro.dxmobile.markets.api.UploadDocumentActionResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Sends one chunk of a document upload (or, made by cancel(), ends the upload in progress); the
 * answer is an UploadDocumentActionResponseTO.
 */
public class UploadDocumentAction extends AtomicRequestAction {

    /**
     * Built once and shared by every newRequest call; cancel() changes it through action.request
     * before returning the action.
     */
    private final UploadDocumentActionRequestTO request = new UploadDocumentActionRequestTO();
    /**
     * May be null, as in the cancel action DocumentUploader sends; then the base handling applies.
     */
    private final DisconnectDetectionListener disconnectListener;

    public UploadDocumentAction(AtomicRequestContext context, LiveObjectListener listener, String data, String documentName,
                                String fileName, String title, DocumentTypeEnum documentType, String extra, int chunkIndex,
                                int chunksAmount, boolean overwriteExisted, DisconnectDetectionListener disconnectListener) {
        super(context, listener);
        this.disconnectListener = disconnectListener;
        request.setData(data);
        request.setDocumentName(documentName);
        request.setFileName(fileName);
        request.setTitle(title);
        request.setDocumentType(documentType);
        request.setExtra(extra);
        request.setChunkIndex(chunkIndex);
        request.setChunksAmount(chunksAmount);
        request.setOverwriteExisted(overwriteExisted);
    }

    /**
     * An action that cancels the upload of the named file.
     */
    public static UploadDocumentAction cancel(AtomicRequestContext context, LiveObjectListener listener, String name,
                                              DocumentTypeEnum documentType, String fileName,
                                              DisconnectDetectionListener disconnectListener) {
        UploadDocumentAction action = new UploadDocumentAction(context, listener, "", documentType.name(),
                fileName == null ? name : fileName, name, documentType, "", 0, 0, false, disconnectListener);
        action.request.setCancel(true);
        return action;
    }

    @Override
    protected ChangeRequest newRequest() {
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return UploadDocumentActionResponseTO.EMPTY;
    }

    @Override
    protected void onDisconnectDetection(boolean noConnection) {
        // With a listener set, the listener always receives false whatever noConnection holds, and
        // the base handler is skipped; DocumentUploader treats false as a lost connection and ends
        // the upload.
        if (disconnectListener != null) {
            disconnectListener.onDisconnectDetection(false);
        } else {
            super.onDisconnectDetection(noConnection);
        }
    }
}
