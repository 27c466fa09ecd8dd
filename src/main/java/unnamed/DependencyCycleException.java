/*
 * Exception that reports a dependency cycle: the message lists the cycle's components, and the
 * same list is kept in componentsInCycle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DependencyCycleException extends DependencyException {

	private final List<ComponentSpec> componentsInCycle;

	public DependencyCycleException(ArrayList list) {
		super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
		componentsInCycle = list;
	}
	
}
