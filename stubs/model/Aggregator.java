// Stands in for a query's aggregation.
package model;

public interface Aggregator {
}
