/*
 * Adds no members to DataSource2.
 */
package unnamed;

public interface RewardedAdMapper extends DataSource2 {
}
