package ua.gartevan.cosmos.ui.unauthorized.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static start.AppTestRunner.await;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;
import com.fenvetro.dxmobile.cosmos.ClicktradesApplication;
import com.fenvetro.dxmobile.cosmos.ui.auth.MaintenanceStatusHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicReference;

import app.databinding.LoginFormBinding;
import app.navigation3.SignInViewModel;
import app.resources.StringIds;
import start.AppTestRunner;
import ua.gartevan.cosmos.data.transport.TransportManagerWrapper;

/**
 * The sign-in screen's form (fragment_sign_in, bound two-way to SignInViewModel) against the
 * stand-in trading server on loopback: what is typed reaches the view model, and its login signs in.
 */
@RunWith(AppTestRunner.class)
public class SignInTest {

    @Test
    public void typedCredentialsSignIn() throws Exception {
        TradingServer server = new TradingServer();
        server.setVerbose(false);
        // The port returned here goes second in the debug server entry below, with getLivePort
        // first.
        int port = server.start(0);
        try {
            ClicktradesApplication app = (ClicktradesApplication) RuntimeEnvironment.getApplication();
            ServiceController<TransportService> service = AppTestRunner.bindTransportService(server);
            app.getServerDataHolder().addDebugServer("Stand-in", "127.0.0.1:" + server.getLivePort(), "127.0.0.1:" + port);
            app.getServerDataHolder().setLastServerAddress("Stand-in", "demo");

            SignInViewModel viewModel = KoinJavaComponent.get(SignInViewModel.class);
            // Wrapping the application in AppTheme lets the layout's views resolve their theme
            // attributes from that theme rather than from the bare application context.
            LoginFormBinding binding = DataBindingUtil.inflate(LayoutInflater.from(
                new ContextThemeWrapper(app, R.style.AppTheme)), R.layout.fragment_sign_in, null, false);
            binding.setViewModel(viewModel);
            // Runs the pending bindings now instead of on the next frame, so the two-way listeners
            // are attached before the text is set below.
            binding.executePendingBindings();
            binding.emailLayout.getEditText().setText("trader@example.com");
            binding.passwordLayout.getEditText().setText("trader-pass");
            assertEquals("trader@example.com", viewModel.getEmail());
            assertEquals("trader-pass", viewModel.getPassword());

            // The app comes to the foreground: the process lifecycle's ON_START connects.
            TransportServiceManager manager = KoinJavaComponent.get(TransportServiceManager.class);
            // onStart follows only once the manager reports its binder initialized.
            await(manager::isBinderInitialized);
            ((TransportManagerWrapper) KoinJavaComponent.get(TransportManagerWrapper.class)).onStart();
            // login is sent only once the app's net state is NET_CONNECTED. Completion is taken as
            // the first non-null value of getSuccess, after which the auth state must be logged
            // in.
            await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
            viewModel.login();
            await(() -> viewModel.getSuccess().getValue() != null);
            assertEquals(ApplicationStateHolder.AUTH_LOGGED_IN, app.getState().getCurrentAuthState());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theLoginGoesOnOnTheMainThreadAfterTheMaintenanceCheck() throws Exception {
        ClicktradesApplication app = (ClicktradesApplication) RuntimeEnvironment.getApplication();
        // Stays null until the continuation runs, so null means not yet and false means it ran off
        // the main thread.
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        // Nothing answers on the status address here: the check fails and the login goes on.
        new MaintenanceStatusHandler(app, app, v -> onMainThread.set(Looper.myLooper() == Looper.getMainLooper()))
            .handleMaintenanceLogin(new View(app));
        // The continuation comes only after the failed check, so the test polls instead of
        // asserting at once.
        await(() -> onMainThread.get() != null);
        assertTrue(onMainThread.get());
    }

    @Test
    public void withNoStatusAddressTheLoginGoesOnAtOnce() {
        ClicktradesApplication app = (ClicktradesApplication) RuntimeEnvironment.getApplication();
        Resources resources = app.getResources();
        // The maintenance page's address is there, the status address is left empty.
        Resources noStatus = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only the two status address ids give an empty string; every other id, the
                // maintenance page's included, comes from the real resources.
                return id == StringIds.PROD_MAINTENANCE_STATUS_URL || id == StringIds.TEST_MAINTENANCE_STATUS_URL
                    ? "" : resources.getString(id);
            }
        };
        Context context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return noStatus;
            }
        };
        View button = new View(app);
        AtomicReference<View> clicked = new AtomicReference<>();
        // No await here: the callback must already have been given this very button when
        // handleMaintenanceLogin returns.
        new MaintenanceStatusHandler(app, context, clicked::set).handleMaintenanceLogin(button);
        assertSame(button, clicked.get());
    }

}
