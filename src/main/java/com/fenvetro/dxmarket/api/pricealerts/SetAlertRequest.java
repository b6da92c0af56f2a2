/*
 * Holds one alert change request: an action, an instrument symbol and the alert data. The request
 * can be frozen, cloned, compared, diffed, patched and moved through the custom streams field by
 * field. A shared read-only EMPTY instance supplies the defaults, and isEmpty compares against it
 * by value. Setters refuse to run once the object is read-only. A clone copies field references,
 * so it shares its AlertTO with the original.
 */
package com.fenvetro.dxmarket.api.pricealerts;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Creates, changes or deletes an alert of an instrument. */
public class SetAlertRequest extends ChangeRequest {

    /**
     * Built from the field defaults below and frozen in the static block. getEmptyInstance and
     * isEmpty both use it, so changing a default here changes what counts as an empty request.
     */
    public static final SetAlertRequest EMPTY = new SetAlertRequest();

    static {
        EMPTY.setReadOnly();
    }

    private ActionTypeEnum action = ActionTypeEnum.UNDEFINED;
    private String symbol = "";
    private AlertTO alert = AlertTO.EMPTY;

    public ActionTypeEnum getAction() {
        return action;
    }

    public String getSymbol() {
        return symbol;
    }

    public AlertTO getAlert() {
        return alert;
    }

    public void setAction(ActionTypeEnum action) {
        checkReadOnly();
        checkIfNull(action);
        this.action = action;
    }

    public void setSymbol(String symbol) {
        checkReadOnly();
        this.symbol = symbol;
    }

    public void setAlert(AlertTO alert) {
        checkReadOnly();
        checkIfNull(alert);
        this.alert = alert;
    }

    @Override
    public boolean isEmpty() {
        // Compares by value, not identity: a new request whose action, symbol and alert (and base
        // fields) were never changed equals EMPTY and reports true, and setting any of them to a
        // different value makes it false.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        SetAlertRequest clone = new SetAlertRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SetAlertRequest to) {
        super.copySelf(to);
        to.action = action;
        to.symbol = symbol;
        // Copies references only, so the clone and this request share one AlertTO, and freezing
        // that alert through either of them freezes it for both.
        to.alert = alert;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        SetAlertRequest other = (SetAlertRequest) obj;
        // Each field is paired with the other request's field in Util.diff, and the result
        // replaces this object's own value, so this request ends up holding the diff rather than
        // its earlier state.
        action = (ActionTypeEnum) Util.diff(action, other.action);
        symbol = (String) Util.diff(symbol, other.symbol);
        alert = (AlertTO) Util.diff(alert, other.alert);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        SetAlertRequest other = (SetAlertRequest) obj;
        action = (ActionTypeEnum) Util.patch(action, other.action);
        symbol = (String) Util.patch(symbol, other.symbol);
        alert = (AlertTO) Util.patch(alert, other.alert);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // This cast is reached only after super.equals returned true; if that accepted an object
        // of another class, a ClassCastException would follow here.
        SetAlertRequest other = (SetAlertRequest) obj;
        return java.util.Objects.equals(action, other.action)
            && java.util.Objects.equals(symbol, other.symbol)
            && java.util.Objects.equals(alert, other.alert);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so two requests that compare equal also hash alike.
        return java.util.Objects.hash(super.hashCode(), action, symbol, alert);
    }

    @Override
    public boolean setReadOnly() {
        // When the base class reports false, the action and alert are left untouched and false is
        // returned.
        if (!super.setReadOnly()) {
            return false;
        }
        if (action != null) {
            action.setReadOnly();
        }
        if (alert != null) {
            alert.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in exactly the order writeSelf writes (base fields, action, symbol, alert);
        // changing the order in one method without the other misaligns every later field on the
        // stream.
        action = (ActionTypeEnum) in.readCustomSerializable();
        symbol = in.readString();
        alert = (AlertTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(action);
        out.writeString(symbol);
        out.writeCustomSerializable(alert);
    }

}
