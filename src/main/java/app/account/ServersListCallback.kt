/*
 * Adapts an OkHttp callback to a cancellable coroutine. A transport failure, a non-success status
 * or unparseable JSON resumes the continuation with an exception. A successful body is parsed with
 * Gson into a servers list model and delivered as a success result.
 */
package app.account

import accountswitch.RestResult
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.model.ServersListDataModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParseException
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ServersListCallback(val continuation: CancellableContinuation<RestResult<ServersListDataModel>>) :
    Callback {
    override fun onFailure(request: Request, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(response: Response) {
        if (response.isSuccessful) {
            // string() reads the whole body and closes it, so the body is consumed exactly once
            // here.
            val responseString = response.body().string()

            try {
                val model = Gson().fromJson<ServersListDataModel>(
                    responseString,
                    ServersListDataModel::class.java
                )
                val result = RestResult.success(model)
                continuation.resume(result)
            } catch (e: JsonParseException) {
                continuation.resumeWithException(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            // Closes the unread body to release the connection before reporting the status code,
            // so a 404 becomes "Unexpected HTTP status 404".
            response.body().close()
            continuation.resumeWithException(IOException("Unexpected HTTP status " + response.code()))
        }
    }
}
