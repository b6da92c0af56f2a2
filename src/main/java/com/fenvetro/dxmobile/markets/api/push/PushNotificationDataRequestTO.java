/*
 * Carries one PushAppTO as the payload of a push data request. It follows the same cloning,
 * equality and serialization pattern as the other request types, and also overrides diffImpl and
 * patchImpl so that pushApp is diffed and patched through Util after the base class's part.
 * setPushApp passes the value to checkIfNull before storing it, and setReadOnly freezes the held
 * PushAppTO.
 */
package com.fenvetro.dxmobile.markets.api.push;

import com.fenvetro.dxmarket.api.authentication.PushAppTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Sends the device's push data (device id and push token) so the server can notify the device. */
public class PushNotificationDataRequestTO extends ChangeRequest {

    public static final PushNotificationDataRequestTO EMPTY = new PushNotificationDataRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared PushAppTO.EMPTY; unlike the deposit setters, setPushApp does not map
     * null to EMPTY but passes it to checkIfNull.
     */
    private PushAppTO pushApp = PushAppTO.EMPTY;

    public PushAppTO getPushApp() {
        return pushApp;
    }

    public void setPushApp(PushAppTO pushApp) {
        checkReadOnly();
        checkIfNull(pushApp);
        this.pushApp = pushApp;
    }

    /**
     * True when pushApp equals EMPTY's pushApp and the base comparison with EMPTY holds.
     */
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
        PushNotificationDataRequestTO clone = new PushNotificationDataRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PushNotificationDataRequestTO to) {
        super.copySelf(to);
        to.pushApp = pushApp;
    }

    /**
     * Runs the base diff first, then replaces pushApp with Util.diff of this object's and the
     * other object's pushApp. patchImpl below mirrors it with Util.patch, so both methods must
     * cover the same fields.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        PushNotificationDataRequestTO other = (PushNotificationDataRequestTO) obj;
        pushApp = (PushAppTO) Util.diff(pushApp, other.pushApp);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        PushNotificationDataRequestTO other = (PushNotificationDataRequestTO) obj;
        pushApp = (PushAppTO) Util.patch(pushApp, other.pushApp);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        PushNotificationDataRequestTO other = (PushNotificationDataRequestTO) obj;
        return java.util.Objects.equals(pushApp, other.pushApp);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), pushApp);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        if (pushApp != null) {
            pushApp.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        pushApp = (PushAppTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(pushApp);
    }

}
