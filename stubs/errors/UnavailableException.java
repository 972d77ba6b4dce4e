// Stands in for the error a request gets when an API is not available.
package errors;

public final class UnavailableException extends Exception {
    public UnavailableException(String message) {
        super(message);
    }
}
