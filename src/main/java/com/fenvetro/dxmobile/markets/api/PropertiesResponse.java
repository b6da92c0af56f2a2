/*
 * Carries a MapTO of properties together with the PropertiesRequest it answers, as an
 * UpdateResponse. Both fields start at their shared EMPTY instances, each setter calls
 * checkReadOnly first, and setReadOnly cascades to the map and the request. A clone takes over the
 * same field references, and writeSelf and readSelf both handle the map before the request, so the
 * two must stay in step.
 */
package com.fenvetro.dxmobile.markets.api;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;
import java.util.Objects;

/**
 * The brand's properties: property key to StringTO value.
 */
public class PropertiesResponse extends UpdateResponse {
    public static final PropertiesResponse EMPTY = new PropertiesResponse();

    static {
        EMPTY.setReadOnly();
    }

    private MapTO properties = MapTO.EMPTY;
    private PropertiesRequest request = PropertiesRequest.EMPTY;

    public MapTO getProperties() {
        return properties;
    }

    public void setProperties(MapTO properties) {
        checkReadOnly();
        // A null argument leaves the field at MapTO.EMPTY rather than null.
        this.properties = properties == null ? MapTO.EMPTY : properties;
    }

    @Override
    public ChangeRequest changeRequest() {
        // Stores whatever request.change() returns, so getRequest and getChangeRequest return that
        // object afterwards; the cast assumes the result is still a PropertiesRequest.
        request = (PropertiesRequest) request.change();
        return request;
    }

    @Override
    public ChangeRequest getChangeRequest() {
        return request;
    }

    public PropertiesRequest getRequest() {
        return request;
    }

    public void setRequest(PropertiesRequest request) {
        checkReadOnly();
        checkIfNull(request);
        this.request = request;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        PropertiesResponse clone = new PropertiesResponse();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(PropertiesResponse to) {
        super.copySelf(to);
        // Assigns references, so the clone shares the same MapTO and request objects as the
        // source.
        to.properties = properties;
        to.request = request;
    }

    @Override
    public boolean setReadOnly() {
        // The map and request are marked read-only only when the base call returns true, and the
        // null checks skip any field holding null.
        if (!super.setReadOnly()) {
            return false;
        }
        if (properties != null) {
            properties.setReadOnly();
        }
        if (request != null) {
            request.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // This cast is reached only after super.equals has accepted obj.
        PropertiesResponse other = (PropertiesResponse) obj;
        return Objects.equals(properties, other.properties)
                && Objects.equals(request, other.request);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal responses get equal hashes.
        return Objects.hash(super.hashCode(), properties, request);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        properties = (MapTO) in.readCustomSerializable();
        request = (PropertiesRequest) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(properties);
        out.writeCustomSerializable(request);
    }
}
