package com.fenvetro.mobtr.model.atomic;

/**
 * A request held back until the user answers: confirm() lets it go to the server, reject() drops
 * it. One of the two is called once.
 */
public interface RequestConfirmation {

    void confirm();

    void reject();
}
