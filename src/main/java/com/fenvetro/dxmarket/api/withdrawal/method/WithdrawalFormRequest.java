/*
 * Bundles one form per withdrawal method into a single request. Each field starts at its form's
 * EMPTY, and each setter runs checkReadOnly and checkIfNull before storing. The three forms move
 * together in the order wire transfer, WebMoney, UnionPay through copying, diffing, patching,
 * comparing, hashing and the stream form, and setReadOnly freezes them along with the request.
 * isEmpty compares with the frozen EMPTY, so a request whose three forms equal their EMPTY
 * instances and whose base part matches counts as empty.
 */
package com.fenvetro.dxmarket.api.withdrawal.method;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Sends a filled withdrawal form to the back office; the form of the chosen method is set, the others stay EMPTY. */
public class WithdrawalFormRequest extends ChangeRequest {

    public static final WithdrawalFormRequest EMPTY = new WithdrawalFormRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Each form defaults to its own EMPTY, so a method the client never filled compares equal to
     * that form's EMPTY.
     */
    private WithdrawalMethodWireTransferTO wireTransfer = WithdrawalMethodWireTransferTO.EMPTY;
    private WithdrawalMethodWebMoneyTO webMoney = WithdrawalMethodWebMoneyTO.EMPTY;
    private WithdrawalMethodUnionPayTO unionPay = WithdrawalMethodUnionPayTO.EMPTY;

    public WithdrawalMethodWireTransferTO getWireTransfer() {
        return wireTransfer;
    }

    public WithdrawalMethodWebMoneyTO getWebMoney() {
        return webMoney;
    }

    public WithdrawalMethodUnionPayTO getUnionPay() {
        return unionPay;
    }

    public void setWireTransfer(WithdrawalMethodWireTransferTO wireTransfer) {
        checkReadOnly();
        // Unlike the string setters of the forms, this one passes its argument through checkIfNull
        // as well as checkReadOnly.
        checkIfNull(wireTransfer);
        this.wireTransfer = wireTransfer;
    }

    public void setWebMoney(WithdrawalMethodWebMoneyTO webMoney) {
        checkReadOnly();
        checkIfNull(webMoney);
        this.webMoney = webMoney;
    }

    public void setUnionPay(WithdrawalMethodUnionPayTO unionPay) {
        checkReadOnly();
        checkIfNull(unionPay);
        this.unionPay = unionPay;
    }

    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        WithdrawalFormRequest clone = new WithdrawalFormRequest();
        copySelf(clone);
        return clone;
    }

    /**
     * The clone keeps references to the same three form objects; they are not copied.
     */
    protected void copySelf(WithdrawalFormRequest to) {
        super.copySelf(to);
        to.wireTransfer = wireTransfer;
        to.webMoney = webMoney;
        to.unionPay = unionPay;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        // Runs the base diff first, then replaces each form with Util.diff of its own value and
        // the other request's, one field at a time.
        super.diffImpl(obj);
        WithdrawalFormRequest other = (WithdrawalFormRequest) obj;
        wireTransfer = (WithdrawalMethodWireTransferTO) Util.diff(wireTransfer, other.wireTransfer);
        webMoney = (WithdrawalMethodWebMoneyTO) Util.diff(webMoney, other.webMoney);
        unionPay = (WithdrawalMethodUnionPayTO) Util.diff(unionPay, other.unionPay);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // Mirrors diffImpl: each form becomes Util.patch of its value and the other's, over the
        // same fields in the same order.
        super.patchImpl(obj);
        WithdrawalFormRequest other = (WithdrawalFormRequest) obj;
        wireTransfer = (WithdrawalMethodWireTransferTO) Util.patch(wireTransfer, other.wireTransfer);
        webMoney = (WithdrawalMethodWebMoneyTO) Util.patch(webMoney, other.webMoney);
        unionPay = (WithdrawalMethodUnionPayTO) Util.patch(unionPay, other.unionPay);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        WithdrawalFormRequest other = (WithdrawalFormRequest) obj;
        return java.util.Objects.equals(wireTransfer, other.wireTransfer)
            && java.util.Objects.equals(webMoney, other.webMoney)
            && java.util.Objects.equals(unionPay, other.unionPay);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), wireTransfer, webMoney, unionPay);
    }

    @Override
    public boolean setReadOnly() {
        // The forms are frozen only once super.setReadOnly has returned true; otherwise false is
        // passed on and the forms stay as they are.
        if (!super.setReadOnly()) {
            return false;
        }
        if (wireTransfer != null) {
            wireTransfer.setReadOnly();
        }
        if (webMoney != null) {
            webMoney.setReadOnly();
        }
        if (unionPay != null) {
            unionPay.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The order wire transfer, WebMoney, UnionPay must match writeSelf exactly; a form read
        // into the wrong slot fails its cast with ClassCastException.
        wireTransfer = (WithdrawalMethodWireTransferTO) in.readCustomSerializable();
        webMoney = (WithdrawalMethodWebMoneyTO) in.readCustomSerializable();
        unionPay = (WithdrawalMethodUnionPayTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(wireTransfer);
        out.writeCustomSerializable(webMoney);
        out.writeCustomSerializable(unionPay);
    }

}
