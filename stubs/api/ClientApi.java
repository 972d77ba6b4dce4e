// Stands in for the client API handle a telemetry client is built for.
package api;

public interface ClientApi {
}
