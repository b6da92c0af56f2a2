package com.fenvetro.dxmobile.cosmos.model.lo;

import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsRequestTO;
import com.fenvetro.dxmobile.cosmos.api.response.TradingInstrumentsResponse;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A trading list (popular, favorites, a category ...) with the client's positions and orders on
 * each instrument. There is one per key in a registry; what it lists follows its type, category
 * and instruments.
 */
public class TradingLO extends LiveObject {

    private final String key;

    private TradingLO(String key) {
        super(TradingInstrumentsRequestTO.EMPTY, TradingInstrumentsResponse.EMPTY);
        this.key = key;
    }

    /**
     * The registry's trading list with this key, made and registered on first use.
     */
    public static TradingLO getInstance(LiveObjectRegistry registry, String key) {
        synchronized (registry) {
            for (LiveObject object : registry.getLiveObjects()) {
                if (object instanceof TradingLO && ((TradingLO) object).key.equals(key)) {
                    return (TradingLO) object;
                }
            }
            TradingLO lo = new TradingLO(key);
            registry.register(lo);
            return lo;
        }
    }

    public String getKey() {
        return key;
    }

    private TradingInstrumentsRequestTO getTradingRequest() {
        return (TradingInstrumentsRequestTO) getRequest();
    }

    public void setType(TradingInstrumentsTypeEnum type) {
        if (!Objects.equals(getTradingRequest().getType(), type)) {
            TradingInstrumentsRequestTO request = (TradingInstrumentsRequestTO) newChangeRequest();
            request.setType(type);
            requestChange(request);
        }
    }

    /**
     * The category path whose instruments are listed (type CATEGORY).
     */
    public void setCategory(String path) {
        if (!Objects.equals(getTradingRequest().getCategory(), path)) {
            TradingInstrumentsRequestTO request = (TradingInstrumentsRequestTO) newChangeRequest();
            request.setCategory(path);
            requestChange(request);
        }
    }

    /**
     * The instruments (InstrumentTO) to list, e.g. the favorites.
     */
    public void setInstruments(ListTO instruments) {
        if (!Objects.equals(getTradingRequest().getInstruments(), instruments)) {
            TradingInstrumentsRequestTO request = (TradingInstrumentsRequestTO) newChangeRequest();
            request.setInstruments(instruments);
            requestChange(request);
        }
    }

    /**
     * The instruments listed now.
     */
    public List<TradingInstrumentItemTO> getTradingInstrumentItems() {
        List<TradingInstrumentItemTO> items = new ArrayList<>();
        for (Object item : ((TradingInstrumentsResponse) getCurrent()).getInstruments()) {
            items.add((TradingInstrumentItemTO) item);
        }
        return Collections.unmodifiableList(items);
    }
}
