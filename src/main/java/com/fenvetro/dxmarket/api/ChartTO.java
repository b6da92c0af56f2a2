package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** The chart data of a symbol: its version grows with every change, dataLength is the number of bars. */
public class ChartTO extends DiffableObject {

    public static final ChartTO EMPTY = new ChartTO();

    static {
        EMPTY.setReadOnly();
    }

    private int objectVersion = 0;
    private int dataLength = 0;

    public int getObjectVersion() {
        return objectVersion;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setObjectVersion(int objectVersion) {
        checkReadOnly();
        this.objectVersion = objectVersion;
    }

    public void setDataLength(int dataLength) {
        checkReadOnly();
        this.dataLength = dataLength;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ChartTO clone = new ChartTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(ChartTO to) {
        super.copySelf(to);
        to.objectVersion = objectVersion;
        to.dataLength = dataLength;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ChartTO other = (ChartTO) obj;
        objectVersion = Util.diff(objectVersion, other.objectVersion);
        dataLength = Util.diff(dataLength, other.dataLength);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ChartTO other = (ChartTO) obj;
        objectVersion = Util.patch(objectVersion, other.objectVersion);
        dataLength = Util.patch(dataLength, other.dataLength);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ChartTO other = (ChartTO) obj;
        return objectVersion == other.objectVersion
            && dataLength == other.dataLength;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), objectVersion, dataLength);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        objectVersion = in.readCompactInt();
        dataLength = in.readCompactInt();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCompactInt(objectVersion);
        out.writeCompactInt(dataLength);
    }

}
