package com.fenvetro.mobtr.api;

import java.io.IOException;

/**
 * A request a live object sends to the server. It carries the id of its live object, which the
 * server echoes in the response's request so the answer reaches the right object. The id is not
 * part of equality and survives diff and patch.
 */
public abstract class ChangeRequest extends DiffableObject {
    private static final long serialVersionUID = 1L;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        checkReadOnly();
        this.id = id;
    }

    public abstract boolean isEmpty();

    protected void copySelf(ChangeRequest to) {
        super.copySelf(to);
        to.id = id;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        id = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(id);
    }

    @Override
    public String toString() {
        return "ChangeRequest{id=" + id + "}";
    }
}
