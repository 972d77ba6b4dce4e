// Stands in for the telemetry client's options.
package options;

public interface TelemetryOptions {
}
