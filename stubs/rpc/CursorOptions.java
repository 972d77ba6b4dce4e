// Stands in for the options a cursor query is built with.
package rpc;

public interface CursorOptions {
}
