/*
 * Describes a pass-through call as four fields packed into a ChangeRequest: service name, path,
 * body and parameter map. Every setter turns null into an empty string or MapTO.EMPTY, so values
 * set through them are non-null, and isEmpty compares the whole object with the read-only EMPTY
 * instance. Cloning copies the four references, and setReadOnly marks the parameter map read-only
 * with the request. readSelf must read the three strings and then the map in the order writeSelf
 * writes them.
 */
package com.fenvetro.dxmobile.markets.api.rest;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.struct.MapTO;
import java.io.IOException;
import java.util.Objects;

/**
 * A request the server passes on to another service: the service, the path there (it may start with
 * a "{service.url}" placeholder the server resolves), the body and the parameters.
 */
public class FreeFormRequest extends ChangeRequest {
    /**
     * Shared read-only default, also the starting request of FreeFormResponse.
     */
    public static final FreeFormRequest EMPTY = new FreeFormRequest();

    static {
        EMPTY.setReadOnly();
    }

    private String serviceName = "";
    private String requestPath = "";
    private String body = "";
    /**
     * Starts as the shared MapTO.EMPTY, so a fresh request and EMPTY hold the same map instance.
     */
    private MapTO params = MapTO.EMPTY;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        checkReadOnly();
        this.serviceName = serviceName == null ? "" : serviceName;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public void setRequestPath(String requestPath) {
        checkReadOnly();
        this.requestPath = requestPath == null ? "" : requestPath;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        checkReadOnly();
        this.body = body == null ? "" : body;
    }

    public MapTO getParams() {
        return params;
    }

    public void setParams(MapTO params) {
        checkReadOnly();
        this.params = params == null ? MapTO.EMPTY : params;
    }

    @Override
    public boolean isEmpty() {
        // True for a request whose three strings are empty and whose params equal MapTO.EMPTY,
        // given equal superclass state. Setting the path to null still leaves it empty, because
        // the setter stores an empty string.
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        FreeFormRequest clone = new FreeFormRequest();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(FreeFormRequest to) {
        super.copySelf(to);
        to.serviceName = serviceName;
        to.requestPath = requestPath;
        to.body = body;
        // The map reference is shared with the clone, so a change made in place to that map is
        // seen through both objects.
        to.params = params;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Marking the request read-only also marks its parameter map read-only; for a fresh
        // request that map is the shared MapTO.EMPTY.
        if (params != null) {
            params.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        FreeFormRequest other = (FreeFormRequest) obj;
        return Objects.equals(serviceName, other.serviceName)
                && Objects.equals(requestPath, other.requestPath)
                && Objects.equals(body, other.body)
                && Objects.equals(params, other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), serviceName, requestPath, body, params);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        serviceName = in.readString();
        requestPath = in.readString();
        body = in.readString();
        params = (MapTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(serviceName);
        out.writeString(requestPath);
        out.writeString(body);
        out.writeCustomSerializable(params);
    }
}
