// Stands in for the scheduler of index backfills.
package local;

public interface Indexer {
    void start();
}
