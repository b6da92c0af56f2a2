/*
 * Models an order as a DiffableObject whose fields give its instrument, order type, position
 * effect, stop type, price, size, margin figures and two nested OrderTO children for stop-loss and
 * take-profit. copySelf, equals, hashCode, readSelf and writeSelf cover all fields in declaration
 * order, after the superclass's state. orEmpty, sameOrder and nestedHash map a null child to
 * EMPTY, so diffing, equality, hashing and the enabled checks treat null and EMPTY alike.
 * formatSize turns a LongDecimal size into text with sizePrecision decimals.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** An order: its instrument, type, price and size, and its attached stop-loss and take-profit orders (EMPTY when none). */
public class OrderTO extends DiffableObject {

    public static final OrderTO EMPTY = new OrderTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * orderId and positionCode start empty, and their setters refuse null through checkIfNull.
     */
    private String orderId = "";
    private String positionCode = "";
    private InstrumentTO instrument = InstrumentTO.EMPTY;
    private OrderTypeEnum type = OrderTypeEnum.UNDEFINED;
    /**
     * positionEffect, stopTypeEnum, floatingProfitLoss, requiredMargin and convertRate have no
     * setters here; only copySelf, diffImpl, patchImpl and readSelf change them.
     */
    private PositionEffectEnum positionEffect = PositionEffectEnum.UNDEFINED;
    private StopTypeEnum stopTypeEnum = StopTypeEnum.UNDEFINED;
    /**
     * price, size and the margin figures are LongDecimal longs starting at LongDecimal.NaN;
     * sizePrecision is a plain int count of decimals that formatSize uses.
     */
    private long price = LongDecimal.NaN;
    private long size = LongDecimal.NaN;
    private int sizePrecision = 0;
    private long floatingProfitLoss = LongDecimal.NaN;
    private long requiredMargin = LongDecimal.NaN;
    private long convertRate = LongDecimal.NaN;
    private boolean attached = false;
    /**
     * For each order built after class initialisation this is the read-only EMPTY itself, shared
     * and not copied, until setStopLoss replaces it.
     */
    private OrderTO stopLossOrder = OrderTO.EMPTY;
    private OrderTO takeProfitOrder = OrderTO.EMPTY;

    public String getOrderId() {
        return orderId;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public InstrumentTO getInstrument() {
        return instrument;
    }

    public OrderTypeEnum getType() {
        return type;
    }

    public PositionEffectEnum getPositionEffect() {
        return positionEffect;
    }

    public StopTypeEnum getStopTypeEnum() {
        return stopTypeEnum;
    }

    public long getPrice() {
        return price;
    }

    public long getSize() {
        return size;
    }

    public int getSizePrecision() {
        return sizePrecision;
    }

    public long getFloatingProfitLoss() {
        return floatingProfitLoss;
    }

    /** The margin the order takes when it fills, in the instrument's currency (see getConvertRate). */
    public long getRequiredMargin() {
        return requiredMargin;
    }

    /** The rate from the instrument's currency to the account's. */
    public long getConvertRate() {
        return convertRate;
    }

    public boolean isAttached() {
        return attached;
    }

    public OrderTO getStopLoss() {
        return stopLossOrder;
    }

    public OrderTO getTakeProfit() {
        return takeProfitOrder;
    }

    public void setOrderId(String orderId) {
        checkReadOnly();
        checkIfNull(orderId);
        this.orderId = orderId;
    }

    public void setPositionCode(String positionCode) {
        checkReadOnly();
        checkIfNull(positionCode);
        this.positionCode = positionCode;
    }

    public void setInstrument(InstrumentTO instrument) {
        checkReadOnly();
        checkIfNull(instrument);
        this.instrument = instrument;
    }

    public void setType(OrderTypeEnum type) {
        checkReadOnly();
        checkIfNull(type);
        this.type = type;
    }

    /**
     * No range check: any long, including LongDecimal.NaN or a negative value, is stored as given.
     */
    public void setPrice(long price) {
        checkReadOnly();
        this.price = price;
    }

    public void setSize(long size) {
        checkReadOnly();
        this.size = size;
    }

    /**
     * Not checked either; formatSize builds its format pattern straight from this value.
     */
    public void setSizePrecision(int sizePrecision) {
        checkReadOnly();
        this.sizePrecision = sizePrecision;
    }

    public void setAttached(boolean attached) {
        checkReadOnly();
        this.attached = attached;
    }

    public void setStopLoss(OrderTO stopLossOrder) {
        checkReadOnly();
        checkIfNull(stopLossOrder);
        this.stopLossOrder = stopLossOrder;
    }

    public void setTakeProfit(OrderTO takeProfitOrder) {
        checkReadOnly();
        checkIfNull(takeProfitOrder);
        this.takeProfitOrder = takeProfitOrder;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        OrderTO clone = new OrderTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Copies references for the strings, instrument, enums and both child orders, so a clone
     * shares those objects with this order.
     */
    protected void copySelf(OrderTO to) {
        super.copySelf(to);
        to.orderId = orderId;
        to.positionCode = positionCode;
        to.instrument = instrument;
        to.type = type;
        to.positionEffect = positionEffect;
        to.stopTypeEnum = stopTypeEnum;
        to.price = price;
        to.size = size;
        to.sizePrecision = sizePrecision;
        to.floatingProfitLoss = floatingProfitLoss;
        to.requiredMargin = requiredMargin;
        to.convertRate = convertRate;
        to.attached = attached;
        to.stopLossOrder = stopLossOrder;
        to.takeProfitOrder = takeProfitOrder;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        OrderTO other = (OrderTO) obj;
        // Each field below is replaced by Util.diff of its own value and obj's matching value; the
        // primitives use the overloads that need no cast.
        orderId = (String) Util.diff(orderId, other.orderId);
        positionCode = (String) Util.diff(positionCode, other.positionCode);
        instrument = (InstrumentTO) Util.diff(instrument, other.instrument);
        type = (OrderTypeEnum) Util.diff(type, other.type);
        positionEffect = (PositionEffectEnum) Util.diff(positionEffect, other.positionEffect);
        stopTypeEnum = (StopTypeEnum) Util.diff(stopTypeEnum, other.stopTypeEnum);
        price = Util.diff(price, other.price);
        size = Util.diff(size, other.size);
        sizePrecision = Util.diff(sizePrecision, other.sizePrecision);
        floatingProfitLoss = Util.diff(floatingProfitLoss, other.floatingProfitLoss);
        requiredMargin = Util.diff(requiredMargin, other.requiredMargin);
        convertRate = Util.diff(convertRate, other.convertRate);
        // Both sides pass through orEmpty, so a null child on either side, as in EMPTY, is diffed
        // as EMPTY instead of reaching Util.diff as null.
        stopLossOrder = (OrderTO) Util.diff(orEmpty(stopLossOrder), orEmpty(other.stopLossOrder));
        takeProfitOrder = (OrderTO) Util.diff(orEmpty(takeProfitOrder), orEmpty(other.takeProfitOrder));
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        OrderTO other = (OrderTO) obj;
        orderId = (String) Util.patch(orderId, other.orderId);
        positionCode = (String) Util.patch(positionCode, other.positionCode);
        instrument = (InstrumentTO) Util.patch(instrument, other.instrument);
        type = (OrderTypeEnum) Util.patch(type, other.type);
        positionEffect = (PositionEffectEnum) Util.patch(positionEffect, other.positionEffect);
        stopTypeEnum = (StopTypeEnum) Util.patch(stopTypeEnum, other.stopTypeEnum);
        price = Util.patch(price, other.price);
        size = Util.patch(size, other.size);
        sizePrecision = Util.patch(sizePrecision, other.sizePrecision);
        floatingProfitLoss = Util.patch(floatingProfitLoss, other.floatingProfitLoss);
        requiredMargin = Util.patch(requiredMargin, other.requiredMargin);
        convertRate = Util.patch(convertRate, other.convertRate);
        // Only obj's side passes through orEmpty here; this order's own child goes to Util.patch
        // as it stands, null included.
        stopLossOrder = (OrderTO) Util.patch(stopLossOrder, orEmpty(other.stopLossOrder));
        takeProfitOrder = (OrderTO) Util.patch(takeProfitOrder, orEmpty(other.takeProfitOrder));
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        OrderTO other = (OrderTO) obj;
        // Children compare through sameOrder, so null and EMPTY match; every primitive compares
        // with ==, so two NaN prices are equal.
        return java.util.Objects.equals(orderId, other.orderId)
            && java.util.Objects.equals(positionCode, other.positionCode)
            && java.util.Objects.equals(instrument, other.instrument)
            && java.util.Objects.equals(type, other.type)
            && java.util.Objects.equals(positionEffect, other.positionEffect)
            && java.util.Objects.equals(stopTypeEnum, other.stopTypeEnum)
            && price == other.price
            && size == other.size
            && sizePrecision == other.sizePrecision
            && floatingProfitLoss == other.floatingProfitLoss
            && requiredMargin == other.requiredMargin
            && convertRate == other.convertRate
            && attached == other.attached
            && sameOrder(stopLossOrder, other.stopLossOrder)
            && sameOrder(takeProfitOrder, other.takeProfitOrder);
    }

    @Override
    public int hashCode() {
        // nestedHash gives 0 both for a null child and for EMPTY itself, two cases that sameOrder
        // treats as equal.
        return java.util.Objects.hash(super.hashCode(), orderId, positionCode, instrument, type, positionEffect, stopTypeEnum, price, size, sizePrecision, floatingProfitLoss, requiredMargin, convertRate, attached, nestedHash(stopLossOrder), nestedHash(takeProfitOrder));
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Reached only when super.setReadOnly returned true; the null checks cover EMPTY, whose
        // children are null, and so the walk into nested child orders ends there.
        if (instrument != null) {
            instrument.setReadOnly();
        }
        if (type != null) {
            type.setReadOnly();
        }
        if (positionEffect != null) {
            positionEffect.setReadOnly();
        }
        if (stopTypeEnum != null) {
            stopTypeEnum.setReadOnly();
        }
        if (stopLossOrder != null) {
            stopLossOrder.setReadOnly();
        }
        if (takeProfitOrder != null) {
            takeProfitOrder.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads in exactly the order writeSelf writes: two strings, the instrument, three enums,
        // two longs, a compact int, three longs, a boolean, then the two children.
        orderId = in.readString();
        positionCode = in.readString();
        instrument = (InstrumentTO) in.readCustomSerializable();
        type = (OrderTypeEnum) in.readCustomSerializable();
        positionEffect = (PositionEffectEnum) in.readCustomSerializable();
        stopTypeEnum = (StopTypeEnum) in.readCustomSerializable();
        price = in.readLong();
        size = in.readLong();
        sizePrecision = in.readCompactInt();
        floatingProfitLoss = in.readLong();
        requiredMargin = in.readLong();
        convertRate = in.readLong();
        attached = in.readBoolean();
        stopLossOrder = (OrderTO) in.readCustomSerializable();
        takeProfitOrder = (OrderTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeString(orderId);
        out.writeString(positionCode);
        out.writeCustomSerializable(instrument);
        out.writeCustomSerializable(type);
        out.writeCustomSerializable(positionEffect);
        out.writeCustomSerializable(stopTypeEnum);
        out.writeLong(price);
        out.writeLong(size);
        // sizePrecision alone uses the compact int encoding, so readSelf must call readCompactInt
        // at the same spot.
        out.writeCompactInt(sizePrecision);
        out.writeLong(floatingProfitLoss);
        out.writeLong(requiredMargin);
        out.writeLong(convertRate);
        out.writeBoolean(attached);
        out.writeCustomSerializable(stopLossOrder);
        out.writeCustomSerializable(takeProfitOrder);
    }

    /**
     * EMPTY's own stop-loss and take-profit are null (they are set before EMPTY exists), and so
     * are those of an empty order read from the wire: they count as EMPTY.
     */
    private static OrderTO orEmpty(OrderTO order) {
        return order == null ? EMPTY : order;
    }

    private static boolean sameOrder(OrderTO a, OrderTO b) {
        // The identity test settles two nulls, two EMPTYs or null against EMPTY without calling
        // equals; otherwise equals decides, e.g. a null child against one with price 1 becomes
        // EMPTY.equals(thatOrder), which fails on NaN versus 1.
        return orEmpty(a) == orEmpty(b) || orEmpty(a).equals(orEmpty(b));
    }

    private static int nestedHash(OrderTO order) {
        // orEmpty replaces null only for the test; when the test fails, order is not null, so
        // order.hashCode() cannot throw a NullPointerException.
        return orEmpty(order) == EMPTY ? 0 : order.hashCode();
    }

    public boolean isStopLossEnabled() {
        // Uses equals rather than ==, so a distinct child equal to EMPTY also counts as disabled,
        // and a null child counts as disabled through orEmpty.
        return !orEmpty(stopLossOrder).equals(EMPTY);
    }

    public boolean isTakeProfitEnabled() {
        // Same test as isStopLossEnabled, applied to the take-profit child.
        return !orEmpty(takeProfitOrder).equals(EMPTY);
    }

    /**
     * A LongDecimal size as text with this order's size precision: 1.5 with precision 2 gives
     * "1.50"; NaN gives "".
     */
    public String formatSize(long size) {
        // Locale.US keeps a '.' decimal separator whatever the default locale is; with precision 0
        // the value 1.5 prints as "2", since %f rounds half up.
        return LongDecimal.isNaN(size) ? "" : String.format(java.util.Locale.US, "%." + sizePrecision + "f", LongDecimal.toDouble(size));
    }
}
