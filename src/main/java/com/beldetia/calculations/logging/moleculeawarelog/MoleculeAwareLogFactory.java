package com.beldetia.calculations.logging.moleculeawarelog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A commons-logging factory of {@link MoleculeAwareLog} instances. Setting the system property
 * "org.apache.commons.logging.LogFactory" to this class makes LogFactory.getLog return them; commons-logging
 * creates the factory through its public no-argument constructor.
 */
public final class MoleculeAwareLogFactory extends LogFactory {

    /**
     * Numbers the files of logged molecules; shared by all logs of the JVM.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    /**
     * @return the next number of a logged molecule file, starting at 1
     */
    static int getNextSeq() {
        return SEQ.incrementAndGet();
    }

    @Override
    public Log getInstance(final Class<?> clazz) {
        return getInstance(clazz.getName());
    }

    @Override
    public Log getInstance(final String name) {
        return new MoleculeAwareLog(name);
    }

    @Override
    public void release() {
        // The logs hold no resources and none is kept here.
    }

    @Override
    public Object getAttribute(final String name) {
        return attributes.get(name);
    }

    @Override
    public String[] getAttributeNames() {
        return attributes.keySet().toArray(new String[0]);
    }

    @Override
    public void removeAttribute(final String name) {
        attributes.remove(name);
    }

    @Override
    public void setAttribute(final String name, final Object value) {
        // A null value removes the attribute, as LogFactory specifies.
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }
}
