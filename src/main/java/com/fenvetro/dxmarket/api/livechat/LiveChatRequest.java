/*
 * Requests live chat status for one group id, the only field of this change request. Equality,
 * hashing, cloning and serialization use the group id; diff and patch run only the base class
 * step.
 */
package com.fenvetro.dxmarket.api.livechat;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** Asks whether the live chat group (groupId) serves the user now. */
public class LiveChatRequest extends ChangeRequest {

    public static final LiveChatRequest EMPTY = new LiveChatRequest();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Zero by default, so a request with groupId 0 and base state like EMPTY's is reported empty
     * by isEmpty.
     */
    private int groupId = 0;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        checkReadOnly();
        this.groupId = groupId;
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

    /**
     * The clone gets the same groupId, since it is a plain int.
     */
    protected void copySelf(LiveChatRequest to) {
        super.copySelf(to);
        to.groupId = groupId;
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
        return groupId == other.groupId;
    }

    /**
     * Combines the base hash with groupId, matching what equals compares.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), groupId);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Read and written with the compact int methods; this must stay in step with writeSelf,
        // after the base class state.
        groupId = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(groupId);
    }

}
