package app.collection

/**
 * A read-only collection of arbitrary objects
 */
abstract class ObjectCollection : Collection<Any>
