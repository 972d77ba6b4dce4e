// Stands in for the ids of delayed tasks.
package util;

public enum TaskType {
    INDEX_BACKFILL
}
