// Stands in for a call's status.
package rpc;

public interface Status {
}
