/*
 * Checks that SetAlertResultListener resumes its continuation with true when the SetAlertResponse
 * has no error, and with false when it carries one. A helper drives the listener with a hand-made
 * continuation that records whatever resumeWith receives.
 */
package app.account;

import static org.junit.Assert.assertEquals;

import com.fenvetro.dxmarket.api.ErrorTO;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertRequest;
import com.fenvetro.dxmarket.api.pricealerts.SetAlertResponse;
import com.fenvetro.mobtr.model.LiveObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;

/** checkAlert's answer (TransportApiServiceImpl): the alert is deleted only when the server reports no error. */
public class SetAlertResultListenerTest {

    private static Object deleted(SetAlertResponse response) {
        Object[] result = new Object[1];
        Continuation<Boolean> continuation = new Continuation<Boolean>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result[0] = value;
            }
        };
        // The anonymous LiveObject pairs a blank request with the given response, and dataChanged
        // is called directly. The helper reads the result right after this call, so the test
        // relies on the continuation being resumed within it.
        new SetAlertResultListener(continuation).dataChanged(new LiveObject(new SetAlertRequest(), response) {});
        return result[0];
    }

    @Test
    public void anErrorInTheAnswerMeansNotDeleted() {
        SetAlertResponse failed = new SetAlertResponse();
        ErrorTO error = new ErrorTO();
        error.setMessage("No such alert");
        failed.setError(error);

        assertEquals(Boolean.TRUE, deleted(new SetAlertResponse()));
        assertEquals(Boolean.FALSE, deleted(failed));
    }
}
