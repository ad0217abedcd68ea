/*
 * Checks Unguardeds.transformPage, which maps each descriptor of a page through a function, keeps
 * the page order, and fails on a mapped null.
 */
package com.beldetia.overlap.unguarded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beldetia.descriptors.common.Descriptor;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UnguardedsTest {

    /**
     * Holds a boxed Integer so that a null can pass through the mapping.
     */
    private static final class Weight implements Descriptor {
        final Integer value;

        Weight(Integer value) {
            this.value = value;
        }
    }

    @Test
    void transformPageKeepsOrderAndRejectsNull() {
        assertEquals(ImmutableList.of(3, 1, 2),
                Unguardeds.transformPage((Weight w) -> w.value, Arrays.asList(new Weight(3), new Weight(1), new Weight(2))));
        assertThrows(NullPointerException.class,
                () -> Unguardeds.transformPage((Weight w) -> w.value, Arrays.asList(new Weight(1), new Weight(null))));
    }
}
