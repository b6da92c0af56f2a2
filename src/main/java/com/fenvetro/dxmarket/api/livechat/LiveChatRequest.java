package com.fenvetro.dxmarket.api.livechat;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks which live chat group serves the user. */
public class LiveChatRequest extends ChangeRequest {

    public static final LiveChatRequest EMPTY = new LiveChatRequest();

    static {
        EMPTY.setReadOnly();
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
        LiveChatRequest clone = new LiveChatRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(LiveChatRequest to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        LiveChatRequest other = (LiveChatRequest) obj;
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        LiveChatRequest other = (LiveChatRequest) obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        LiveChatRequest other = (LiveChatRequest) obj;
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode());
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }

}
