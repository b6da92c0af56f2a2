// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.events.NotificationEventEnum;
import com.fenvetro.dxmarket.api.events.NotificationEventTO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.struct.MapTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account's notifications (NotificationEventTO), sent with its events (EventsRequestTO) as
 * they happen: a position opened or closed, and the margin call: it starts when the equity falls
 * below the maintenance margin while positions are open (with its start time and grace period,
 * in milliseconds as the events' time), and is completed when the equity is back above it or no
 * position is left. Per account, oldest first, kept while the server runs; a session is sent
 * those since it signed in.
 */
final class Notifications {
    /** How long a margin call leaves to restore the equity, in milliseconds. */
    static final long GRACE_PERIOD = 60 * 60 * 1000L;

    /** One account's notifications and when its margin call started (0: none). Guarded by the account. */
    private static final class Notices {
        final List<NotificationEventTO> list = new ArrayList<>();
        long marginCallStart;
    }

    private static final Map<TraderAccount, Notices> NOTICES = new ConcurrentHashMap<>();

    private Notifications() {
    }

    private static Notices notices(TraderAccount user) {
        return NOTICES.computeIfAbsent(user, u -> new Notices());
    }

    /** Records a notification with its parameters (key, value, ...). The caller holds the account's lock. */
    static void add(TraderAccount user, NotificationEventEnum action, String... params) {
        NotificationEventTO notice = new NotificationEventTO();
        notice.setAction(action);
        MapTO map = new MapTO();
        for (int i = 0; i + 1 < params.length; i += 2)
            map.put(params[i], params[i + 1]);
        notice.setParams(map);
        notice.setReadOnly();
        notices(user).list.add(notice);
        user.eventsTime = System.currentTimeMillis();
    }

    /**
     * Starts or completes the account's margin call as its figures stand now. The caller holds
     * the account's lock.
     */
    static void checkMarginCall(TraderAccount user) {
        Notices notices = notices(user);
        AccountTO account = Trading.account(user);
        boolean below = !user.positions.isEmpty()
            && LongDecimal.toDouble(account.getEquity()) < LongDecimal.toDouble(account.getMaintenanceMargin());
        if (below && notices.marginCallStart == 0) {
            long start = System.currentTimeMillis();
            notices.marginCallStart = start;
            add(user, NotificationEventEnum.MARGIN_CALL_EVENT_START, "margin_call_start_time", String.valueOf(start),
                "margin_call_grace_period", String.valueOf(GRACE_PERIOD));
            // The events' time comes after the start, so the client sees the call within its grace period.
            user.eventsTime = Math.max(user.eventsTime, start + 1);
        } else if (!below && notices.marginCallStart != 0) {
            notices.marginCallStart = 0;
            add(user, NotificationEventEnum.MARGIN_CALL_EVENT_COMPLETED);
        }
    }

    /** The notifications since the session signed in. The caller holds the account's lock. */
    static ListTO since(ClientSession session, TraderAccount user) {
        List<NotificationEventTO> list = notices(user).list;
        Object key = Notifications.class.getName() + user.account.getAccountCode();
        int from = session.getAttribute(key, list.size());
        session.setAttribute(key, from);
        return new ListTO<>(new ArrayList<>(list.subList(from, list.size())));
    }
}
