/*
 * Carries one server-reported error as four fields that never start null: three strings defaulting
 * to "" and a type defaulting to UNDEFINED. Setters first call checkReadOnly and then checkIfNull,
 * so they never store null, and a frozen instance such as EMPTY goes through the read-only check.
 * Cloning, diffing, patching, equality and the stream methods each run the superclass step first
 * and then visit the four fields in declaration order. isEmpty and getEmptyInstance both treat the
 * shared EMPTY instance as the blank value.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * An error the server reports: a code the app matches, a message to show, and its type.
 */
public class ErrorTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    /**
     * Shared blank error, returned by getEmptyInstance and compared against by isEmpty; the static
     * block below calls setReadOnly on it at class load.
     */
    public static final ErrorTO EMPTY = new ErrorTO();

    static {
        EMPTY.setReadOnly();
    }

    private String errorCode = "";
    private String message = "";
    /**
     * Starts at UNDEFINED, not null, so setReadOnly can call type.setReadOnly() with no null
     * check.
     */
    private ErrorTypeEnum type = ErrorTypeEnum.UNDEFINED;
    private String parameter = "";

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        checkReadOnly();
        checkIfNull(errorCode);
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        checkReadOnly();
        checkIfNull(message);
        this.message = message;
    }

    public ErrorTypeEnum getType() {
        return type;
    }

    public void setType(ErrorTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    /**
     * A value the error carries for the app to act on (for example a link to open); empty when none.
     */
    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        checkReadOnly();
        checkIfNull(parameter);
        this.parameter = parameter;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ErrorTO clone = new ErrorTO();
        // copySelf copies field references, so the clone shares the same String and type objects
        // with this error.
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ErrorTO to) {
        super.copySelf(to);
        to.errorCode = errorCode;
        to.message = message;
        to.type = type;
        to.parameter = parameter;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // Throws ClassCastException if obj is not an ErrorTO; each field is then replaced by what
        // Util.diff returns for it and the matching base field.
        ErrorTO base = (ErrorTO) obj;
        errorCode = (String) Util.diff(errorCode, base.errorCode);
        message = (String) Util.diff(message, base.message);
        type = (ErrorTypeEnum) Util.diff(type, base.type);
        parameter = (String) Util.diff(parameter, base.parameter);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        // Mirror of diffImpl: the same four fields, in the same order, go through Util.patch with
        // the matching field of obj.
        ErrorTO base = (ErrorTO) obj;
        errorCode = (String) Util.patch(errorCode, base.errorCode);
        message = (String) Util.patch(message, base.message);
        type = (ErrorTypeEnum) Util.patch(type, base.type);
        parameter = (String) Util.patch(parameter, base.parameter);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        // The cast throws ClassCastException whenever super.equals accepts an object that is not
        // an ErrorTO.
        ErrorTO o = (ErrorTO) obj;
        return Objects.equals(errorCode, o.errorCode)
            && Objects.equals(message, o.message)
            && Objects.equals(type, o.type)
            && Objects.equals(parameter, o.parameter);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields that equals compares, so equal errors get equal hashes.
        return Objects.hash(errorCode, message, type, parameter);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        // Freezes the type value too; this runs only when super.setReadOnly() returns true, so the
        // false path leaves type untouched.
        type.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read order must match writeSelf exactly; swapping two string reads would put, say, the
        // message text into errorCode.
        errorCode = in.readString();
        message = in.readString();
        type = (ErrorTypeEnum) in.readCustomSerializable();
        parameter = in.readString();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(errorCode);
        out.writeString(message);
        out.writeCustomSerializable(type);
        out.writeString(parameter);
    }

    @Override
    public String toString() {
        return "ErrorTO{" + "errorCode=" + errorCode + ", " + "message=" + message + ", " + "type=" + type + ", " + "parameter=" + parameter + "}";
    }

    public boolean isEmpty() {
        // True when equals finds every field equal to EMPTY's, that is "", "", UNDEFINED and "",
        // and super.equals also matches.
        return equals(EMPTY);
    }
}
