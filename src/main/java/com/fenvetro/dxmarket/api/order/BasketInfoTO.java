/*
 * Describes a basket instrument as a DiffableObject with three fields: a ListTO of components, a
 * start date and a start price held as a LongDecimal long. Each override of clone, diff, patch,
 * equals, hashCode, setReadOnly and the stream methods calls the superclass version first and then
 * handles the three fields in the same order. A shared read-only EMPTY, with an empty list, date 0
 * and a NaN price, is what getEmptyInstance returns.
 */
package com.fenvetro.dxmarket.api.order;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.Util;
import java.io.IOException;

/** A basket instrument: its parts (BasketInfoItemTO), when it started (epoch millis) and its price then. */
public class BasketInfoTO extends DiffableObject {

    public static final BasketInfoTO EMPTY = new BasketInfoTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Starts as the shared ListTO.EMPTY; setBasketInfoItemsList passes the new list through
     * checkIfNull before storing it.
     */
    private ListTO basketInfoItemsList = ListTO.EMPTY;
    private long startDate = 0;
    private long startPrice = LongDecimal.NaN;

    public ListTO getBasketInfoItemsList() {
        return basketInfoItemsList;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getStartPrice() {
        return startPrice;
    }

    public void setBasketInfoItemsList(ListTO basketInfoItemsList) {
        checkReadOnly();
        checkIfNull(basketInfoItemsList);
        this.basketInfoItemsList = basketInfoItemsList;
    }

    public void setStartDate(long startDate) {
        checkReadOnly();
        this.startDate = startDate;
    }

    public void setStartPrice(long startPrice) {
        checkReadOnly();
        this.startPrice = startPrice;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BasketInfoTO clone = new BasketInfoTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BasketInfoTO to) {
        super.copySelf(to);
        // The list is shared by reference, not copied, so a clone and its source hold the same
        // ListTO.
        to.basketInfoItemsList = basketInfoItemsList;
        to.startDate = startDate;
        to.startPrice = startPrice;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        BasketInfoTO other = (BasketInfoTO) obj;
        // The list goes through the object overload of Util.diff and is cast back; the two longs
        // use the long overload, which needs no cast.
        basketInfoItemsList = (ListTO) Util.diff(basketInfoItemsList, other.basketInfoItemsList);
        startDate = Util.diff(startDate, other.startDate);
        startPrice = Util.diff(startPrice, other.startPrice);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        BasketInfoTO other = (BasketInfoTO) obj;
        basketInfoItemsList = (ListTO) Util.patch(basketInfoItemsList, other.basketInfoItemsList);
        startDate = Util.patch(startDate, other.startDate);
        startPrice = Util.patch(startPrice, other.startPrice);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        BasketInfoTO other = (BasketInfoTO) obj;
        // startDate and startPrice compare with ==, so two LongDecimal.NaN start prices count as
        // equal.
        return java.util.Objects.equals(basketInfoItemsList, other.basketInfoItemsList)
            && startDate == other.startDate
            && startPrice == other.startPrice;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(super.hashCode(), basketInfoItemsList, startDate, startPrice);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        // Reached only when super.setReadOnly returned true; it then calls setReadOnly on the
        // list, which any clone made by copySelf shares.
        if (basketInfoItemsList != null) {
            basketInfoItemsList.setReadOnly();
        }
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // The read order must match writeSelf exactly: list, start date, start price.
        basketInfoItemsList = (ListTO) in.readCustomSerializable();
        startDate = in.readLong();
        startPrice = in.readLong();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(basketInfoItemsList);
        out.writeLong(startDate);
        out.writeLong(startPrice);
    }

}
