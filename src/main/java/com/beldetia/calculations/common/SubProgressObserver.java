package com.beldetia.calculations.common;

/**
 * Progress of one sub-task, handed in by the caller: the total is fixed, units are reported as
 * they are done, then the task is closed.
 */
public interface SubProgressObserver {
    void switchToDeterminate(int totalUnits);

    void worked(int units);

    void done();
}
