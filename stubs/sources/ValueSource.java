// Stands in for a source of values a stream reads from.
package sources;

public interface ValueSource {
}
