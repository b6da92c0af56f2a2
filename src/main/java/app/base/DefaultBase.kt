/*
 * Declares an open, module-internal subclass of Base with no members.
 */
package app.base

internal open class DefaultBase : Base()
