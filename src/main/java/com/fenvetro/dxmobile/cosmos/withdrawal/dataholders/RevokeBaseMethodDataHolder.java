package com.fenvetro.dxmobile.cosmos.withdrawal.dataholders;

import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The documents uploaded for revoking withdrawal methods, kept per method (by its payment method
 * id): the id sent with the revoke and the file name shown. "" for a method without one.
 */
public class RevokeBaseMethodDataHolder extends DataHolder {

    private final Map<String, String> documentIds = new HashMap<>();
    private final Map<String, String> documentNames = new HashMap<>();

    public RevokeBaseMethodDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String getDocumentId(WithdrawalMethodTO method) {
        String id = documentIds.get(method.getPaymentMethodId());
        return id == null ? "" : id;
    }

    public String getDocumentName(WithdrawalMethodTO method) {
        String name = documentNames.get(method.getPaymentMethodId());
        return name == null ? "" : name;
    }

    public void setDocument(WithdrawalMethodTO method, String documentId, String documentName) {
        documentIds.put(method.getPaymentMethodId(), documentId);
        documentNames.put(method.getPaymentMethodId(), documentName);
    }

    @Override
    public void clear() {
        documentIds.clear();
        documentNames.clear();
    }
}
