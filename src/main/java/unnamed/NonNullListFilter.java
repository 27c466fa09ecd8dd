/*
 * Singleton function that takes a List and returns a new ArrayList of its non-null elements in
 * their original order, without changing the input list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NonNullListFilter implements be4 {
	public static final NonNullListFilter INSTANCE = new NonNullListFilter();

	@Override
	public final Object a(Object list) {
		// Any argument that is not a List fails here with ClassCastException.
		List<?> taggedResultList = (List<?>) list;

		ArrayList<Object> filtered = new ArrayList<>();
		for (final Object taggedResult : taggedResultList) {
			if (taggedResult != null) {
				filtered.add(taggedResult);
			}
		}

		return filtered;
	}
}
