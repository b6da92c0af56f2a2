package accountswitch

data class RestResult<out T>(val status: Status2, val data: T?, val message: String?) {

    enum class Status2 {
        SUCCESS,
        EMPTY,
        ERROR
    }

    /**
     * SUCCESS never carries a message and EMPTY never carries data; ERROR may carry both.
     */
    companion object {
        fun <T> success(data: T): RestResult<T> = RestResult(Status2.SUCCESS, data, null)
        fun <T> error(message: String, data: T? = null): RestResult<T> = RestResult(Status2.ERROR, data, message)
        fun <T> empty(message: String): RestResult<T> = RestResult(Status2.EMPTY, null, message)
    }
}
