/*
 * Ascending by int id, e.g. 3 before 7; Integer.compare avoids the overflow that subtracting ids
 * could hit.
 */
package com.fenvetro.dxmarket.client.util;

import com.fenvetro.dxmarket.api.account.AccountTO;

import java.util.Comparator;

/** Orders accounts by id. */
public class AccountByIdComparator implements Comparator<AccountTO> {

    @Override
    public int compare(AccountTO a, AccountTO b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
