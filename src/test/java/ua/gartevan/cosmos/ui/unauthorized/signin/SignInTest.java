package ua.gartevan.cosmos.ui.unauthorized.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppTestRunner.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.clicktrades.android.R;
import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.dxmarket.client.ui.generic.activity.TransportServiceManager;
import com.fenvetro.dxmobile.cosmos.ClicktradesApplication;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;


import app.databinding.LoginFormBinding;
import app.navigation3.SignInViewModel;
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
        int port = server.start(0);
        try {
            ClicktradesApplication app = (ClicktradesApplication) RuntimeEnvironment.getApplication();
            ServiceController<TransportService> service = Robolectric.buildService(TransportService.class).create();
            // The stand-in's key replaces the one TransportService loaded.
            AsymmetricCipherFactory.dropRSAKey();
            AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransportService.class),
                service.get().onBind(new Intent(app, TransportService.class)));
            app.getServerDataHolder().addDebugServer("Stand-in", "127.0.0.1:" + server.getLivePort(), "127.0.0.1:" + port);
            app.getServerDataHolder().setLastServerAddress("Stand-in", "demo");

            SignInViewModel viewModel = KoinJavaComponent.get(SignInViewModel.class);
            LoginFormBinding binding = DataBindingUtil.inflate(LayoutInflater.from(
                new ContextThemeWrapper(app, R.style.AppTheme)), R.layout.fragment_sign_in, null, false);
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
            binding.emailLayout.getEditText().setText("trader@example.com");
            binding.passwordLayout.getEditText().setText("trader-pass");
            assertEquals("trader@example.com", viewModel.getEmail());
            assertEquals("trader-pass", viewModel.getPassword());

            // The app comes to the foreground: the process lifecycle's ON_START connects.
            TransportServiceManager manager = KoinJavaComponent.get(TransportServiceManager.class);
            await(manager::isBinderInitialized);
            ((TransportManagerWrapper) KoinJavaComponent.get(TransportManagerWrapper.class)).onStart();
            await(() -> app.getState().getCurrentNetState() == ApplicationStateHolder.NET_CONNECTED);
            viewModel.login();
            await(() -> viewModel.getSuccess().getValue() != null);
            assertEquals(ApplicationStateHolder.AUTH_LOGGED_IN, app.getState().getCurrentAuthState());
        } finally {
            server.stop();
        }
    }

}
