package androidx.databinding;

/**
 * The component handed to the bindings' constructors, which the data binding compiler would
 * write. It would carry a getter for each binding adapter class with instance methods; every
 * adapter the bindings call is static, so it has none.
 */
public interface DataBindingComponent {
}
