/*
 * Checks the account list of ManageAccountsDataHolder: filled from a response's accounts, replaced
 * by a list set directly, then emptied by clear.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.manage.accounts;

import static org.junit.Assert.assertEquals;

import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsResponse;
import com.fenvetro.dxmarket.api.manageaccounts.ManageAccountsTO;
import com.fenvetro.mobtr.api.ListTO;

import org.junit.Test;

public class ManageAccountsDataHolderTest {

    /**
     * Builds accounts carrying only their platform ids, in the order given.
     */
    private static ListTO<ManageAccountsTO> accounts(String... ids) {
        ListTO<ManageAccountsTO> list = new ListTO<>();
        for (String id : ids) {
            ManageAccountsTO account = new ManageAccountsTO();
            account.setPlatformAccountId(id);
            list.add(account);
        }
        return list;
    }

    @Test
    public void accountsOfACreateResponseReplaceThoseOfTheFirstUntilCleared() {
        ManageAccountsDataHolder holder = new ManageAccountsDataHolder(null);
        ManageAccountsResponse response = new ManageAccountsResponse();
        response.setAccounts(accounts("100"));
        holder.setManageAccountsResponse(response);
        assertEquals("100", holder.getManageAccountsList().get(0).getPlatformAccountId());

        // Setting the list replaces it rather than adding to it: one account, then two, not three.
        holder.setManageAccountsList(accounts("100", "101"));
        assertEquals(2, holder.getManageAccountsList().size());

        holder.clear();
        assertEquals(0, holder.getManageAccountsList().size());
    }
}
