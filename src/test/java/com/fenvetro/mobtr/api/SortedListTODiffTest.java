package com.fenvetro.mobtr.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A sorted list's diff stays the owner of its lists when it is cloned. */
public class SortedListTODiffTest {
    @Test
    public void aClonedDiffKeepsItsOwnListsWritable() {
        SortedListTODiff diff = new SortedListTODiff();
        SortedListTODiff copy = (SortedListTODiff) diff.clone();
        diff.insert.add("EURUSD");
        copy.insert.add("GOLD");
        assertEquals("EURUSD", diff.getInsertedElement(0));
        assertEquals("GOLD", copy.getInsertedElement(0));
    }
}
