package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of the change-password form, validated together before the request is sent.
 */
public class ChangePasswordDataHolder extends DataHolder {

    /**
     * One container per field, keyed by its class: a form built again (new views) replaces the
     * containers of the old one.
     */
    private final Map<Class<?>, FieldValueContainer> validationContainers = new LinkedHashMap<>();

    public ChangePasswordDataHolder(DXMarketApplication app) {
        super(app);
    }

    public void addValidationListener(FieldValueContainer container) {
        validationContainers.put(container.getClass(), container);
    }

    /**
     * Validates every field, so each shows its own error; true when all pass.
     */
    public boolean validate() {
        boolean result = true;
        for (FieldValueContainer container : validationContainers.values()) {
            result &= container.validate();
        }
        return result;
    }

    @Override
    public void clear() {
        validationContainers.clear();
    }
}
