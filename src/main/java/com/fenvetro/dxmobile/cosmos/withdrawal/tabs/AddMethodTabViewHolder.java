/*
 * Ties views to data holders fetched through getDataHolder. AddMethodDataHolder keeps the chosen
 * type, and each type's form holder keeps its own fields plus the beneficiary, comment and
 * document. applyInfo fills the type spinner; a selection stores the type and calls showType.
 * Every field watcher writes into a holder and then calls updateAddButton. Uploads come back to
 * this tab's own processor, which records them on the chosen type's holder.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal.tabs;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.withdrawal.GetWithdrawalInfoResponse;
import com.fenvetro.dxmarket.api.withdrawal.TradingAccountTO;
import com.fenvetro.dxmarket.api.withdrawal.WithdrawalMethodEnum;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.misc.SimpleTextWatcher;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.Countries;
import com.fenvetro.dxmobile.cosmos.common.util.MarketsTextFieldUtils;
import com.fenvetro.dxmobile.cosmos.ui.custom.spinner.SpinnerController;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.withdrawal.DataHolderAware;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddBaseMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddMethodDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddMethodRestoreDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddNetellerDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddSkrillDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.dataholders.AddWireTransferDataHolder;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.AddMethodActionEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.BrowseWithdrawalDocumentEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.WithdrawalDocumentUploadedEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.SpinnerSelectCallBack;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.dxmobile.markets.api.signup.MarketsCountryEnum;

import app.binding.adapters.DataHolders;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab adding a withdrawal method: the type is chosen among those the accounts may add
 * (Skrill, Neteller or wire transfer), its form is filled in, a document proving the method is
 * uploaded, and the add button (enabled once all that is given) asks for the method. What is typed
 * goes straight into the type's data holder, so it is still there after the document upload.
 */
public class AddMethodTabViewHolder extends CosmosTabViewHolder {

    private SpinnerController<WithdrawalMethodEnum> typeController;
    private View formView;
    private View skrillSection;
    private View netellerSection;
    private View wireSection;
    private EditText beneficiaryNameField;
    private EditText commentField;
    private TextView documentNameView;
    private View addButton;

    /**
     * Overrides only the upload handler of DefaultCosmosEventProcessor.
     */
    private final UIEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(WithdrawalDocumentUploadedEvent event) {
            AddBaseMethodDataHolder holder = getFormHolder(getChosenType());
            // When no type is chosen, or the type has no form, the upload is not taken: false is
            // returned and nothing is recorded.
            if (holder == null) {
                return false;
            }
            // The id comes from the documents holder's last upload rather than from the event,
            // because the event carries only the file name.
            holder.setDocument(DataHolders.Companion.getDocumentsDataHolder(app).getLastUploadedDocumentId(), event.getName());
            // The holder is written even when there is no view. The views are touched only while
            // they exist; otherwise showType later reads the name back from the holder.
            if (getView() != null) {
                documentNameView.setText(event.getName());
                updateAddButton();
            }
            return true;
        }
    };

    public AddMethodTabViewHolder(DataHolderAware dataHolderAware, CosmosApplication app, Context context,
            UIEventListener listener) {
        super(dataHolderAware, app, context, listener);
    }

    @Override
    public UIEventProcessor getProcessor() {
        return processor;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.withdrawalAddMethodTab;
    }

    @Override
    protected void onViewCreated(View view) {
        typeController = new SpinnerController<>(context);
        typeController.setSpinner((Spinner) view.findViewById(ViewIds.methodTypeSpinnerId));
        typeController.setDisableIfEmpty(true);
        formView = view.findViewById(ViewIds.methodFormId);
        skrillSection = view.findViewById(ViewIds.skrillSectionId);
        netellerSection = view.findViewById(ViewIds.netellerSectionId);
        wireSection = view.findViewById(ViewIds.wireSectionId);
        beneficiaryNameField = (EditText) view.findViewById(ViewIds.beneficiaryNameFieldId);
        commentField = (EditText) view.findViewById(ViewIds.methodCommentFieldId);
        documentNameView = (TextView) view.findViewById(ViewIds.documentNameId);
        addButton = view.findViewById(ViewIds.addMethodActionButtonId);

        // All three form holders are bound at once, whatever type is chosen. Switching type then
        // only toggles sections, and each section's fields already show the held values.
        final AddSkrillDataHolder skrill = getDataHolder(AddSkrillDataHolder.class);
        final AddNetellerDataHolder neteller = getDataHolder(AddNetellerDataHolder.class);
        final AddWireTransferDataHolder wire = getDataHolder(AddWireTransferDataHolder.class);
        bind(view, ViewIds.skrillEmailFieldId, skrill.getEmail(), skrill::setEmail);
        bind(view, ViewIds.netellerIdFieldId, neteller.getId(), neteller::setId);
        bind(view, ViewIds.wireAccountNumberFieldId, wire.getAccountNumber(), wire::setAccountNumber);
        bind(view, ViewIds.wireBankNameFieldId, wire.getBankName(), wire::setBankName);
        bind(view, ViewIds.wireBankAddressFieldId, wire.getBankAddress(), wire::setBankAddress);
        bind(view, ViewIds.wireIbanFieldId, wire.getIban(), wire::setIban);
        bind(view, ViewIds.wireAbaSwiftFieldId, wire.getAbaSwift(), wire::setAbaSwift);
        // The country is one of the wire-transfer requirements, so a selection writes it to the
        // wire holder and re-checks the button.
        Spinner countrySpinner = MarketsTextFieldUtils.initSpinnerField(context, view, ViewIds.wireBankCountrySpinnerId,
                Countries.SORTED_COUNTRIES, new MarketsTextFieldUtils.SpinnerSelectCallBack<MarketsCountryEnum>() {
                    @Override
                    public int getTitleId(MarketsCountryEnum country) {
                        return Countries.COUNTRIES.get(country).getTitleId();
                    }

                    @Override
                    public void onItemSelected(MarketsCountryEnum country) {
                        wire.setBankCountry(country);
                        updateAddButton();
                    }
                }, true);
        // UNKNOWN counts as no country. Only a real held country is re-selected, so a fresh form
        // keeps the spinner's own starting item.
        if (!MarketsCountryEnum.UNKNOWN.equals(wire.getBankCountry())) {
            MarketsTextFieldUtils.selectSpinnerItem(countrySpinner, wire.getBankCountry());
        }

        // The shared fields write into the form of the type chosen when they change.
        beneficiaryNameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The chosen type is read on every change, so the text goes to whichever form is
                // current. When there is no form, the text stays only in the field.
                AddBaseMethodDataHolder holder = getFormHolder(getChosenType());
                if (holder != null) {
                    holder.setBeneficiaryName(editable.toString());
                }
                updateAddButton();
            }
        });
        // The comment is optional: it is saved the same way as the beneficiary name but does not
        // re-check the add button.
        commentField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                AddBaseMethodDataHolder holder = getFormHolder(getChosenType());
                if (holder != null) {
                    holder.setComment(editable.toString());
                }
            }
        });

        view.findViewById(ViewIds.browseDocumentButtonId).setOnClickListener(v -> {
            // Marked before the event is fired, so that after the document picker the screen comes
            // back to this form with its values.
            getDataHolder(AddMethodRestoreDataHolder.class).markForRestore();
            fireEvent(new BrowseWithdrawalDocumentEvent(this, DocumentTypeEnum.PAYMENT_METHOD_OWNERSHIP, false));
        });
        // The event carries only the chosen type; the typed values stay in the holders.
        addButton.setOnClickListener(v -> fireEvent(new AddMethodActionEvent(this, getChosenType())));
        // Shows the form for the type already held, for example after a restore, before applyInfo
        // has listed any types.
        showType(getChosenType());
    }

    /**
     * The types any of the accounts may add, each once, in the order first met.
     */
    @Override
    protected void applyInfo(GetWithdrawalInfoResponse info) {
        // A linear contains check keeps each type once. With accounts listing [NETELLER,
        // WIRE_TRANSFER] and [WIRE_TRANSFER, MONEY_BOOKERS], the spinner gets NETELLER,
        // WIRE_TRANSFER, MONEY_BOOKERS.
        List<WithdrawalMethodEnum> types = new ArrayList<>();
        // The lists are walked as Object, and each element is cast to TradingAccountTO or
        // WithdrawalMethodEnum.
        for (Object account : info.getTradingAccounts()) {
            for (Object type : ((TradingAccountTO) account).getModifiableTypes()) {
                if (!types.contains(type)) {
                    types.add((WithdrawalMethodEnum) type);
                }
            }
        }
        WithdrawalMethodEnum chosen = getChosenType();
        // Default selection is on only while the held type is still among the listed ones. A held
        // type that is no longer listed turns it off.
        typeController.setDefaultSelection(chosen != null && types.contains(chosen));
        typeController.applyData(types, new SpinnerSelectCallBack<WithdrawalMethodEnum>() {
            @Override
            public String getTitle(WithdrawalMethodEnum type) {
                return context.getString(getTypeTitle(type));
            }

            @Override
            public void onItemSelected(WithdrawalMethodEnum type) {
                // The choice is stored first because updateAddButton, reached through showType,
                // reads the type from the holder and not from this argument.
                getDataHolder(AddMethodDataHolder.class).setChosenMethodType(type);
                showType(type);
            }
        }, chosen);
    }

    /**
     * For a type with no form, null included, the whole form is hidden and the fields keep their
     * old text, since only a found holder refills them.
     */
    private void showType(WithdrawalMethodEnum type) {
        AddBaseMethodDataHolder holder = getFormHolder(type);
        formView.setVisibility(holder == null ? View.GONE : View.VISIBLE);
        skrillSection.setVisibility(WithdrawalMethodEnum.MONEY_BOOKERS.equals(type) ? View.VISIBLE : View.GONE);
        netellerSection.setVisibility(WithdrawalMethodEnum.NETELLER.equals(type) ? View.VISIBLE : View.GONE);
        wireSection.setVisibility(WithdrawalMethodEnum.WIRE_TRANSFER.equals(type) ? View.VISIBLE : View.GONE);
        if (holder != null) {
            beneficiaryNameField.setText(holder.getBeneficiaryName());
            commentField.setText(holder.getComment());
            documentNameView.setText(holder.getDocumentName());
        }
        // Runs for every type, so a type without a form leaves the add button disabled.
        updateAddButton();
    }

    /**
     * Enabled when the chosen type's form has its own fields, the beneficiary and the document.
     */
    private void updateAddButton() {
        // Returns early until onViewCreated has set the button.
        if (addButton == null) {
            return;
        }
        WithdrawalMethodEnum type = getChosenType();
        AddBaseMethodDataHolder holder = getFormHolder(type);
        // The common part is checked first: a form, a beneficiary name and an uploaded document
        // id. TextUtils.isEmpty treats null and "" alike, so a holder that was never given a
        // document fails here.
        boolean ready = holder != null
                && !TextUtils.isEmpty(holder.getBeneficiaryName())
                && !TextUtils.isEmpty(holder.getDocumentId());
        // Each type then adds its own fields: the email for Skrill, the id for Neteller, and for a
        // wire transfer five text fields plus a bank country other than UNKNOWN.
        if (ready && WithdrawalMethodEnum.MONEY_BOOKERS.equals(type)) {
            ready = !TextUtils.isEmpty(((AddSkrillDataHolder) holder).getEmail());
        } else if (ready && WithdrawalMethodEnum.NETELLER.equals(type)) {
            ready = !TextUtils.isEmpty(((AddNetellerDataHolder) holder).getId());
        } else if (ready && WithdrawalMethodEnum.WIRE_TRANSFER.equals(type)) {
            AddWireTransferDataHolder wire = (AddWireTransferDataHolder) holder;
            ready = !TextUtils.isEmpty(wire.getAccountNumber()) && !TextUtils.isEmpty(wire.getBankName())
                    && !TextUtils.isEmpty(wire.getBankAddress()) && !TextUtils.isEmpty(wire.getIban())
                    && !TextUtils.isEmpty(wire.getAbaSwift()) && !MarketsCountryEnum.UNKNOWN.equals(wire.getBankCountry());
        }
        addButton.setEnabled(ready);
    }

    /**
     * Read from the holder every time rather than kept in a field, so the choice survives the view
     * being rebuilt.
     */
    private WithdrawalMethodEnum getChosenType() {
        return getDataHolder(AddMethodDataHolder.class).getChosenMethodType();
    }

    /**
     * The form data holder of a type; null for a type that has no form here.
     */
    private AddBaseMethodDataHolder getFormHolder(WithdrawalMethodEnum type) {
        // MONEY_BOOKERS maps to the Skrill form. Any other type, null included, gives null, which
        // hides the form and keeps the add button disabled.
        if (WithdrawalMethodEnum.MONEY_BOOKERS.equals(type)) {
            return getDataHolder(AddSkrillDataHolder.class);
        } else if (WithdrawalMethodEnum.NETELLER.equals(type)) {
            return getDataHolder(AddNetellerDataHolder.class);
        } else if (WithdrawalMethodEnum.WIRE_TRANSFER.equals(type)) {
            return getDataHolder(AddWireTransferDataHolder.class);
        }
        return null;
    }

    /**
     * Any type other than the first two gets the wire-transfer title, so applyInfo would label an
     * unexpected type that way.
     */
    private static int getTypeTitle(WithdrawalMethodEnum type) {
        if (WithdrawalMethodEnum.MONEY_BOOKERS.equals(type)) {
            return StringIds.withdrawalMethodSkrill;
        } else if (WithdrawalMethodEnum.NETELLER.equals(type)) {
            return StringIds.withdrawalMethodNeteller;
        }
        return StringIds.withdrawalMethodWireTransfer;
    }

    /**
     * A one-method target for setter references such as skrill::setEmail, which are passed to
     * bind.
     */
    private interface TextSetter {
        void set(String text);
    }

    /**
     * Shows the held value in the field, then copies every edit back.
     */
    private void bind(View view, int fieldId, String value, final TextSetter setter) {
        // The text is set before the watcher is added, so filling in the held value neither writes
        // back into the holder nor re-checks the button.
        EditText field = (EditText) view.findViewById(fieldId);
        field.setText(value);
        field.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setter.set(editable.toString());
                updateAddButton();
            }
        });
    }
}
