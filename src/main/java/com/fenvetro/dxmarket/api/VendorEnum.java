/*
 * Lists the client vendor identities as BaseEnum constants, each a number and a name; the private
 * constructor keeps UNDEFINED and DX the only instances.
 */
package com.fenvetro.dxmarket.api;

import com.fenvetro.mobtr.api.BaseEnum;

import java.util.List;

/** The vendor a client presents itself as. */
public class VendorEnum extends BaseEnum {

    public static final VendorEnum UNDEFINED = new VendorEnum(0, "UNDEFINED");
    public static final VendorEnum DX = new VendorEnum(1, "DX");

    private VendorEnum(int ordinal, String name) {
        super(ordinal, name);
    }

    public static List<VendorEnum> values() {
        return values(VendorEnum.class);
    }

    public static VendorEnum valueOf(int ordinal) {
        return valueOf(VendorEnum.class, ordinal);
    }
}
