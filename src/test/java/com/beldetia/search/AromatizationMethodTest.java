/*
 * Checks AromatizationMethod's numeric codes both ways: NONE is 0, GENERAL is 2 and AMBIGUOUS is
 * 5, while code 4 is rejected.
 */
package com.beldetia.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AromatizationMethodTest {

	@Test
	void codesMapBothWays() {
		assertEquals(AromatizationMethod.AMBIGUOUS, AromatizationMethod.valueOf(5));
		assertEquals(AromatizationMethod.NONE, AromatizationMethod.valueOf(0));
		assertEquals(2, AromatizationMethod.GENERAL.getCode());
		assertThrows(IllegalArgumentException.class, () -> AromatizationMethod.valueOf(4));
	}
}
