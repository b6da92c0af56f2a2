/*
 * Holds a symbol's chart as a diffable transfer object: parallel per-bar lists for timestamps,
 * open, high, low and close prices and volumes, plus the period, the study list, the bar count and
 * the version. Every object setter passes its argument through checkIfNull, while the two ints are
 * set without checks. Diff, patch, copy and equality handle all ten fields alike, readSelf and
 * writeSelf share one fixed field order, and setReadOnly passes the flag down to each nested
 * object.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.DoubleListTO;
import com.fenvetro.mobtr.api.IntListTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.TransferObject;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/**
 * The chart data of a symbol: its version grows with every change, dataLength is the number of
 * bars. Bar i has its start time in seconds (timestamps), its prices (NaN when missing) and its
 * volume; studies holds a ChartStudyTO per requested study, its values aligned to the bars' end.
 */
public class ChartTO extends DiffableObject {

    /**
     * Returned by getEmptyInstance and marked read-only in the static block straight after it is
     * built.
     */
    public static final ChartTO EMPTY = new ChartTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * The setter stores whatever it is given; the growth described above is left to the code that
     * fills the chart.
     */
    private int objectVersion = 0;
    /**
     * Stored apart from the lists and not checked against them: with dataLength 3, bars are read
     * at indices 0 to 2 of timestamps, each price list and volumes.
     */
    private int dataLength = 0;
    private ChartAggregationPeriodEnum aggregationPeriod = ChartAggregationPeriodEnum.UNDEFINED;
    /**
     * Start times in seconds fit an int, unlike milliseconds since the epoch.
     */
    private IntListTO timestamps = IntListTO.EMPTY;
    private DoubleListTO openPrices = DoubleListTO.EMPTY;
    private DoubleListTO highPrices = DoubleListTO.EMPTY;
    private DoubleListTO lowPrices = DoubleListTO.EMPTY;
    private DoubleListTO closePrices = DoubleListTO.EMPTY;
    private IntListTO volumes = IntListTO.EMPTY;
    private ListTO studies = ListTO.EMPTY;

    public int getObjectVersion() {
        return objectVersion;
    }

    public int getDataLength() {
        return dataLength;
    }

    public ChartAggregationPeriodEnum getAggregationPeriod() {
        return aggregationPeriod;
    }

    public IntListTO getTimestamps() {
        return timestamps;
    }

    public DoubleListTO getOpenPrices() {
        return openPrices;
    }

    public DoubleListTO getHighPrices() {
        return highPrices;
    }

    public DoubleListTO getLowPrices() {
        return lowPrices;
    }

    public DoubleListTO getClosePrices() {
        return closePrices;
    }

    public IntListTO getVolumes() {
        return volumes;
    }

    public ListTO getStudies() {
        return studies;
    }

    public void setObjectVersion(int objectVersion) {
        checkReadOnly();
        this.objectVersion = objectVersion;
    }

    public void setDataLength(int dataLength) {
        checkReadOnly();
        this.dataLength = dataLength;
    }

    public void setAggregationPeriod(ChartAggregationPeriodEnum aggregationPeriod) {
        checkReadOnly();
        // The period starts as UNDEFINED rather than null, and this check keeps it non-null
        // through the setter.
        checkIfNull(aggregationPeriod);
        this.aggregationPeriod = aggregationPeriod;
    }

    public void setTimestamps(IntListTO timestamps) {
        checkReadOnly();
        checkIfNull(timestamps);
        this.timestamps = timestamps;
    }

    public void setOpenPrices(DoubleListTO openPrices) {
        checkReadOnly();
        checkIfNull(openPrices);
        this.openPrices = openPrices;
    }

    public void setHighPrices(DoubleListTO highPrices) {
        checkReadOnly();
        checkIfNull(highPrices);
        this.highPrices = highPrices;
    }

    public void setLowPrices(DoubleListTO lowPrices) {
        checkReadOnly();
        checkIfNull(lowPrices);
        this.lowPrices = lowPrices;
    }

    public void setClosePrices(DoubleListTO closePrices) {
        checkReadOnly();
        checkIfNull(closePrices);
        this.closePrices = closePrices;
    }

    public void setVolumes(IntListTO volumes) {
        checkReadOnly();
        checkIfNull(volumes);
        this.volumes = volumes;
    }

    public void setStudies(ListTO studies) {
        checkReadOnly();
        checkIfNull(studies);
        this.studies = studies;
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

    /**
     * Copies references, so a clone shares every list with the original; giving one of them a new
     * list leaves the other untouched.
     */
    protected void copySelf(ChartTO to) {
        super.copySelf(to);
        to.objectVersion = objectVersion;
        to.dataLength = dataLength;
        to.aggregationPeriod = aggregationPeriod;
        to.timestamps = timestamps;
        to.openPrices = openPrices;
        to.highPrices = highPrices;
        to.lowPrices = lowPrices;
        to.closePrices = closePrices;
        to.volumes = volumes;
        to.studies = studies;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        ChartTO other = (ChartTO) obj;
        objectVersion = Util.diff(objectVersion, other.objectVersion);
        dataLength = Util.diff(dataLength, other.dataLength);
        aggregationPeriod = (ChartAggregationPeriodEnum) Util.diff(aggregationPeriod, other.aggregationPeriod);
        timestamps = (IntListTO) Util.diff(timestamps, other.timestamps);
        openPrices = (DoubleListTO) Util.diff(openPrices, other.openPrices);
        highPrices = (DoubleListTO) Util.diff(highPrices, other.highPrices);
        lowPrices = (DoubleListTO) Util.diff(lowPrices, other.lowPrices);
        closePrices = (DoubleListTO) Util.diff(closePrices, other.closePrices);
        volumes = (IntListTO) Util.diff(volumes, other.volumes);
        studies = (ListTO) Util.diff(studies, other.studies);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        // A field added to the class needs a line here and in diffImpl, copySelf, equals,
        // setReadOnly, readSelf and writeSelf, or it drops out of that step.
        super.patchImpl(obj);
        ChartTO other = (ChartTO) obj;
        objectVersion = Util.patch(objectVersion, other.objectVersion);
        dataLength = Util.patch(dataLength, other.dataLength);
        aggregationPeriod = (ChartAggregationPeriodEnum) Util.patch(aggregationPeriod, other.aggregationPeriod);
        timestamps = (IntListTO) Util.patch(timestamps, other.timestamps);
        openPrices = (DoubleListTO) Util.patch(openPrices, other.openPrices);
        highPrices = (DoubleListTO) Util.patch(highPrices, other.highPrices);
        lowPrices = (DoubleListTO) Util.patch(lowPrices, other.lowPrices);
        closePrices = (DoubleListTO) Util.patch(closePrices, other.closePrices);
        volumes = (IntListTO) Util.patch(volumes, other.volumes);
        studies = (ListTO) Util.patch(studies, other.studies);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Compares every field, with the lists compared by their own equals through
        // Objects.equals.
        ChartTO other = (ChartTO) obj;
        return objectVersion == other.objectVersion
            && dataLength == other.dataLength
            && java.util.Objects.equals(aggregationPeriod, other.aggregationPeriod)
            && java.util.Objects.equals(timestamps, other.timestamps)
            && java.util.Objects.equals(openPrices, other.openPrices)
            && java.util.Objects.equals(highPrices, other.highPrices)
            && java.util.Objects.equals(lowPrices, other.lowPrices)
            && java.util.Objects.equals(closePrices, other.closePrices)
            && java.util.Objects.equals(volumes, other.volumes)
            && java.util.Objects.equals(studies, other.studies);
    }

    @Override
    public int hashCode() {
        // Hashes only five of the compared fields, so equal charts still hash alike, while charts
        // that differ only in open, high or low prices, volumes or studies share a hash.
        return java.util.Objects.hash(super.hashCode(), objectVersion, dataLength, aggregationPeriod, timestamps, closePrices);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The period enum is frozen too, since it sits in the same TransferObject array; null
        // entries are skipped.
        for (TransferObject field : new TransferObject[] {aggregationPeriod, timestamps, openPrices, highPrices, lowPrices, closePrices, volumes, studies}) {
            if (field != null) {
                field.setReadOnly();
            }
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The order is version, length, period, timestamps, open, high, low, close, volumes and
        // studies, matching writeSelf; the two ints use the compact form and the rest are cast
        // back to their field types. Fields are assigned directly, so the setters' read-only and
        // null checks do not run here.
        objectVersion = in.readCompactInt();
        dataLength = in.readCompactInt();
        aggregationPeriod = (ChartAggregationPeriodEnum) in.readCustomSerializable();
        timestamps = (IntListTO) in.readCustomSerializable();
        openPrices = (DoubleListTO) in.readCustomSerializable();
        highPrices = (DoubleListTO) in.readCustomSerializable();
        lowPrices = (DoubleListTO) in.readCustomSerializable();
        closePrices = (DoubleListTO) in.readCustomSerializable();
        volumes = (IntListTO) in.readCustomSerializable();
        studies = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // Any reordering here must be matched in readSelf, or every field after the change is read
        // into the wrong slot.
        out.writeCompactInt(objectVersion);
        out.writeCompactInt(dataLength);
        out.writeCustomSerializable(aggregationPeriod);
        out.writeCustomSerializable(timestamps);
        out.writeCustomSerializable(openPrices);
        out.writeCustomSerializable(highPrices);
        out.writeCustomSerializable(lowPrices);
        out.writeCustomSerializable(closePrices);
        out.writeCustomSerializable(volumes);
        out.writeCustomSerializable(studies);
    }

}
