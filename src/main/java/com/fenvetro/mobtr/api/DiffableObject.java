package com.fenvetro.mobtr.api;

/**
 * A transfer object that can be turned into a diff against a base and patched back.
 * <p>
 * diff(base) turns the object into a diff in place (a read-only object yields a diffed writable
 * copy, so frozen values are never touched): each field equal to the base's becomes null, numbers
 * become differences. patch(base) does the reverse on a diff: null fields take the base's values,
 * numbers are added back. diffEmpty and patchEmpty do the same against the empty instance.
 */
public abstract class DiffableObject extends TransferObject {
    private static final long serialVersionUID = 1L;

    /**
     * The shared, read-only instance with every field at its default.
     */
    public abstract DiffableObject getEmptyInstance();

    protected void diffImpl(DiffableObject base) {
    }

    protected void patchImpl(DiffableObject base) {
    }

    protected void copySelf(DiffableObject to) {
        super.copySelf(to);
    }

    @Override
    public TransferObject diff(TransferObject base) {
        DiffableObject result = (DiffableObject) change();
        result.diffImpl((DiffableObject) base);
        return result;
    }

    @Override
    public TransferObject diffEmpty() {
        return diff(getEmptyInstance());
    }

    @Override
    public void patch(TransferObject base) {
        patchImpl((DiffableObject) base);
    }

    @Override
    public void patchEmpty() {
        patch(getEmptyInstance());
    }
}
