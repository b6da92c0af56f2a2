/*
 * Holds one chart study as a diffable transfer object, with plain getters and setters, a shared
 * EMPTY instance, field-by-field diff and patch, and a fixed binary layout. Every setter calls
 * checkReadOnly first, and setReadOnly passes the flag on to the values list.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.DoubleListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/**
 * One study (indicator) line of a chart: its name, whether it overlays the price chart or has an
 * area of its own, the palette code of its color and its values (NaN where it has none).
 */
public class ChartStudyTO extends DiffableObject {

    /**
     * Returned by getEmptyInstance and made read-only in the static block right after it is built.
     */
    public static final ChartStudyTO EMPTY = new ChartStudyTO();

    static {
        EMPTY.setReadOnly();
    }

    private String name = "";
    private boolean overlaying;
    private int colorCode;
    private DoubleListTO values = DoubleListTO.EMPTY;

    public String getName() {
        return name;
    }

    public boolean isOverlaying() {
        return overlaying;
    }

    public int getColorCode() {
        return colorCode;
    }

    public DoubleListTO getValues() {
        return values;
    }

    public void setName(String name) {
        checkReadOnly();
        this.name = name;
    }

    public void setOverlaying(boolean overlaying) {
        checkReadOnly();
        this.overlaying = overlaying;
    }

    public void setColorCode(int colorCode) {
        checkReadOnly();
        this.colorCode = colorCode;
    }

    /**
     * Only values goes through a null check; name may be set to null, and equals and hashCode
     * handle that through Objects.
     */
    public void setValues(DoubleListTO values) {
        checkReadOnly();
        checkIfNull(values);
        this.values = values;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        ChartStudyTO clone = new ChartStudyTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies the values reference, so a clone shares the same list until one of them is given a
     * new list.
     */
    protected void copySelf(ChartStudyTO to) {
        super.copySelf(to);
        to.name = name;
        to.overlaying = overlaying;
        to.colorCode = colorCode;
        to.values = values;
    }

    /**
     * The flag is sent whole; name and values become null when unchanged.
     */
    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ChartStudyTO other = (ChartStudyTO) obj;
        name = (String) Util.diff(name, other.name);
        colorCode = Util.diff(colorCode, other.colorCode);
        values = (DoubleListTO) Util.diff(values, other.values);
    }

    /**
     * Mirrors diffImpl field for field: a patch changes name, colorCode and values and leaves
     * overlaying as it is.
     */
    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        ChartStudyTO other = (ChartStudyTO) obj;
        name = (String) Util.patch(name, other.name);
        colorCode = Util.patch(colorCode, other.colorCode);
        values = (DoubleListTO) Util.patch(values, other.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ChartStudyTO other = (ChartStudyTO) obj;
        return java.util.Objects.equals(name, other.name)
            && overlaying == other.overlaying
            && colorCode == other.colorCode
            && java.util.Objects.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), name, overlaying, colorCode, values);
    }

    @Override
    public boolean setReadOnly() {
        // When super.setReadOnly returns false, the values list is left untouched and false is
        // passed on.
        if (!super.setReadOnly()) {
            return false;
        }
        if (values != null) {
            values.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        // Reads name, flag, colour code and values in exactly the order writeSelf writes them;
        // changing one order without the other misreads every later field.
        super.readSelf(in);
        name = in.readString();
        overlaying = in.readBoolean();
        colorCode = in.readCompactInt();
        values = (DoubleListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(name);
        out.writeBoolean(overlaying);
        out.writeCompactInt(colorCode);
        out.writeCustomSerializable(values);
    }

}
