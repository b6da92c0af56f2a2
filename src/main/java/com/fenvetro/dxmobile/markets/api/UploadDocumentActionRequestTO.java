/*
 * Carries one document-upload step as a change request. It holds a data string, naming fields
 * (document name, file name, title, extra), a DocumentTypeEnum, a chunk index and a chunk count,
 * and two flags for overwriting and cancelling. Each field starts blank: the strings at "", the
 * type at UNKNOWN, the numbers at 0 and the flags at false, so a fresh instance's own fields all
 * match EMPTY's. Setters call checkReadOnly first. All ten fields take part in cloning, equality,
 * hashing and the wire format, which writeSelf and readSelf must keep in the same order.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;
import java.util.Objects;

/**
 * One chunk of a document upload (base64 data, its index out of the chunks), with what the document
 * is (kind, file name, title, extra such as the requested document id) and whether it replaces
 * an uploaded one; or, with cancel set, the end of an upload in progress.
 */
public class UploadDocumentActionRequestTO extends ChangeRequest {
    /**
     * Shared blank instance that isEmpty compares against, made read-only once in the static
     * block.
     */
    public static final UploadDocumentActionRequestTO EMPTY = new UploadDocumentActionRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private String data = "";
    private String documentName = "";
    private String fileName = "";
    private String title = "";
    private DocumentTypeEnum documentType = DocumentTypeEnum.UNKNOWN;
    private String extra = "";
    /**
     * chunkIndex and chunksAmount are plain ints with no range check in this class, so any values,
     * including negative ones, are stored and sent as given.
     */
    private int chunkIndex = 0;
    private int chunksAmount = 0;
    private boolean overwriteExisted = false;
    private boolean cancel = false;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        checkReadOnly();
        // Null becomes "", so a cleared field still matches EMPTY in equals.
        this.data = data == null ? "" : data;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        checkReadOnly();
        this.documentName = documentName == null ? "" : documentName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        checkReadOnly();
        this.fileName = fileName == null ? "" : fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        checkReadOnly();
        this.title = title == null ? "" : title;
    }

    public DocumentTypeEnum getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentTypeEnum documentType) {
        checkReadOnly();
        // Unlike the string setters, this stores null as given instead of falling back to UNKNOWN;
        // setReadOnly and equals both tolerate a null type.
        this.documentType = documentType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        checkReadOnly();
        this.extra = extra == null ? "" : extra;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public void setChunkIndex(int chunkIndex) {
        checkReadOnly();
        // The index is not checked against chunksAmount, so an index of 5 with an amount of 3 is
        // accepted as is.
        this.chunkIndex = chunkIndex;
    }

    public int getChunksAmount() {
        return chunksAmount;
    }

    public void setChunksAmount(int chunksAmount) {
        checkReadOnly();
        this.chunksAmount = chunksAmount;
    }

    public boolean isOverwriteExisted() {
        return overwriteExisted;
    }

    public void setOverwriteExisted(boolean overwriteExisted) {
        checkReadOnly();
        this.overwriteExisted = overwriteExisted;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        checkReadOnly();
        this.cancel = cancel;
    }

    @Override
    public boolean isEmpty() {
        // Returns true only when all ten fields and the base state match EMPTY; for example,
        // setting only chunksAmount to 3 makes this false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        UploadDocumentActionRequestTO clone = new UploadDocumentActionRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(UploadDocumentActionRequestTO to) {
        super.copySelf(to);
        // Copies field by field: the strings and the enum are shared references, while the ints
        // and flags are copied by value.
        to.data = data;
        to.documentName = documentName;
        to.fileName = fileName;
        to.title = title;
        to.documentType = documentType;
        to.extra = extra;
        to.chunkIndex = chunkIndex;
        to.chunksAmount = chunksAmount;
        to.overwriteExisted = overwriteExisted;
        to.cancel = cancel;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Only the document type is cascaded, since the other fields are strings and primitives; a
        // null type is skipped.
        if (documentType != null) {
            documentType.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        UploadDocumentActionRequestTO other = (UploadDocumentActionRequestTO) obj;
        return Objects.equals(data, other.data)
                && Objects.equals(documentName, other.documentName)
                && Objects.equals(fileName, other.fileName)
                && Objects.equals(title, other.title)
                && Objects.equals(documentType, other.documentType)
                && Objects.equals(extra, other.extra)
                && chunkIndex == other.chunkIndex
                && chunksAmount == other.chunksAmount
                && overwriteExisted == other.overwriteExisted
                && cancel == other.cancel;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, after the base hash.
        return Objects.hash(super.hashCode(), data, documentName, fileName, title, documentType, extra, chunkIndex, chunksAmount, overwriteExisted, cancel);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        data = in.readString();
        documentName = in.readString();
        fileName = in.readString();
        title = in.readString();
        // The document type sits between title and extra on the wire, so moving a read or write on
        // only one side shifts every field after it.
        documentType = (DocumentTypeEnum) in.readCustomSerializable();
        extra = in.readString();
        // Both sides use the compact int encoding for the chunk numbers; switching one side to
        // another int format would misread the two flags that follow.
        chunkIndex = in.readCompactInt();
        chunksAmount = in.readCompactInt();
        overwriteExisted = in.readBoolean();
        cancel = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(data);
        out.writeString(documentName);
        out.writeString(fileName);
        out.writeString(title);
        out.writeCustomSerializable(documentType);
        out.writeString(extra);
        out.writeCompactInt(chunkIndex);
        out.writeCompactInt(chunksAmount);
        out.writeBoolean(overwriteExisted);
        out.writeBoolean(cancel);
    }
}
