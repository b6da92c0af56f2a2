/*
 * Shows a list of withdrawal requests in a RecyclerView, with a single placeholder row when the
 * list is empty. The adapter keeps the caller's list, and add and remove keep the row count and
 * the placeholder in step with it. Each bound row shows date, amount, method, account and status.
 * In-progress rows also get a cancel link that opens a confirmation dialog. Confirming sends a
 * CancelWithdrawalRequestEvent to the listener given at construction, and that listener carries
 * out the cancel.
 */
package com.fenvetro.dxmobile.cosmos.withdrawal;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalHistoryItemTO;
import com.fenvetro.dxmarket.api.withdrawal.automatic.WithdrawalStatus;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.DialogBuilder;
import com.fenvetro.dxmarket.client.util.TextViewUtil;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.withdrawal.events.CancelWithdrawalRequestEvent;
import com.fenvetro.dxmobile.cosmos.withdrawal.viewholders.WithdrawalUtils;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WithdrawalHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view types. A position equal to the list size is the placeholder, and that only
     * happens at position 0 of an empty list.
     */
    private static final int NORMAL_VIEW = 0;
    private static final int EMPTY_VIEW = 1;

    /**
     * The caller's list reference is stored as is, so any change made to it outside add and remove
     * must be notified by the caller.
     */
    private List<WithdrawalHistoryItemTO> values;

    private final UIEventListener uiEventListener;
    private final Context context;

    public WithdrawalHistoryAdapter(List<WithdrawalHistoryItemTO> myDataset, UIEventListener uiEventListener, Context context) {
        this.values = myDataset;
        this.uiEventListener = uiEventListener;
        this.context = context;
    }

    /**
     * This is the placeholder row. Its layout is static, so bindEmptyView has nothing to set.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View v) {
            super(v);
        }
    }

    /**
     * The row's child views are looked up once here, so binding does not search the view tree each
     * time.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView amountView;
        private TextView methodView;
        private TextView accountView;
        private TextView actionView;
        private TextView statusView;
        private ImageView statusImageView;

        public NormalViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(ViewIds.date);
            amountView = (TextView) view.findViewById(ViewIds.amount);
            methodView = (TextView) view.findViewById(ViewIds.method);
            accountView = (TextView) view.findViewById(ViewIds.account);
            actionView = (TextView) view.findViewById(ViewIds.action);
            statusView = (TextView) view.findViewById(ViewIds.status);
            statusImageView = (ImageView) view.findViewById(ViewIds.statusImage);
        }
    }

    /**
     * The list is changed before notifying, so the RecyclerView reads the new size and contents.
     * The first item takes the placeholder's row, and the last one leaves it to the placeholder,
     * so the row count stays one and that row is notified as changed.
     */
    public void add(int position, WithdrawalHistoryItemTO item) {
        values.add(position, item);
        if (values.size() == 1) {
            notifyItemChanged(position);
        } else {
            notifyItemInserted(position);
        }
    }

    /**
     * The position must be a valid index, or List.remove throws IndexOutOfBoundsException. For
     * example, with one item, removing position 0 empties the list, so row 0 stays and is redrawn
     * as the placeholder.
     */
    public void remove(int position) {
        values.remove(position);
        if (values.isEmpty()) {
            notifyItemChanged(position);
        } else {
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row for the placeholder: 0 items give 1 row, while 3
        // items give 3 rows.
        int count = values.size();
        return (count == 0) ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == values.size()) ? EMPTY_VIEW : NORMAL_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binding is chosen by holder class, which onCreateViewHolder picked from
        // getItemViewType.
        if (holder instanceof EmptyViewHolder) {
            bindEmptyView((EmptyViewHolder) holder, position);
        } else if (holder instanceof NormalViewHolder) {
            bindNormalView((NormalViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view;

        if (viewType == EMPTY_VIEW) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the row's layout params are built for it.
            view = inflater.inflate(ResourceIds.layoutHistoryEmpty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            view = inflater.inflate(ResourceIds.layoutHistoryItem, parent, false);
            return new NormalViewHolder(view);
        }
    }

    private void bindEmptyView(EmptyViewHolder holder, int position) {
    }

    private void bindNormalView(NormalViewHolder holder, int position) {
        // Only normal rows reach here, so position is always below values.size().
        final WithdrawalHistoryItemTO item = this.values.get(position);

        // Set item view and action attributes
        holder.dateView.setText(formatDate(item.getCreationDate()));
        holder.amountView.setText(formatAmount(context, item));
        holder.methodView.setText(item.getMethodDisplayName());

        // The label string takes platform type, account id and requested currency as its three
        // format arguments.
        holder.accountView.setText(holder.accountView.getContext().getString(StringIds.stringAccountLabel, item.getAccount().getPlatformType(), item.getAccount().getAccountId(), item.getRequestedCurrency()));
        holder.statusView.setText(WithdrawalUtils.resolveStatusText(item.getStatus()));
        holder.statusImageView.setImageResource(resolveStatusImage(item.getStatus()));

        // Visibility is set in both branches because holders are reused. Otherwise a row that
        // showed the cancel link for an in-progress item would keep it after being rebound to a
        // completed one.
        if (WithdrawalStatus.IN_PROGRESS.equals(item.getStatus())) {
            holder.actionView.setVisibility(View.VISIBLE);
            String message = context.getString(StringIds.stringCancelAction);
            holder.actionView.setText(message);

            // The handler captures this item's id, so a reused holder gets a fresh handler on
            // every bind.
            TextViewUtil.initClickableText(holder.actionView, message, view -> displayAcceptCancelWithdrawalDialog(item.getItemId()));

        } else {
            holder.actionView.setVisibility(View.GONE);
        }
    }

    private void displayAcceptCancelWithdrawalDialog(String transactionId) {
        // Only the positive button gets a handler. Its event carries the transaction id and uses
        // the anonymous click listener, not the adapter, as its source.
        new DialogBuilder(context)
                .setTitle(StringIds.stringCancelTitle)
                .setMessage(StringIds.stringCancelMessage)
                .setPositiveButtonMessage(StringIds.stringYes)
                .setPositiveButtonClickHandler(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WithdrawalHistoryAdapter.this.uiEventListener.onEvent(
                                new CancelWithdrawalRequestEvent(this, transactionId));
                    }
                })
                .setNegativeButtonMessage(StringIds.stringNo)
                .build()
                .show();
    }

    private String formatAmount(Context context, WithdrawalHistoryItemTO item) {
        // The stored long amount goes through formatLongAsDouble, and the requested currency is
        // the second format argument.
        return context.getString(StringIds.stringAmount, ValueFormatUtils.formatLongAsDouble(item.getAmount()), item.getRequestedCurrency());
    }

    private String formatDate(long itemDate) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. It uses
        // the default time zone and locale, giving a zero-padded day/month/four-digit-year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return simpleDateFormat.format(new Date(itemDate));
    }

    private int resolveStatusImage(WithdrawalStatus status) {
        // Some statuses share icons: PROCESSED shows the in-progress image and CANCELLING shows
        // the cancelled one. Any status not listed returns 0, which is no resource id.
        if (status.equals(WithdrawalStatus.COMPLETED)) {
            return DrawableRes.drawableCompleted;

        } else if (status.equals(WithdrawalStatus.IN_PROGRESS)) {
            return DrawableRes.drawableInProgress;

        } else if (status.equals(WithdrawalStatus.PROCESSED)) {
            return DrawableRes.drawableInProgress;

        } else if (status.equals(WithdrawalStatus.CANCELLED)) {
            return DrawableRes.drawableCancelled;
        } else if (status.equals(WithdrawalStatus.CANCELLING)) {
            return DrawableRes.drawableCancelled;

        } else if (status.equals(WithdrawalStatus.REJECTED)) {
            return DrawableRes.drawableRejected;

        } else {
            return 0;
        }
    }

}
