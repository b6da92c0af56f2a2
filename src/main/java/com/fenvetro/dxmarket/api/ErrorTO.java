package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** An error the server reports: a code, a message for the user and a severity. */
public class ErrorTO extends DiffableObject {

    public static final ErrorTO EMPTY = new ErrorTO();

    static {
        EMPTY.setReadOnly();
    }

    private String errorCode = "";
    private String message = "";
    private ErrorTypeEnum type = ErrorTypeEnum.UNDEFINED;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ErrorTypeEnum getType() {
        return type;
    }

    public void setErrorCode(String errorCode) {
        checkReadOnly();
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        checkReadOnly();
        this.message = message;
    }

    public void setType(ErrorTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ErrorTO clone = new ErrorTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ErrorTO to) {
        super.copySelf(to);
        to.errorCode = errorCode;
        to.message = message;
        to.type = type;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ErrorTO other = (ErrorTO) obj;
        errorCode = (String) Util.diff(errorCode, other.errorCode);
        message = (String) Util.diff(message, other.message);
        type = (ErrorTypeEnum) Util.diff(type, other.type);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ErrorTO other = (ErrorTO) obj;
        errorCode = (String) Util.patch(errorCode, other.errorCode);
        message = (String) Util.patch(message, other.message);
        type = (ErrorTypeEnum) Util.patch(type, other.type);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ErrorTO other = (ErrorTO) obj;
        return java.util.Objects.equals(errorCode, other.errorCode)
            && java.util.Objects.equals(message, other.message)
            && java.util.Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), errorCode, message, type);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (type != null) {
            type.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        errorCode = in.readString();
        message = in.readString();
        type = (ErrorTypeEnum) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(errorCode);
        out.writeString(message);
        out.writeCustomSerializable(type);
    }

}
