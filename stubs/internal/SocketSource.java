// Stands in for the transport's socket source.
package internal;

public interface SocketSource {
}
