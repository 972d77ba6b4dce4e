// Stands in for a query target's data.
package local;

public final class TargetData {
    public final int targetId;

    public TargetData(int targetId) {
        this.targetId = targetId;
    }
}
