/*
 * Serves as the request half of a properties exchange and adds no fields of its own, so cloning,
 * equality and the read and write format all come from ChangeRequest, with each override only
 * handing on to the base class.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import java.io.IOException;

/**
 * Asks for the brand's properties (links and feature flags).
 */
public class PropertiesRequest extends ChangeRequest {
    /**
     * Shared default instance, made read-only once in the static block below.
     */
    public static final PropertiesRequest EMPTY = new PropertiesRequest();

    static {
        EMPTY.setReadOnly();
    }


    @Override
    public boolean isEmpty() {
        // With no fields of its own, emptiness depends only on the base state compared against
        // EMPTY.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PropertiesRequest clone = new PropertiesRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PropertiesRequest to) {
        super.copySelf(to);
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
