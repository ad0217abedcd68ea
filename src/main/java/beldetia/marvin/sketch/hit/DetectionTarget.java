/*
 * Exposes objects that can be hit-tested and accepts collectors of such objects.
 */
package beldetia.marvin.sketch.hit;

public interface DetectionTarget {
    Iterable<Hitable> getHitableObjects();

    void addCollector(TargetCollector collector);
}
