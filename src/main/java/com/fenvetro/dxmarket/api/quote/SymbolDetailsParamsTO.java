/*
 * Describes one chart's inputs as a diffable value: a string id, an instrument, a range, an
 * aggregation period and a list of studies. Each input defaults to the empty or undefined value of
 * its type. Setters check the read-only state, and all except setId also reject null. Diff and
 * patch run field by field through Util. Equality and hashing cover all five fields plus the base
 * class. The stream carries the fields in declaration order after the base fields. Clones share
 * the instrument, range, period and studies objects with their original.
 */
package com.fenvetro.dxmarket.api.quote;

import com.fenvetro.dxmarket.api.ChartAggregationPeriodEnum;
import com.fenvetro.dxmarket.api.ChartRangeEnum;
import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** What one chart asks for: the instrument, range, bar period and studies, under an id of the asker's choosing. */
public class SymbolDetailsParamsTO extends DiffableObject {

    /**
     * Frozen at class load; its setReadOnly also calls setReadOnly on InstrumentTO.EMPTY, the two
     * UNDEFINED values and ListTO.EMPTY.
     */
    public static final SymbolDetailsParamsTO EMPTY = new SymbolDetailsParamsTO();

    static {
        EMPTY.setReadOnly();
    }

    private String id = "";
    /**
     * The four fields below start as shared EMPTY or UNDEFINED values, which are replaced through
     * their setters rather than edited in place.
     */
    private InstrumentTO instrument = InstrumentTO.EMPTY;
    private ChartRangeEnum range = ChartRangeEnum.UNDEFINED;
    private ChartAggregationPeriodEnum period = ChartAggregationPeriodEnum.UNDEFINED;
    private ListTO studies = ListTO.EMPTY;

    public String getId() {
        return id;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public ChartRangeEnum getRange() {
        return range;
    }

    public ChartAggregationPeriodEnum getPeriod() {
        return period;
    }

    public ListTO getStudies() {
        return studies;
    }

    public void setId(String id) {
        checkReadOnly();
        this.id = id;
    }

    public void setInstrument(InstrumentTO instrument) {
        checkReadOnly();
        checkIfNull(instrument);
        this.instrument = instrument;
    }

    public void setRange(ChartRangeEnum range) {
        checkReadOnly();
        checkIfNull(range);
        this.range = range;
    }

    public void setPeriod(ChartAggregationPeriodEnum period) {
        checkReadOnly();
        checkIfNull(period);
        this.period = period;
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
        SymbolDetailsParamsTO clone = new SymbolDetailsParamsTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(SymbolDetailsParamsTO to) {
        super.copySelf(to);
        to.id = id;
        to.instrument = instrument;
        to.range = range;
        to.period = period;
        // Only references are copied, so in-place changes to the studies list or instrument show
        // up in the clone too.
        to.studies = studies;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        SymbolDetailsParamsTO other = (SymbolDetailsParamsTO) obj;
        // Every field is paired with the other object's field in Util.diff, and each result
        // replaces this object's value, so all five fields hold diff results afterwards.
        id = (String) Util.diff(id, other.id);
        instrument = (InstrumentTO) Util.diff(instrument, other.instrument);
        range = (ChartRangeEnum) Util.diff(range, other.range);
        period = (ChartAggregationPeriodEnum) Util.diff(period, other.period);
        studies = (ListTO) Util.diff(studies, other.studies);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        SymbolDetailsParamsTO other = (SymbolDetailsParamsTO) obj;
        // Patch walks the same five fields in the same order as diffImpl, each taking the result
        // of Util.patch.
        id = (String) Util.patch(id, other.id);
        instrument = (InstrumentTO) Util.patch(instrument, other.instrument);
        range = (ChartRangeEnum) Util.patch(range, other.range);
        period = (ChartAggregationPeriodEnum) Util.patch(period, other.period);
        studies = (ListTO) Util.patch(studies, other.studies);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        SymbolDetailsParamsTO other = (SymbolDetailsParamsTO) obj;
        // All five fields must match, along with whatever super.equals compares.
        return java.util.Objects.equals(id, other.id)
            && java.util.Objects.equals(instrument, other.instrument)
            && java.util.Objects.equals(range, other.range)
            && java.util.Objects.equals(period, other.period)
            && java.util.Objects.equals(studies, other.studies);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping equal params in the same hash bucket.
        return java.util.Objects.hash(super.hashCode(), id, instrument, range, period, studies);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // The id is a String and needs no freezing. Each of the other four fields is frozen in
        // turn, and any null one is skipped.
        if (instrument != null) {
            instrument.setReadOnly();
        }
        if (range != null) {
            range.setReadOnly();
        }
        if (period != null) {
            period.setReadOnly();
        }
        if (studies != null) {
            studies.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The id goes first as a plain string, then instrument, range, period and studies;
        // writeSelf writes them in the same sequence.
        id = in.readString();
        instrument = (InstrumentTO) in.readCustomSerializable();
        range = (ChartRangeEnum) in.readCustomSerializable();
        period = (ChartAggregationPeriodEnum) in.readCustomSerializable();
        studies = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(id);
        out.writeCustomSerializable(instrument);
        out.writeCustomSerializable(range);
        out.writeCustomSerializable(period);
        out.writeCustomSerializable(studies);
    }

}
