package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

/**
 * Exception for indicating processing problems with the given input, identifiying it by order.
 */
@PublicAPI
@Beta
public class OrderedInputProcessingException extends IllegalArgumentException{

    private final int inputIndex;

    public OrderedInputProcessingException(int inputIndex, Throwable cause) {
        // cause must be non-null, as its message is read here. Index 2 gives "Error processing
        // input 2: " followed by the cause's message.
        super("Error processing input " + inputIndex + ": " + cause.getMessage(), cause);
        this.inputIndex = inputIndex;
    }

    public OrderedInputProcessingException(OrderedElement<?> input, Throwable cause) {
        this(input.getIndex(), cause);
    }

    /**
     * Indicates which input caused the exception.
     * @return the index of the problemtic input.
     */
    public int getInputIndex() {
        return inputIndex;
    }

}
