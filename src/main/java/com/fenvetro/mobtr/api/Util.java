/*
 * Static helpers that diff and patch values: a diff of equal values is null, and numbers diff by
 * subtraction and patch by addition. Arrays are diffed and patched in place element by element,
 * and transfer objects are handed to their own diff or patch methods.
 */
package com.fenvetro.mobtr.api;

import java.util.Objects;

public final class Util {
    private Util() {}

    public static Object diff(Object target, Object base) {
        Objects.requireNonNull(target, "Target can not be null!");
        // Null means unchanged; an unequal or null base yields the target itself.
        return target.equals(base) ? null : target;
    }

    public static Object[] diff(Object[] target, Object[] base) {
        Objects.requireNonNull(target, "Target array can not be null!");
        // The target array is overwritten in place with per-element diffs; a null or empty base
        // leaves it whole.
        if (base == null || base.length == 0 || target.length == 0)
            return target;
        // Only element 0 of each array decides whether every element is treated as a
        // TransferObject.
        boolean allTransfer = target[0] instanceof TransferObject && base[0] instanceof TransferObject;
        boolean hasRealDiff = false;
        for (int i = 0, n = Math.min(target.length, base.length); i < n; i++) {
            target[i] = allTransfer ? diff((TransferObject) target[i], (TransferObject) base[i]) :
                diff(target[i], base[i]);
            hasRealDiff |= target[i] != null;
        }
        // A length change always counts as a real diff. For example, target [a, b, c] against base
        // [a, b] becomes [null, null, c], with diffEmpty called on c, and the array is returned
        // rather than null.
        if (target.length != base.length) {
            hasRealDiff = true;
            if (target.length > base.length && allTransfer) {
                for (int i = base.length; i < target.length; i++)
                    ((TransferObject) target[i]).diffEmpty();
            }
        }
        return hasRealDiff ? target : null;
    }

    public static TransferObject diff(TransferObject target, TransferObject base) {
        Objects.requireNonNull(target, "Target can not be null!");
        // A ChangeRequest is diffed even when it equals its base, so it is never reduced to null.
        if (target.equals(base) && !(target instanceof ChangeRequest))
            return null;
        // A missing base or a different class cannot be diffed field by field, so it is diffed against empty.
        if (base == null || !target.getClass().equals(base.getClass()))
            return target.diffEmpty();
        return target.diff(base);
    }

    public static int diff(int target, int base) {
        // Wraps on overflow, and patch adds back with the same wrap, so patch(base, diff(t, base))
        // returns t. For example, diff(3, Integer.MAX_VALUE) gives Integer.MIN_VALUE + 4, and
        // adding MAX_VALUE back gives 3.
        return target - base;
    }

    public static long diff(long target, long base) {
        return target - base;
    }

    public static int patch(int target, int diff) {
        return target + diff;
    }

    public static long patch(long target, long diff) {
        return target + diff;
    }

    public static Object patch(Object target, Object diff) {
        // A missing target takes the diff; otherwise the target is kept and the diff is not read.
        return target == null ? diff : target;
    }

    public static Object[] patch(Object[] target, Object[] diff) {
        if (target == null)
            return diff;
        if (diff == null || diff.length == 0 || target.length == 0)
            return target;
        // Unlike diff, a null target[0] still allows the TransferObject path, since
        // patch(TransferObject, TransferObject) fills a null target from the diff.
        boolean allTransfer = (target[0] == null || target[0] instanceof TransferObject) && diff[0] instanceof TransferObject;
        for (int i = 0, n = Math.min(target.length, diff.length); i < n; i++) {
            target[i] = allTransfer ? patch((TransferObject) target[i], (TransferObject) diff[i]) :
                patch(target[i], diff[i]);
        }
        if (allTransfer) {
            // Elements past the end of diff get patchEmpty, the counterpart of diffEmpty in diff.
            for (int i = diff.length; i < target.length; i++)
                ((TransferObject) target[i]).patchEmpty();
        }
        return target;
    }

    public static TransferObject patch(TransferObject target, TransferObject diff) {
        if (target == null)
            return diff;
        // A null diff, like a different class, means the target was diffed against empty.
        if (diff != null && target.getClass().equals(diff.getClass()))
            target.patch(diff);
        else
            target.patchEmpty();
        return target;
    }
}
