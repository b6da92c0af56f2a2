package start;

import com.clicktrades.standin.server.TradingServer;
import com.fenvetro.dxmarket.client.net.TransportService;
import com.fenvetro.mobtr.api.crypto.AsymmetricCipherFactory;

import org.junit.rules.ExternalResource;

/**
 * The stand-in trading server for a test: started where the app's settings point, its key handed
 * to the app as TransportService loads its own, stopped after the test (-Dstandin.verbose=true
 * prints its log).
 */
public class StandIn extends ExternalResource {
    private final TradingServer server = new TradingServer();

    public TradingServer server() {
        return server;
    }

    @Override
    protected void before() throws Exception {
        server.setVerbose(Boolean.getBoolean("standin.verbose"));
        server.start(TradingServer.DEFAULT_PORT);
        Class.forName(TransportService.class.getName());
        AsymmetricCipherFactory.dropRSAKey();
        AsymmetricCipherFactory.loadRSAKey(server.getPublicKeyPem());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
