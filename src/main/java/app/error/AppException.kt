/*
 * Throwable subclass that only carries a message and adds no behaviour.
 */
package app.error

class AppException (message: String) : Throwable(message) {
}
