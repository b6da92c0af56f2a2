package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.databinding.ChartTradingContentBinding;
import app.databinding.InstrumentItemBinding;
import app.databinding.ListItemBinding;
import app.databinding.QuoteChartBinding;
import app.databinding.ToolbarSearchBinding;
import app.databinding3.BindingViewHolder;
import category.CategoryAdapter;
import category.CategoryItem;
import instrumentlist.InstrumentAdapter;
import ua.gartevan.cosmos.CosmosMainActivity;
import ua.gartevan.tradingview.TradingView;
import ui.search.SearchItemAdapter;

/**
 * The market screens, each reached as a user reaches it from the signed-in main screen, against the
 * stand-in server: the home list, the watchlist, search, the instrument details and their
 * statistics, a category's tabs, the chart tab with its search and settings, the chart's order panel.
 */
@RunWith(AppTestRunner.class)
public class MarketScreensTest {
    @Rule
    public final AppStart.StandIn standIn = new AppStart.StandIn();
    private Activity main;

    /** Signed in with a kept login, the app starts on the main screen. */
    @Before
    public void startSignedIn() throws Exception {
        AppStart.signIn("trader@example.com", "trader-pass");
        AppStart.launch();
        main = AppStart.runUntil(a -> a instanceof CosmosMainActivity, Duration.ofSeconds(30));
        assertTrue(main instanceof CosmosMainActivity);
    }

    @Test
    public void theHomeListShowsTheInstrumentsWithTheirSellAndBuyPrices() throws Exception {
        RecyclerView list = homeList(0);
        InstrumentItemBinding row = row(list, 0);
        assertEquals("EURUSD", row.nameText.getText().toString());
        // Trending now: the popular category's five instruments.
        assertEquals(5, list.getAdapter().getItemCount());
        // Sell at the bid, buy at the ask: the stand-in quotes EURUSD with a spread of 0.00012.
        double sell = Double.parseDouble(row.sellPrice.getText().toString());
        double buy = Double.parseDouble(row.buyPrice.getText().toString());
        assertTrue(sell > 1.0 && sell < 1.2);
        assertEquals(0.00012, buy - sell, 1e-9);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowShowsEveryPriceChangeQueuedSinceItsLastBind() throws Exception {
        RecyclerView list = homeList(0);
        BindingViewHolder<InstrumentItemBinding> holder = (BindingViewHolder<InstrumentItemBinding>) list.getChildViewHolder(list.getChildAt(0));
        // Two ticks before the row is bound again: first the sell price changes, then the buy price.
        Bundle sell = new Bundle();
        sell.putString("sell_text_payload", "1.23450");
        sell.putInt("pip_count_payload", 4);
        Bundle buy = new Bundle();
        buy.putString("buy_text_payload", "1.23462");
        buy.putInt("pip_count_payload", 4);
        List<Object> payloads = new ArrayList<>();
        payloads.add(sell);
        payloads.add(buy);
        ((InstrumentAdapter) list.getAdapter()).onBindViewHolder(holder, holder.getAdapterPosition(), payloads);
        assertEquals("1.23450", holder.getBinding().sellPrice.getText().toString());
        assertEquals("1.23462", holder.getBinding().buyPrice.getText().toString());
    }

    @Test
    public void instrumentsAddedFromTheirDetailsAndTheSearchsStarShowOnTheWatchlistTab() throws Exception {
        openFirstHomeRow();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_watchlist, 0);
        nav().navigateUp();
        RecyclerView watchlist = watchlist();
        until(a -> watchlist.getChildCount() == 1);
        assertEquals("EURUSD", row(watchlist, 0).nameText.getText().toString());
        // The search row's star, tapped as soon as the row shows, adds BTCUSD to the favourites.
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_search);
        until(a -> main.findViewById(R.id.searchInput) != null);
        ((EditText) main.findViewById(R.id.searchInput)).setText("btc");
        until(a -> results() != null && results().getAdapter() instanceof SearchItemAdapter && results().getChildCount() == 1);
        ((ViewGroup) results().getChildAt(0)).getChildAt(1).performClick();
        // The star shows on once the favourites are back from the server.
        until(a -> results().getChildAt(0) != null && ((ViewGroup) results().getChildAt(0)).getChildAt(1).getAlpha() == 1f);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_home);
        RecyclerView both = watchlist();
        until(a -> both.getAdapter().getItemCount() == 2);
        assertEquals("EURUSD", rowAt(both, 0).nameText.getText().toString());
        assertEquals("BTCUSD", rowAt(both, 1).nameText.getText().toString());
    }

    /** The home tab's watchlist page, once the home tab shows. */
    private RecyclerView watchlist() throws InterruptedException {
        until(a -> nav().getCurrentDestination().getId() == R.id.nav_home && main.findViewById(R.id.tabs) != null);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        return homeList(1);
    }

    @Test
    public void aSearchResultOpensItsDetailsTitledWithTheInstrument() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_search);
        until(a -> main.findViewById(R.id.searchInput) != null);
        ((EditText) main.findViewById(R.id.searchInput)).setText("gold");
        // The results follow the query: the one instrument that matches.
        until(a -> results() != null && results().getAdapter() instanceof SearchItemAdapter
                && results().getChildCount() == 1 && firstResult().getText().toString().equals("GOLD"));
        // The search is over: its progress bar hides.
        until(a -> !AppStart.find(main.findViewById(R.id.market_selector), ProgressBar.class).isShown());
        firstResult().performClick();
        untilDetails();
        assertEquals("GOLD", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void theDetailsTabShowsTheInstrumentsStatistics() throws Exception {
        openFirstHomeRow();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        List<String> texts = new ArrayList<>();
        until(a -> {
            texts.clear();
            texts.addAll(AppStart.texts(main.findViewById(R.id.viewPager)));
            return texts.contains("1:31");
        });
        // EURUSD's margin rate (3.33%) as leverage; the day's range is its low and high.
        String range = texts.stream().filter(t -> t.matches("[0-9.]+ - [0-9.]+")).findFirst().get();
        String[] lowHigh = range.split(" - ");
        assertTrue(texts.contains(lowHigh[0]) && texts.contains(lowHigh[1]));
        assertTrue(Double.parseDouble(lowHigh[0]) < Double.parseDouble(lowHigh[1]));
        // The fields are laid out in a column: the leverage and the day's range on lines of their own.
        View leverage = AppStart.find(main.findViewById(R.id.viewPager), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("1:31"));
        View dayRange = AppStart.find(main.findViewById(R.id.viewPager), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(range));
        int[] at = new int[2], rangeAt = new int[2];
        leverage.getLocationInWindow(at);
        dayRange.getLocationInWindow(rangeAt);
        assertTrue(leverage.isShown() && leverage.getHeight() > 0 && rangeAt[1] >= at[1] + leverage.getHeight());
        // The traders' trend: the shares selling and buying, in percent, adding up to 100.
        String selling = texts.stream().filter(t -> t.startsWith("Selling ")).findFirst().get();
        String buying = texts.stream().filter(t -> t.endsWith("% Buying")).findFirst().get();
        assertEquals(100, Double.parseDouble(selling.replaceAll("[^0-9.]", "")) + Double.parseDouble(buying.replaceAll("[^0-9.]", "")), 0);
    }

    @Test
    public void aCategoryOpensWithATabPerSubcategory() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_search);
        until(a -> category("commodities") != null);
        category("commodities").container.performClick();
        until(a -> nav().getCurrentDestination().getId() == R.id.categoryTabsScreen
                && main.findViewById(R.id.tabLayout) != null);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        until(a -> tabs.getTabCount() > 0);
        assertEquals(2, tabs.getTabCount());
        RecyclerView metals = pageList(main.findViewById(R.id.viewPager), 0);
        until(a -> metals.getChildCount() > 0);
        assertEquals("GOLD", row(metals, 0).nameText.getText().toString());
    }

    @Test
    public void theChartTabDrawsTheChartOfTheInstrumentLastOpened() throws Exception {
        openFirstHomeRow();
        nav().navigateUp();
        until(a -> nav().getCurrentDestination().getId() == R.id.nav_home);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_chart);
        // The chart's header shows once its data is there.
        until(a -> main.findViewById(R.id.chart_title) != null && main.findViewById(R.id.chart_title).isShown()
                && ((TextView) main.findViewById(R.id.chart_title)).getText().toString().equals("EURUSD"));
        ChartView chart = main.findViewById(R.id.chartView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // The background and the bars the stand-in served.
        assertTrue(shadowOf(canvas).getRectPaintHistoryCount() > 10);
    }

    @Test
    public void anInstrumentPickedInTheChartTabsSearchShowsOnTheChartTab() throws Exception {
        chartTabMenu(R.id.menu_search);
        until(a -> searchScreen() != null);
        ToolbarSearchBinding search = searchScreen();
        search.searchInput.setText("gold");
        RecyclerView results = search.list;
        until(a -> results.getChildCount() == 1
                && ((TextView) ((ViewGroup) results.getChildAt(0)).getChildAt(0)).getText().toString().equals("GOLD"));
        ((ViewGroup) results.getChildAt(0)).getChildAt(0).performClick();
        until(a -> nav().getCurrentDestination().getId() == R.id.nav_chart && main.findViewById(R.id.chart_title) != null
                && ((TextView) main.findViewById(R.id.chart_title)).getText().toString().equals("GOLD"));
    }

    @Test
    public void theChartSettingsChoiceChangesTheChartTabsChart() throws Exception {
        chartTabMenu(R.id.chart_settings_screen);
        until(a -> main.findViewById(R.id.spinner) != null);
        // The second chart type, TradingView.
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        // A spinner reports its pick from the next layout, which comes before the user's next tap.
        AppStart.runUntil(a -> false, Duration.ofMillis(200));
        nav().navigateUp();
        until(a -> AppStart.find(main.getWindow().getDecorView(), TradingView.class) != null);
        // TradingView's screen shows (the web chart itself waits for its page to load).
        assertTrue(((View) AppStart.find(main.getWindow().getDecorView(), TradingView.class).getParent()).isShown());
        assertEquals(null, main.findViewById(R.id.chartView));
    }

    @Test
    public void theChartTabLeftFarBehindComesBackAsANewFragmentThatDrawsTheChart() throws Exception {
        openFirstHomeRow();
        until(a -> main.findViewById(R.id.chartView) != null);
        Fragment left = FragmentManager.findFragment(main.findViewById(R.id.chartView));
        // The chart's page is removed as the user moves three tabs off it, and made again on return.
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        for (int tab : new int[] {1, 2, 3, 0}) {
            tabs.getTabAt(tab).select();
            until(a -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE && shownPage(pager) == tab);
        }
        until(a -> main.findViewById(R.id.chartView) != null && main.findViewById(R.id.chartView).isShown());
        ChartView chart = main.findViewById(R.id.chartView);
        assertNotSame(left, FragmentManager.findFragment(chart));
        AppStart.runUntil(a -> false, Duration.ofSeconds(2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        assertTrue(shadowOf(canvas).getRectPaintHistoryCount() > 10);
    }

    @Test
    public void aSellFromTheChartsOrderPanelOpensAPositionOnThePositionsTab() throws Exception {
        // The panel opens (its arrow) on a new buy order of the smallest size; + adds a step.
        ChartTradingContentBinding panel = openFirstHomeRowsPanel();
        long down = SystemClock.uptimeMillis();
        panel.orderQuantitySection.increaseButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        panel.orderQuantitySection.increaseButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        until(a -> panel.orderQuantitySection.amountInput.getText().toString().equals("0.02"));
        panel.sellButton.performClick();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // 0.02 lots of EURUSD, 2,000 units, sold.
        until(a -> AppStart.texts(main.findViewById(R.id.viewPager)).contains("Sell 2,000"));
    }

    @Test
    public void anInstrumentsOrderPanelShowsItsOwnMinimumAfterAnotherInstrumentsPanel() throws Exception {
        openFirstHomeRowsPanel();
        nav().navigateUp();
        // The basket, the home list's last row: 0.01 lots of TECH3, 0.10 units, at the least.
        RecyclerView list = homeList(0);
        until(a -> list.getAdapter().getItemCount() == 5);
        rowAt(list, 4).getRoot().performClick();
        until(a -> nav().getCurrentDestination().getId() == R.id.instrumentChartScreen && main.findViewById(R.id.chartView) != null
                && ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString().equals("TECH3"));
        ChartTradingContentBinding basket = panel();
        AppStart.runUntil(a -> false, Duration.ofSeconds(2));
        assertFalse(AppStart.texts(basket.getRoot()).contains("Minimum amount: 1000.00"));
        basket.arrowView.performClick();
        until(a -> AppStart.texts(basket.getRoot()).contains("Minimum amount: 0.10"));
        // Its statistics list the basket's parts with their whole weights.
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until(a -> AppStart.texts(main.findViewById(R.id.viewPager)).contains("Apple: 40"));
    }

    /** Opens the order panel of the first home row's details (EURUSD), once it shows the server's answer. */
    private ChartTradingContentBinding openFirstHomeRowsPanel() throws InterruptedException {
        openFirstHomeRow();
        until(a -> main.findViewById(R.id.chartView) != null);
        ChartTradingContentBinding panel = panel();
        panel.arrowView.performClick();
        // The server's answer to the order: 0.01 lots of EURUSD, 1,000 units, at the least.
        until(a -> AppStart.texts(panel.getRoot()).contains("Minimum amount: 1000.00"));
        return panel;
    }

    private ChartTradingContentBinding panel() {
        return ((QuoteChartBinding) DataBindingUtil.findBinding(main.findViewById(R.id.chartView))).chartTradingContent;
    }

    /** Opens the chart tab and taps the item of its menu. */
    private void chartTabMenu(int item) throws InterruptedException {
        // The home list, once loaded, gives the chart tab its instrument (its last row).
        homeList(0);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_chart);
        until(a -> main.findViewById(R.id.chartView) != null);
        ((Toolbar) main.findViewById(R.id.accountToolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps the first row of the home tab's list (EURUSD) and waits for its details. */
    private void openFirstHomeRow() throws InterruptedException {
        RecyclerView list = homeList(0);
        list.getChildAt(0).performClick();
        untilDetails();
    }

    private void untilDetails() throws InterruptedException {
        until(a -> nav().getCurrentDestination().getId() == R.id.instrumentChartScreen
                && main.findViewById(R.id.toolbar) instanceof Toolbar);
    }

    /** The instrument list of the home tab's page, once it shows rows. */
    private RecyclerView homeList(int page) throws InterruptedException {
        until(a -> main.findViewById(R.id.pager) != null && pageList(main.findViewById(R.id.pager), page) != null);
        RecyclerView list = pageList(main.findViewById(R.id.pager), page);
        if (page == 0) {
            until(a -> list.getChildCount() > 0);
        }
        return list;
    }

    /** The page laid out in full view, or -1 while none is. */
    private static int shownPage(ViewPager2 pager) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == 0) {
                return pages.getChildAdapterPosition(pages.getChildAt(i));
            }
        }
        return -1;
    }

    private static RecyclerView pageList(ViewPager2 pager, int page) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        return holder == null ? null : AppStart.find(holder.itemView, RecyclerView.class);
    }

    private static InstrumentItemBinding row(RecyclerView list, int row) {
        return DataBindingUtil.getBinding(list.getChildAt(row));
    }

    /** The row of a list's item, scrolled to. */
    private InstrumentItemBinding rowAt(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        until(a -> list.findViewHolderForAdapterPosition(position) != null);
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private RecyclerView results() {
        View market = main.findViewById(R.id.market_selector);
        return market == null ? null : AppStart.find(market, RecyclerView.class);
    }

    private TextView firstResult() {
        return (TextView) ((ViewGroup) results().getChildAt(0)).getChildAt(0);
    }

    /** The row of the search tab's categories list for a category of the tree. */
    @SuppressWarnings("unchecked")
    private ListItemBinding category(String name) {
        RecyclerView list = results();
        if (list == null || !(list.getAdapter() instanceof CategoryAdapter)) {
            return null;
        }
        List<CategoryItem> items = ((CategoryAdapter) list.getAdapter()).getCurrentList();
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (items.get(i).getName().equals(name) && holder != null) {
                return ((BindingViewHolder<ListItemBinding>) holder).getBinding();
            }
        }
        return null;
    }

    /** The chart tab's instrument search, once it shows. */
    private ToolbarSearchBinding searchScreen() {
        View input = AppStart.find(main.getWindow().getDecorView(),
                v -> v instanceof EditText && DataBindingUtil.findBinding(v) instanceof ToolbarSearchBinding);
        return input == null ? null : DataBindingUtil.findBinding(input);
    }

    private NavController nav() {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    private void until(Predicate<Activity> condition) throws InterruptedException {
        AppStart.runUntil(condition, Duration.ofSeconds(20));
        assertTrue("timed out", condition.test(main));
    }
}
