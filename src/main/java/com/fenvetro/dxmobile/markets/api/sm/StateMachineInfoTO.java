/*
 * Groups a banner action and a trade action, each a StateMachineActionTO, with two lists of
 * actions. It gives them the same DiffableObject handling as StateMachineActionTO: setters guarded
 * by checkReadOnly, a frozen shared EMPTY, shallow cloning, cascading read-only, field-wise
 * equality and ordered serialization. Freezing an instance also calls setReadOnly on each non-null
 * nested action and list it holds.
 */
package com.fenvetro.dxmobile.markets.api.sm;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import java.io.IOException;
import java.util.Objects;

/**
 * What the client state machine offers the user now: the banner prompt, what a trade needs, the
 * menu entries and the actions allowed (lists of StateMachineActionTO).
 */
public class StateMachineInfoTO extends DiffableObject {
    public static final StateMachineInfoTO EMPTY = new StateMachineInfoTO();

    static {
        EMPTY.setReadOnly();
    }

    /**
     * Defaults point at StateMachineActionTO.EMPTY and ListTO.EMPTY, so a fresh instance shares
     * those frozen objects rather than owning its own; replace them through the setters instead of
     * changing them in place.
     */
    private StateMachineActionTO bannerAction = StateMachineActionTO.EMPTY;
    private StateMachineActionTO tradeAction = StateMachineActionTO.EMPTY;
    private ListTO menuActions = ListTO.EMPTY;
    private ListTO allowedActions = ListTO.EMPTY;

    public StateMachineActionTO getBannerAction() {
        return bannerAction;
    }

    public void setBannerAction(StateMachineActionTO bannerAction) {
        checkReadOnly();
        // Null is stored as given here, unlike the list setters; setReadOnly skips null fields and
        // Objects.equals in equals treats two nulls as equal.
        this.bannerAction = bannerAction;
    }

    public StateMachineActionTO getTradeAction() {
        return tradeAction;
    }

    public void setTradeAction(StateMachineActionTO tradeAction) {
        checkReadOnly();
        this.tradeAction = tradeAction;
    }

    public ListTO getMenuActions() {
        return menuActions;
    }

    public void setMenuActions(ListTO menuActions) {
        checkReadOnly();
        // Null becomes ListTO.EMPTY, the same rule setAllowedActions applies.
        this.menuActions = menuActions == null ? ListTO.EMPTY : menuActions;
    }

    public ListTO getAllowedActions() {
        return allowedActions;
    }

    public void setAllowedActions(ListTO allowedActions) {
        checkReadOnly();
        this.allowedActions = allowedActions == null ? ListTO.EMPTY : allowedActions;
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        StateMachineInfoTO clone = new StateMachineInfoTO();
        copySelf(clone);
        return clone;
    }

    /**
     * Shallow copy: the clone shares all four referenced objects with the source.
     */
    protected void copySelf(StateMachineInfoTO to) {
        super.copySelf(to);
        to.bannerAction = bannerAction;
        to.tradeAction = tradeAction;
        to.menuActions = menuActions;
        to.allowedActions = allowedActions;
    }

    @Override
    public boolean setReadOnly() {
        // A false from super.setReadOnly is returned at once, and no nested action or list is
        // frozen in that case.
        if (!super.setReadOnly()) {
            return false;
        }
        if (bannerAction != null) {
            bannerAction.setReadOnly();
        }
        if (tradeAction != null) {
            tradeAction.setReadOnly();
        }
        if (menuActions != null) {
            menuActions.setReadOnly();
        }
        if (allowedActions != null) {
            allowedActions.setReadOnly();
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        StateMachineInfoTO other = (StateMachineInfoTO) obj;
        // Reached only when super.equals returned true; each field compares with Objects.equals,
        // so a null on both sides counts as equal.
        return Objects.equals(bannerAction, other.bannerAction)
                && Objects.equals(tradeAction, other.tradeAction)
                && Objects.equals(menuActions, other.menuActions)
                && Objects.equals(allowedActions, other.allowedActions);
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash plus the same four fields equals compares, so equal instances
        // hash alike.
        return Objects.hash(super.hashCode(), bannerAction, tradeAction, menuActions, allowedActions);
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Order must mirror writeSelf: banner, trade, menu, allowed. Swapping an action slot with
        // a list slot would fail the cast, and swapping the two lists would silently exchange
        // them.
        bannerAction = (StateMachineActionTO) in.readCustomSerializable();
        tradeAction = (StateMachineActionTO) in.readCustomSerializable();
        menuActions = (ListTO) in.readCustomSerializable();
        allowedActions = (ListTO) in.readCustomSerializable();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(bannerAction);
        out.writeCustomSerializable(tradeAction);
        out.writeCustomSerializable(menuActions);
        out.writeCustomSerializable(allowedActions);
    }
}
