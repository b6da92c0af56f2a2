/*
 * Builds the change request for the user's favourite instruments, carrying three symbol lists and
 * a boolean flag through the diffable object framework. Clone, diff, patch, equality and
 * serialization visit the lists in the order added, deleted, favourites; copy, equality and
 * serialization handle the flag last. The shared read-only EMPTY instance is the reference for
 * isEmpty, so a request counts as empty only when it equals that instance in every compared field.
 */
package com.fenvetro.dxmarket.api.favorites;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.Util;

import java.io.IOException;
import java.util.Objects;

/**
 * Changes the user's favourite instruments (lists of StringTO symbols): either the symbols to add
 * and to delete, or the whole list. An empty whole list replaces the favourites only when
 * emptyList is set; otherwise the request just asks for them.
 */
public class FavoriteInstrumentsRequestTO extends ChangeRequest {
    private static final long serialVersionUID = 1L;

    public static final FavoriteInstrumentsRequestTO EMPTY = new FavoriteInstrumentsRequestTO();

    static {
        EMPTY.setReadOnly();
    }

    private ListTO addedSymbols = ListTO.EMPTY;
    private ListTO deletedSymbols = ListTO.EMPTY;
    private ListTO favorites = ListTO.EMPTY;
    /**
     * Needed because an empty favorites list equals the default, so without this flag a request to
     * clear the list could not be told apart from a plain query.
     */
    private boolean emptyList;

    public ListTO getAddedSymbols() {
        return addedSymbols;
    }

    public void setAddedSymbols(ListTO addedSymbols) {
        checkReadOnly();
        checkIfNull(addedSymbols);
        this.addedSymbols = addedSymbols;
    }

    public ListTO getDeletedSymbols() {
        return deletedSymbols;
    }

    public void setDeletedSymbols(ListTO deletedSymbols) {
        checkReadOnly();
        checkIfNull(deletedSymbols);
        this.deletedSymbols = deletedSymbols;
    }

    public ListTO getFavorites() {
        return favorites;
    }

    public void setFavorites(ListTO favorites) {
        checkReadOnly();
        checkIfNull(favorites);
        this.favorites = favorites;
    }

    public boolean isEmptyList() {
        return emptyList;
    }

    public void setEmptyList(boolean emptyList) {
        checkReadOnly();
        this.emptyList = emptyList;
    }

    @Override
    public boolean isEmpty() {
        return equals(EMPTY);
    }

    @Override
    public DiffableObject getEmptyInstance() {
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        FavoriteInstrumentsRequestTO clone = new FavoriteInstrumentsRequestTO();
        copySelf(clone);
        return clone;
    }

    protected void copySelf(FavoriteInstrumentsRequestTO to) {
        super.copySelf(to);
        // Shares the three lists with the clone instead of copying them.
        to.addedSymbols = addedSymbols;
        to.deletedSymbols = deletedSymbols;
        to.favorites = favorites;
        to.emptyList = emptyList;
    }

    @Override
    protected void diffImpl(DiffableObject obj) {
        super.diffImpl(obj);
        // After the base class step, each list becomes Util.diff of its own value and the matching
        // list of obj, which is named base here.
        FavoriteInstrumentsRequestTO base = (FavoriteInstrumentsRequestTO) obj;
        addedSymbols = (ListTO) Util.diff(addedSymbols, base.addedSymbols);
        deletedSymbols = (ListTO) Util.diff(deletedSymbols, base.deletedSymbols);
        favorites = (ListTO) Util.diff(favorites, base.favorites);
    }

    @Override
    protected void patchImpl(DiffableObject obj) {
        super.patchImpl(obj);
        FavoriteInstrumentsRequestTO base = (FavoriteInstrumentsRequestTO) obj;
        addedSymbols = (ListTO) Util.patch(addedSymbols, base.addedSymbols);
        deletedSymbols = (ListTO) Util.patch(deletedSymbols, base.deletedSymbols);
        favorites = (ListTO) Util.patch(favorites, base.favorites);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        FavoriteInstrumentsRequestTO o = (FavoriteInstrumentsRequestTO) obj;
        return Objects.equals(addedSymbols, o.addedSymbols)
            && Objects.equals(deletedSymbols, o.deletedSymbols)
            && Objects.equals(favorites, o.favorites)
            && emptyList == o.emptyList;
    }

    @Override
    public int hashCode() {
        // Hashes the four fields that equals compares but not the base class hash; equal objects
        // still get equal hashes because those four fields match.
        return Objects.hash(addedSymbols, deletedSymbols, favorites, emptyList);
    }

    @Override
    public boolean setReadOnly() {
        if (!super.setReadOnly())
            return false;
        // Each list is frozen along with the request, once the base call has returned true.
        addedSymbols.setReadOnly();
        deletedSymbols.setReadOnly();
        favorites.setReadOnly();
        return true;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        // Reads the fields in the order writeSelf writes them, with the flag last as a boolean;
        // changing one side alone shifts every later field.
        addedSymbols = (ListTO) in.readCustomSerializable();
        deletedSymbols = (ListTO) in.readCustomSerializable();
        favorites = (ListTO) in.readCustomSerializable();
        emptyList = in.readBoolean();
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        out.writeCustomSerializable(addedSymbols);
        out.writeCustomSerializable(deletedSymbols);
        out.writeCustomSerializable(favorites);
        out.writeBoolean(emptyList);
    }

    @Override
    public String toString() {
        return "FavoriteInstrumentsRequestTO{addedSymbols=" + addedSymbols + ", deletedSymbols=" + deletedSymbols
            + ", favorites=" + favorites + ", emptyList=" + emptyList + "}";
    }
}
