/*
 * Pairs an index with a pKa value, and two results are equal only when both parts match.
 */
package com.beldetia.calculations.pka;

import com.google.common.base.Objects;

import java.math.BigDecimal;

public class SinglePkaResult {
	private final int index;
	
	private final BigDecimal value;
	
	public SinglePkaResult(final int index, final BigDecimal value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public BigDecimal getValue() {
		return value;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o == null || o.getClass() != getClass()) return false;
		
		final SinglePkaResult result = (SinglePkaResult) o;
		// BigDecimal.equals also compares scale, so 4.7 and 4.70 are unequal; SimplePkaCalculator
		// always sets scale 2.
		return index == result.index
				&& value.equals(result.value);
	}
	
	@Override
	public int hashCode() {
		return Objects.hashCode(this.index, value);
	}
	
	@Override
	public String toString() {
		return "(" + index + ") " + value;
	}
}
