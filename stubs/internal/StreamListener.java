// Stands in for a stream's listener.
package internal;

public interface StreamListener {
    void onClosed();
}
