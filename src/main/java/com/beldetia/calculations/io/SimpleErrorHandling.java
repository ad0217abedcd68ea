package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

/**
 * Emun implementation for simpler error handling behaviour.
 */
@PublicAPI
@Beta
public enum SimpleErrorHandling {
    /**
     * Fails immediately with an IllegalStateException, which wraps the source exception.
     */
    FAIL {
        @Override
        public Sink<Exception> getSuitableErrorHandler() {
            // Each call returns a new handler instance.
            return new Sink<Exception>() {

                @Override
                public void put(Exception t) throws IllegalStateException {
                    // Throwing from put aborts the caller; in MemoizingIterator this stops
                    // iteration at the first failing element.
                    throw new IllegalStateException(t);
                }
            };
        }
    },
    /**
     * Reports the error to the console, but continues the process.
     */
    LOG {
        @Override
        public Sink<Exception> getSuitableErrorHandler() {
            return new Sink<Exception>() {

                @Override
                public void put(Exception t) throws IllegalStateException {
                    System.err.println();
                    // Only the message is printed, no stack trace; OrderedInputProcessingException
                    // messages include the input index.
                    System.err.println("ERROR. Trying to continue execution: " + t.getMessage());
                    System.err.println();
                }
            };
        }
    },
    /**
     * Drops the erros silently, just continuing the operation.
     */
    SILENT {
        @Override
        public Sink<Exception> getSuitableErrorHandler() {
            // Failures leave no trace except, in MemoizingIterator, a missing memoized slot.
            return new Sink<Exception>() {

                @Override
                public void put(Exception t) throws IllegalStateException {
                    // does nothing
                }
            };
        }
    };

    /**
     * @return an error handler Sink instance correstponding to this behaviour
     */
    public abstract Sink<Exception> getSuitableErrorHandler();
}
