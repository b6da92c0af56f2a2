package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric as the app's host: like Android, it creates the content providers of the manifest
 * (the file provider, androidx.startup's) before the application's
 * onCreate, which Robolectric 4.18 leaves out unless its test environment is told to, and makes
 * the manifest's services bindable. Each test starts as a fresh
 * process would: the Koin started by the previous test's application is stopped first.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /*
     * A spinner's setSelection runs as on a device: the new position is reported to its listener
     * from the next layout, and an unchanged one is not reported (Robolectric's AbsSpinner shadow
     * calls onItemSelected on every setSelection unless told to leave it to the real code).
     */
    static {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * An activity's current focus is its window's focused view, as on a device (Robolectric's
     * shadow gives only what a test set); robolectric.properties names this shadow, which keeps
     * AffinityShadow's finishAffinity (one shadow a class).
     */
    @Implements(Activity.class)
    public static class FocusedActivity extends AffinityShadow {
        @Implementation
        @Override
        protected View getCurrentFocus() {
            View decor = realActivity.getWindow() == null ? null : realActivity.getWindow().peekDecorView();
            return decor == null ? null : decor.findFocus();
        }
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        Class<?> koin = sandbox.getRobolectricClassLoader().loadClass("org.koin.core.context.GlobalContext");
        koin.getMethod("stopKoin").invoke(koin.getField("INSTANCE").get(null));
        sandbox.bootstrappedClass(AppTestRunner.class).getMethod("giveAndroidId").invoke(null);
        sandbox.bootstrappedClass(AppTestRunner.class).getMethod("newProcess").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        sandbox.bootstrappedClass(AppTestRunner.class).getMethod("makeServicesBindable").invoke(null);
    }

    @Override
    protected Config buildGlobalConfig() {
        return new Config.Builder(super.buildGlobalConfig()).setShadows(AffinityShadow.class).build();
    }

    /**
     * Activity.finishAffinity as Android takes it: the activities below in the task finish with the
     * one (Robolectric's finishes only that one), which the start (AppStart) does for the last caller.
     */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        static Activity last;

        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            last = realActivity;
        }
    }

    /** The device's ANDROID_ID, which a device has from its first start (Robolectric's settings have none). */
    public static void giveAndroidId() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4086");
    }

    /**
     * Each test is a new process: androidx.startup and the process lifecycle begin again (their
     * singletons outlive a test's application here), so the app's start attaches them to it.
     */
    public static void newProcess() throws Exception {
        set(AppInitializer.class, null, "sInstance", null);
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
        set(ProcessLifecycleOwner.class, owner, "mRegistry", new LifecycleRegistry(owner));
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * The host's part in binding: each service of the manifest is created, and a bindService for
     * it connects to its binder (Robolectric binds nothing by itself).
     */
    public static void makeServicesBindable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            ComponentName component = new ComponentName(app, info.name);
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent().setComponent(component)));
        }
    }

    /**
     * TransportService created and bindable as makeServicesBindable makes it, with the stand-in's
     * key in place of the one the service loaded; the test destroys it.
     */
    public static ServiceController<TransportService> bindTransportService(TradingServer server) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<TransportService> service = Robolectric.buildService(TransportService.class).create();
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransportService.class),
            service.get().onBind(new Intent(app, TransportService.class)));
        return service;
    }

    /**
     * Runs the main looper in small steps of real time, so the transport's threads can answer,
     * until the condition holds; fails after 20 seconds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
