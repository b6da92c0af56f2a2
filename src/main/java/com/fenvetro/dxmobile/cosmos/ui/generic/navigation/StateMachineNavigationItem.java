/*
 * Presents a state-machine action as a navigation entry. The constructor passes -1 and a label
 * resource chosen from the action type to the base item. getId maps the same three action types to
 * fixed id strings, and visitBy hands the item to the Cosmos visitor's overload for this type.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic.navigation;

import com.fenvetro.dxmarket.client.ui.generic.navigation.NavigationItem;
import com.fenvetro.dxmobile.cosmos.ui.generic.navigation.visitor.CosmosNavigationItemVisitor;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionEnum;
import com.fenvetro.dxmobile.markets.api.sm.StateMachineActionTO;
import com.fenvetro.mobtr.api.BaseEnum;

import app.resources.StringIds;

public class StateMachineNavigationItem
        extends NavigationItem<CosmosNavigationItemVisitor> {

    /**
     * Callers reach the wrapped action through getAction.
     */
    private final StateMachineActionTO action;

    public StateMachineNavigationItem(StateMachineActionTO action) {
        super(-1, actionToTextId(action));
        this.action = action;
    }

    /**
     * This runs before the field is assigned, so it reads the argument. DEPOSIT, UPLOAD_DOCUMENTS
     * and CREDIT_CARD_VERIFY each get their own label; any other action gets action_default.
     */
    private static int actionToTextId(StateMachineActionTO action) {
        if (action.getAction().equals(StateMachineActionEnum.DEPOSIT)) {
            return StringIds.deposit;
        }
        if (action.getAction().equals(StateMachineActionEnum.UPLOAD_DOCUMENTS)) {
            return StringIds.upload_documents;
        }
        if (action.getAction().equals(StateMachineActionEnum.CREDIT_CARD_VERIFY)) {
            return StringIds.verify_credit_card;
        }
        return StringIds.action_default;
    }

    public StateMachineActionTO getAction() {
        return action;
    }

    /**
     * Unlike the label, an action outside the three known types has no fallback, so its id is
     * null.
     */
    @Override public String getId() {
        BaseEnum action = this.action.getAction();
        if (action.equals(StateMachineActionEnum.DEPOSIT)) {
            return ".deposit";
        }
        if (action.equals(StateMachineActionEnum.UPLOAD_DOCUMENTS)) {
            return ".upload_documents";
        }
        if (action.equals(StateMachineActionEnum.CREDIT_CARD_VERIFY)) {
            return ".verify_credit_card";
        }
        return null;
    }

    @Override
    public void visitBy(CosmosNavigationItemVisitor visitor) {
        visitor.visit(this);
    }
}
