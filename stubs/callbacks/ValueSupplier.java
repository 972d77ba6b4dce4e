// Stands in for a supplier of one value.
package callbacks;

public interface ValueSupplier {
    Object get();
}
