/*
 * Maps account currencies to their BonusMapTO by keeping two parallel lists, currencies and
 * bonusMaps, where the map at each index belongs to the currency at the same index. get and put
 * find a currency with indexOf on the first list and then read or write the second list at that
 * position, so both lists must always keep the same length and order. Clones share the two list
 * instances, setReadOnly freezes them along with the object, and readSelf and writeSelf handle
 * them in one fixed order after the base fields.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.dxmarket.api.withdrawal.automatic.CurrencyTO;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The bonuses of a client per account currency: for each CurrencyTO the BonusMapTO that applies to
 * trading accounts in that currency. Sent as two parallel lists.
 */
public class BonusConfigurationTO extends DiffableObject {
    public static final BonusConfigurationTO EMPTY = new BonusConfigurationTO();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO currencies = ListTO.EMPTY;
    private ListTO bonusMaps = ListTO.EMPTY;

    /**
     * The bonuses for the currency, or null when none are configured for it.
     */
    public BonusMapTO get(Object currency) {
        // For currencies [A, B] and bonusMaps [m1, m2], get(B) finds index 1 and returns m2; a
        // currency not in the list gives -1 and so null.
        int index = currencies.indexOf(currency);
        return index < 0 ? null : (BonusMapTO) bonusMaps.get(index);
    }

    public void put(CurrencyTO currency, BonusMapTO bonusMap) {
        checkReadOnly();
        // Lists frozen by setReadOnly (EMPTY, or shared with a clone) are copied before they change.
        currencies = (ListTO) currencies.change();
        bonusMaps = (ListTO) bonusMaps.change();
        // An existing currency keeps its slot: put(A, m3) on [A, B] replaces m1 at index 0, while
        // put(C, m4) appends C and m4 so both lists grow to three entries together.
        int index = currencies.indexOf(currency);
        if (index >= 0) {
            bonusMaps.set(index, bonusMap);
            return;
        }
        currencies.add(currency);
        bonusMaps.add(bonusMap);
    }

    public Set<CurrencyTO> keySet() {
        // A new LinkedHashSet built in list order, so changing the returned set does not change
        // this object.
        Set<CurrencyTO> keys = new LinkedHashSet<>();
        for (Object currency : currencies) {
            keys.add((CurrencyTO) currency);
        }
        return keys;
    }

    public int size() {
        return currencies.size();
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        BonusConfigurationTO clone = new BonusConfigurationTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(BonusConfigurationTO to) {
        super.copySelf(to);
        to.currencies = currencies;
        to.bonusMaps = bonusMaps;
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly()) {
            return false;
        }
        currencies.setReadOnly();
        bonusMaps.setReadOnly();
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast assumes that a true result from the base equals means obj has this class.
        BonusConfigurationTO other = (BonusConfigurationTO) obj;
        return currencies.equals(other.currencies) && bonusMaps.equals(other.bonusMaps);
    }

    @Override
    public int hashCode() {
        // Built from the two lists only.
        return Objects.hash(currencies, bonusMaps);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order must mirror writeSelf, base fields then currencies then bonusMaps, because the two
        // lists are paired by index after reading.
        currencies = (ListTO) in.readCustomSerializable();
        bonusMaps = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(currencies);
        out.writeCustomSerializable(bonusMaps);
    }
}
