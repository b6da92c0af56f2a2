/*
 * Keeps the state of one document upload across screens and activity results. For the camera,
 * prepareIntent creates a temp file, stores its path in picturePath and returns a capture intent
 * aimed at it. When the result comes back, setMethodFromRequestCode recovers the method, and
 * setFileFromPicturePath turns the stored path into a content uri and fires FILE_PATH.
 * uploadComplete records the document type and fires its notices. save and restore carry most
 * fields through a Bundle, while clear resets every field.
 */
package com.fenvetro.dxmobile.cosmos.common.docs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.withdrawal.ManageWithdrawalFragment;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The document upload in progress: which document, how the file was picked (camera or file
 * browser), the picked file, the requested document id and the screen to return to. Listeners
 * hear "file_path" when a file is picked and "upload_complete" when an upload finished, and also
 * "withdrawal_document_upload_complete" when the withdrawal-methods screen asked for it.
 */
public class DocumentsDataHolder extends DataHolder {

    public static final String FILE_PATH = "file_path";
    public static final String UPLOAD_COMPLETE = "upload_complete";
    public static final String WITHDRAWAL_UPLOAD_COMPLETE = "withdrawal_document_upload_complete";

    private static final String KEY_DOCUMENT = "document";
    private static final String KEY_METHOD = "method";
    private static final String KEY_FILE = "file";
    private static final String KEY_PICTURE = "picture";
    private static final String KEY_DOCUMENT_ID = "document_id";
    private static final String KEY_PARENT = "parent";

    /**
     * How the file is picked; each has its own activity request code and "pick again" text.
     */
    public enum ChooseMethod {
        /**
         * Returns null when no app handles image capture or the temp file or its uri cannot be
         * made, so callers must check for null.
         */
        CAMERA(1987, R.string.document_retake_photo) {
            @Override
            public Intent prepareIntent(DocumentsDataHolder holder) {
                Context context = holder.getApp();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A null result means no installed activity can take the capture intent.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    return null;
                }
                try {
                    // The path is stored before the intent is returned, because
                    // setFileFromPicturePath needs it after the camera activity finishes.
                    File picture = File.createTempFile("document_", ".jpg", context.getCacheDir());
                    holder.picturePath = picture.getAbsolutePath();
                    // The authority, package name plus ".fileprovider", must match the one
                    // setFileFromPicturePath uses for the same file.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", picture);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Lets the camera app write the picture through the content uri.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    return intent;
                } catch (IOException | IllegalArgumentException e) {
                    return null;
                }
            }
        },
        FILE_BROWSER(1988, R.string.document_choose_another_file) {
            @Override
            public Intent prepareIntent(DocumentsDataHolder holder) {
                // Limits picking to openable image content.
                return new Intent(Intent.ACTION_GET_CONTENT)
                        .setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);
            }
        };

        private final int requestCode;
        private final int textId;

        ChooseMethod(int requestCode, int textId) {
            this.requestCode = requestCode;
            this.textId = textId;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getTextId() {
            return textId;
        }

        /**
         * The intent that picks the file, or null when the device cannot.
         */
        public abstract Intent prepareIntent(DocumentsDataHolder holder);
    }

    private DocumentTypeEnum selectedDocument = DocumentTypeEnum.PROOF_OF_ID;
    private ChooseMethod method = ChooseMethod.CAMERA;
    private Uri filePath;
    private String picturePath;
    /**
     * Never null: the setter, clear and restore all fall back to "".
     */
    private String documentId = "";
    private boolean manual;
    private String parentFragment;
    private String lastUploadedDocumentId;
    /**
     * The document types finished in this session. Not saved in the Bundle, only emptied by clear.
     */
    private final Set<DocumentTypeEnum> uploaded = new HashSet<>();

    public DocumentsDataHolder(MarketsApplication app) {
        super(app);
    }

    public DocumentTypeEnum getSelectedDocument() {
        return selectedDocument;
    }

    public void setSelectedDocument(DocumentTypeEnum selectedDocument) {
        this.selectedDocument = selectedDocument;
    }

    public ChooseMethod getMethod() {
        return method;
    }

    /**
     * Scans all methods. An unknown code leaves method unchanged; for example, 1988 selects
     * FILE_BROWSER.
     */
    public void setMethodFromRequestCode(int requestCode) {
        for (ChooseMethod m : ChooseMethod.values()) {
            if (m.getRequestCode() == requestCode) {
                method = m;
            }
        }
    }

    public Uri getFilePath() {
        return filePath;
    }

    public void setFilePath(Uri filePath) {
        this.filePath = filePath;
        // Listeners hear FILE_PATH on every call, even when the value is null or unchanged.
        dataChanged(FILE_PATH);
    }

    /**
     * The camera wrote its picture to the file prepared for it: that file is the one to upload.
     */
    public void setFileFromPicturePath() {
        // Does nothing when no picture file was prepared, as after clear or a file-browser pick.
        if (picturePath != null) {
            setFilePath(FileProvider.getUriForFile(getApp(), getApp().getPackageName() + ".fileprovider", new File(picturePath)));
        }
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId == null ? "" : documentId;
    }

    /**
     * True when the upload answers a document the back office asked for (a document id is set),
     * or when the screen asking for it says so.
     */
    public boolean isManual() {
        // For example, manual false and documentId "42" gives true; manual false and documentId ""
        // gives false.
        return manual || !TextUtils.isEmpty(documentId);
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public String getParentFragment() {
        return parentFragment;
    }

    public void setParentFragment(String parentFragment) {
        this.parentFragment = parentFragment;
    }

    public String getLastUploadedDocumentId() {
        return lastUploadedDocumentId;
    }

    public void setLastUploadedDocumentId(String lastUploadedDocumentId) {
        this.lastUploadedDocumentId = lastUploadedDocumentId;
    }

    public boolean isAlreadyUploaded(DocumentTypeEnum type) {
        return uploaded.contains(type);
    }

    public void uploadComplete() {
        // A set, so completing the same type twice keeps one entry but still fires the notices.
        uploaded.add(selectedDocument);
        dataChanged(UPLOAD_COMPLETE);
        // The withdrawal notice fires after UPLOAD_COMPLETE, and only when the parent tag equals
        // ManageWithdrawalFragment.TAG.
        if (ManageWithdrawalFragment.TAG.equals(parentFragment)) {
            dataChanged(WITHDRAWAL_UPLOAD_COMPLETE);
        }
    }

    @Override
    public void clear() {
        selectedDocument = DocumentTypeEnum.PROOF_OF_ID;
        method = ChooseMethod.CAMERA;
        filePath = null;
        picturePath = null;
        documentId = "";
        manual = false;
        parentFragment = null;
        lastUploadedDocumentId = null;
        uploaded.clear();
    }

    @Override
    public Bundle save() {
        Bundle bundle = super.save();
        // Saved as the ordinal, so reordering DocumentTypeEnum constants changes what an existing
        // bundle holds.
        bundle.putInt(KEY_DOCUMENT, selectedDocument.ordinal());
        bundle.putString(KEY_METHOD, method.name());
        bundle.putParcelable(KEY_FILE, filePath);
        bundle.putString(KEY_PICTURE, picturePath);
        bundle.putString(KEY_DOCUMENT_ID, documentId);
        bundle.putString(KEY_PARENT, parentFragment);
        // manual, lastUploadedDocumentId and the uploaded set are not saved, and restore leaves
        // whatever this object already holds for them.
        return bundle;
    }

    @Override
    public void restore(Bundle savedInstanceState) {
        super.restore(savedInstanceState);
        selectedDocument = DocumentTypeEnum.valueOf(savedInstanceState.getInt(KEY_DOCUMENT));
        // A bundle without the method key restores CAMERA.
        method = ChooseMethod.valueOf(savedInstanceState.getString(KEY_METHOD, ChooseMethod.CAMERA.name()));
        filePath = savedInstanceState.getParcelable(KEY_FILE);
        picturePath = savedInstanceState.getString(KEY_PICTURE);
        // The "" default also applies when the key maps to null, which keeps documentId non-null.
        documentId = savedInstanceState.getString(KEY_DOCUMENT_ID, "");
        parentFragment = savedInstanceState.getString(KEY_PARENT);
    }
}
