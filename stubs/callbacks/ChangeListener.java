// Stands in for the token provider's change listener.
package callbacks;

public interface ChangeListener {
    void onChange();
}
