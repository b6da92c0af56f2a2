/*
 * Abstract diffable response with no fields of its own: diff and patch do nothing at this level,
 * while serialization and copying just pass through to the superclass. Concrete subclasses supply
 * the ChangeRequest accessors.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public abstract class UpdateResponse extends DiffableObject {
    private static final long serialVersionUID = 2698799279122214324L;

    @Override
    protected Object cloneInternal() {
        return null;
    }

    protected void copySelf(UpdateResponse to) {
        super.copySelf(to);
    }

    @Override
    protected void diffImpl(DiffableObject base) {
    }

    @Override
    protected void patchImpl(DiffableObject diff) {
    }

    public abstract ChangeRequest changeRequest();

    public abstract ChangeRequest getChangeRequest();

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
    }

    @Override
    public String toString() {
        return "UpdateResponse{" + super.toString() + "}";
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
    }
}
