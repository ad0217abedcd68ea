package com.beldetia.descriptors.common;

/**
 * Common supertype of stored molecular descriptors.
 */
public interface Descriptor {
}
