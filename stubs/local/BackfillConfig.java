// Stands in for the index backfiller: its first delay and one backfill run.
package local;

public interface BackfillConfig {
    long BACKFILL_DELAY = 15_000L;

    void backfill();
}
