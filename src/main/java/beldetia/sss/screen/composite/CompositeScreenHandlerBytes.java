/*
 * Creates composite descriptors for targets (queryMode false, no options) and queries (queryMode
 * true, with options), and tests whether a target can contain a query. The public accept overloads
 * check both lengths against LENGTH_IN_BYTES, then delegate to the offset-based accept. That
 * method scans three regions in order and returns false at the first failure. intersect combines
 * two descriptors through ScreenUtil: AND over the flag bytes, min over the count bytes.
 */
package beldetia.sss.screen.composite;

import beldetia.sss.screen.handler.ScreenHandlerBytes;
import beldetia.sss.screen.handler.UnsupportedMoleculeException;
import beldetia.sss.screen.options.ScreenOptions;
import beldetia.sss.util.ScreenUtil;
import beldetia.struc.Molecule;

public class CompositeScreenHandlerBytes implements ScreenHandlerBytes {

    @Override
    public byte[] generateTargetDescriptor(Molecule targetMol) throws UnsupportedMoleculeException {
        return CompositeScreenGenerator.generateDescriptor(targetMol, false, null);
    }

    @Override
    public byte[] generateQueryDescriptor(Molecule queryMol, ScreenOptions screenOptions) throws UnsupportedMoleculeException {
        return CompositeScreenGenerator.generateDescriptor(queryMol, true, screenOptions);
    }

    @Override
    public boolean accept(byte[] queryDescr, byte[] targetDescr, ScreenOptions screenOptions) throws IllegalArgumentException {
        if (queryDescr.length != CompositeScreenGenerator.LENGTH_IN_BYTES) {
            throw new IllegalArgumentException(String.format("Query descriptor length mismatch. Expected: %d, actual: %d", CompositeScreenGenerator.LENGTH_IN_BYTES, queryDescr.length));
        }
        if (targetDescr.length != CompositeScreenGenerator.LENGTH_IN_BYTES) {
            throw new IllegalArgumentException(String.format("Target descriptor length mismatch. Expected: %d, actual: %d", CompositeScreenGenerator.LENGTH_IN_BYTES, targetDescr.length));
        }
        return accept(queryDescr, targetDescr, 0, screenOptions);
    }

    @Override
    public boolean accept(byte[] queryDescr, byte[] targetDescrArray, int start, int length, ScreenOptions screenOptions) throws IllegalArgumentException {
        if (queryDescr.length != CompositeScreenGenerator.LENGTH_IN_BYTES) {
            throw new IllegalArgumentException(String.format("Query descriptor length mismatch. Expected: %d, actual: %d", CompositeScreenGenerator.LENGTH_IN_BYTES, queryDescr.length));
        }
        if (length != CompositeScreenGenerator.LENGTH_IN_BYTES) {
            throw new IllegalArgumentException(String.format("Target descriptor length mismatch. Expected: %d, actual: %d", CompositeScreenGenerator.LENGTH_IN_BYTES, length));
        }
        return accept(queryDescr, targetDescrArray, start, screenOptions);
    }

    /**
     * Reads LENGTH_IN_BYTES bytes from start, so targetDescrArray must hold that many bytes beyond
     * start.
     */
    public boolean accept(byte[] queryDescr, byte[] targetDescrArray, int start, ScreenOptions screenOptions) {
        // 0, ..., 16: fragmentum
        // 17, 18: atom type (total, cyclic)
        // 19, 20: charge (pos, neg), already ignored if got ignored
        // 21: isotope, already ignored if got ignored
        // 22: radical, already ignored if got ignored
        // 23, 24: ring length exist
        // 25, 26: ring stat
        // 27, ..., 34: atom stat
        final int fpLength = CompositeScreenGenerator.FP_BYTE_COUNT;
        final int totalLength = CompositeScreenGenerator.LENGTH_IN_BYTES;
        final int countLength = CompositeScreenGenerator.STAT_BYTE_COUNT;
        int qPos = 0;
        int tPos = start;
        // check the fragmentum hashcodes
        while (qPos < fpLength) {
            byte qByte = queryDescr[qPos];
            if ((targetDescrArray[tPos] & qByte) != qByte) {
                return false;
            }
            qPos++;
            tPos++;
        }
        // the fragmentum is ok
        // check the ring stat
        while (qPos < fpLength + 2) {
            if (queryDescr[qPos] > targetDescrArray[tPos]) {
                return false;
            }
            qPos++;
            tPos++;
        }
        // ok
        // check atom stats
        // qPos == fpLength + 2
        // qPos + countLength - 2 == totalLength
        while (qPos < totalLength) {
            // Both nibbles are masked after int promotion, so 0xF3 compares as 240 and 3 rather
            // than as a negative byte. For example, q=0x21 against t=0x13 fails on the high
            // nibble, because 0x20 > 0x10.
            if ((queryDescr[qPos] & 0xf0) > (targetDescrArray[tPos] & 0xf0)) {
                return false;
            }
            if ((queryDescr[qPos] & 0x0f) > (targetDescrArray[tPos] & 0x0f)) {
                return false;
            }
            qPos++;
            tPos++;
        }
        return true;
    }

    @Override
    public void intersect(byte[] descr1, byte[] descr2) throws UnsupportedOperationException, IllegalArgumentException {
        if (descr1.length != CompositeScreenGenerator.LENGTH_IN_BYTES || descr2.length != CompositeScreenGenerator.LENGTH_IN_BYTES) {
            throw new IllegalArgumentException("Descriptor length mismatch");
        }
        ScreenUtil.intersectAnd(descr1, descr2, 0, CompositeScreenGenerator.FP_BYTE_COUNT);
        ScreenUtil.intersectMin(descr1, descr2, CompositeScreenGenerator.FP_BYTE_COUNT, CompositeScreenGenerator.STAT_BYTE_COUNT);
    }

}
