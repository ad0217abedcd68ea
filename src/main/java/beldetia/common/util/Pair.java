package beldetia.common.util;

/**
 * A pair of values, read with {@link #left()} and {@link #right()}.
 */
public class Pair<A, B> extends beldetia.util.Pair<A, B> {

	public Pair(A left, B right) {
		super(left, right);
	}
}
