// Stands in for the transport's retry policy.
package rpc;

public interface RetryPolicy {
}
