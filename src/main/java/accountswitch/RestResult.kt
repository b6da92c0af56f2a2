/*
 * Pairs a status with optional data and message. The factories keep them consistent: success has
 * no message, empty no data, error may carry both.
 */
package accountswitch

data class RestResult<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS,
        EMPTY,
        ERROR
    }

    companion object {
        fun <T> success(data: T): RestResult<T> = RestResult(Status.SUCCESS, data, null)
        fun <T> error(message: String, data: T? = null): RestResult<T> = RestResult(Status.ERROR, data, message)
        fun <T> empty(message: String): RestResult<T> = RestResult(Status.EMPTY, null, message)
    }
}
