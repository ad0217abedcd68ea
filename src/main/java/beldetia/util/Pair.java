/*
 * Holds two values that can be read and replaced. Two pairs are equal when both left and both
 * right values match by Objects.equals, and the hash and text follow the same values, so a pair
 * changed while it is a hash key is lost there.
 */
package beldetia.util;

import java.util.Objects;

/**
 * A mutable pair of values.
 */
public class Pair<L, R> {

	private L left;
	private R right;

	public Pair(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public L left() {
		return left;
	}

	public R right() {
		return right;
	}

	public void setLeft(L left) {
		this.left = left;
	}

	public void setRight(R right) {
		this.right = right;
	}

	/**
	 * Tells whether the two values of this pair are equal.
	 */
	public boolean equals() {
		// Two null values count as equal.
		return Objects.equals(left, right);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Pair && Objects.equals(left, ((Pair<?, ?>) o).left) && Objects.equals(right, ((Pair<?, ?>) o).right);
	}

	@Override
	public int hashCode() {
		return Objects.hash(left, right);
	}

	@Override
	public String toString() {
		return "(" + left + ", " + right + ")";
	}
}
