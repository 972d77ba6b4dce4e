// Stands in for a function from one value to another.
package tasks;

public interface Mapper {
    Object apply(Object value);
}
