// Stands in for two sources read as one.
package internal;

import sources.ValueSource;

public final class CombinedSource {
    public final DelayedSource first;
    public final ValueSource second;

    public CombinedSource(DelayedSource first, ValueSource second) {
        this.first = first;
        this.second = second;
    }
}
