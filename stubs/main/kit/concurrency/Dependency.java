// Stand-in for the Fabric framework's dependency marker.
package kit.concurrency;

/**
 * A unit of work that others can wait for.
 */
public interface Dependency {
}
