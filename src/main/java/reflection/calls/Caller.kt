package reflection.calls

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * Calls a java.lang.reflect.Constructor, field, or method with the specified parameters.
 */
public interface Caller<out M : Member> {
    /**
     * The parameter types of the callable.
     */
    public val parameterTypes: List<Type>

    /**
     * Return type of the callable.
     */
    public val returnType: Type

    /**
     * Calls the associated callable with the specified [args], and returns the result
     * of the call.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    public fun invoke(args: Array<Any?>): Any?

    /**
     * The [Member] associated with the caller.
     */
    public val member: M?

    /**
     * Checks that the number of arguments matches the arity of the callable.
     */
    public object ArgumentChecker {
        // A static method, so Java can call it without going through INSTANCE.
        @JvmStatic
        public fun <M : Member> checkArgumentCount(caller: Caller<M>, args: Array<Any?>) {
            // The arity must equal args.size exactly. Otherwise require throws
            // IllegalArgumentException before any call is made.
            require(caller.arity == args.size) { "Callable expects ${caller.arity} arguments, but ${args.size} were provided." }
        }
    }
}

/**
 * The number of arguments the callable takes.
 */
public val Caller<*>.arity: Int
    get() = parameterTypes.size
