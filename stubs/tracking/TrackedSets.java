// Stands in for the sets of references a reference delegate tracks.
package tracking;

public interface TrackedSets {
}
