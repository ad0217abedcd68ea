/*
 * Exercises the byte-array screen of CompositeScreenHandler. It builds target descriptors from
 * molecules and query descriptors shaped by ScreenOptions, then compares them with accept and
 * merges queries with intersect. The target and query helpers import SMILES and run the shared
 * handler, and bytes turns int literals into expected byte arrays. Tests pin exact bytes at fixed
 * offsets, the handling of R-group and multicenter atoms, the offset and length forms of accept,
 * per-type-bit counts from AtomStatCalculator, and that the objects handler gives the same
 * answers.
 */
package beldetia.sss.screen.composite;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;
import beldetia.sss.screen.handler.ScreenHandlerBytes;
import beldetia.sss.screen.handler.ScreenHandlerObjects;
import beldetia.sss.screen.options.ScreenOptions;
import beldetia.sss.search.options.AtomPropertyMatchingOption;
import beldetia.sss.util.RingMembershipUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.sgroup.MulticenterSgroup;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CompositeScreenHandlerBytesTest {

    private static final AtomPropertyMatchingOption MATCH = AtomPropertyMatchingOption.MATCH;
    private static final AtomPropertyMatchingOption IGNORE = AtomPropertyMatchingOption.IGNORE;
    private static final ScreenOptions OPTIONS = new ScreenOptions(MATCH, MATCH, MATCH);

    /**
     * A bytes handler taken from a new CompositeScreenHandler; each test method gets its own under
     * JUnit 5's default per-method instance lifecycle.
     */
    private final ScreenHandlerBytes handler = new CompositeScreenHandler().getBytesHandler();

    private byte[] target(String smiles) throws Exception {
        return handler.generateTargetDescriptor(MolImporter.importMol(smiles));
    }

    private byte[] query(String smiles, ScreenOptions options) throws Exception {
        return handler.generateQueryDescriptor(MolImporter.importMol(smiles), options);
    }

    /**
     * Each int is cast to byte, keeping its low 8 bits, so 0xab becomes the byte −85 and a table
     * can be written in hex.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for(int i = 0; i < values.length; i++) {
            b[i] = (byte)values[i];
        }
        return b;
    }

    @Test
    void targetDescriptorHoldsAtomTypesRingsAndCounts() throws Exception {
        // 6-chloroquinoline: 9 C, 1 N and 1 Cl; two 6-rings and the 10-ring around both.
        byte[] d = target("Clc1ccc2ncccc2c1");
        // The later checks read bytes 17 to 34, and the accept test copies descriptors in 35-byte
        // blocks.
        assertEquals(CompositeScreenGenerator.LENGTH_IN_BYTES, d.length);
        // Only asserts that the first 17 bytes are not all zero; their content is not pinned down
        // here.
        assertFalse(Arrays.equals(new byte[17], Arrays.copyOf(d, 17)));
        assertArrayEquals(bytes(
                0xab, 0xa3, 0, 0, 0, 0, // types of all and of ring atoms; charge, isotope, radical
                0x60, 0x40, // two 6-rings, one 10-ring
                10, 2, // ring atoms, fused atoms
                0xb1, 0x01, 0x01, 0x09, // all atoms per type bit
                0xa1, 0x00, 0x01, 0x09), // ring atoms per type bit
                Arrays.copyOfRange(d, 17, 35));
    }

    @Test
    void unknownAtomsWidenTargetsAndAddNothingToQueries() throws Exception {
        Molecule mol = MolImporter.importMol("CCO");
        // Atom 0 becomes an R-group atom before both descriptors are generated from the same
        // molecule.
        mol.getAtom(0).setAtno(MolAtom.RGROUP);
        byte[] q = handler.generateQueryDescriptor(mol, OPTIONS);
        byte[] t = handler.generateTargetDescriptor(mol);
        // Only bytes 17, 23 and 24 are compared: the query has 0xc3, 0 and 0 there, while the
        // target has all three set to 0xff.
        assertArrayEquals(bytes(0xc3, 0, 0), new byte[] {q[17], q[23], q[24]});
        assertArrayEquals(bytes(0xff, 0xff, 0xff), new byte[] {t[17], t[23], t[24]});
        // The query built with the R-group atom still accepts NCO, which has N where the first
        // carbon stood.
        assertTrue(handler.accept(q, target("NCO"), OPTIONS));
    }

    @Test
    void multicenterAtomsAreLeftOutAndPutBack() throws Exception {
        // Fe is atom 0 and the six aromatic carbons are atoms 1 to 6; the multicenter atom is
        // appended as atom 7.
        Molecule mol = MolImporter.importMol("[Fe].c1ccccc1");
        MolAtom center = new MolAtom(MolAtom.MULTICENTER);
        mol.add(center);
        // The Fe bond goes to the multicenter atom, and the group below spans the six ring
        // carbons.
        mol.add(new MolBond(mol.getAtom(0), center, 1));
        MulticenterSgroup sgroup = new MulticenterSgroup(center);
        for(int i = 1; i < 7; i++) {
            sgroup.addAtom(mol.getAtom(i));
        }
        mol.addSgroup(sgroup);
        byte[] d = handler.generateTargetDescriptor(mol);
        assertEquals((byte)0x87, d[17]); // Fe and C only
        assertEquals(0x70, d[27] & 0xf0); // 7 heavy atoms
        // After generation the multicenter atom is again atom 7, and the 7 bonds (six ring, one
        // Fe) are all still there, so the molecule is left as built.
        assertEquals(center, mol.getAtom(7));
        assertEquals(7, mol.getBondArray().length);
    }

    @Test
    void queryDescriptorLeavesIgnoredPropertiesOut() throws Exception {
        byte[] matched = query("[13CH3]C(=O)[O-]", OPTIONS);
        // Bytes 19 to 22 of the query under MATCH for all three options.
        assertArrayEquals(bytes(0, 0x43, 0x81, 0), Arrays.copyOfRange(matched, 19, 23));
        // Deuterium sets the bit of value 4 in byte 21.
        assertEquals(4, query("[2H]OC", OPTIONS)[21] & 4);
        byte[] ignored = query("[13CH3]C(=O)[O-]", new ScreenOptions(IGNORE, IGNORE, IGNORE));
        // With all three options set to IGNORE, the same four bytes are all zero.
        assertArrayEquals(new byte[4], Arrays.copyOfRange(ignored, 19, 23));
        // The chained assignment zeroes bytes 19 to 21 of the matched query. Equality then shows
        // that the options change nothing outside those bytes.
        matched[19] = matched[20] = matched[21] = 0;
        assertArrayEquals(matched, ignored);
    }

    @Test
    void acceptPassesSuperstructuresInEachForm() throws Exception {
        byte[] q = query("c1ccncc1", OPTIONS);
        byte[] hit = target("Clc1ccc2ncccc2c1");
        byte[] miss = target("CCO");
        // The pyridine query accepts the chloroquinoline target and rejects ethanol.
        assertTrue(handler.accept(q, hit, OPTIONS));
        assertFalse(handler.accept(q, miss, OPTIONS));

        // 73 bytes: 3 leading bytes, then one 35-byte descriptor at offset 3 and another at offset
        // 38.
        byte[] array = new byte[3 + 2 * 35];
        System.arraycopy(hit, 0, array, 3, 35);
        System.arraycopy(miss, 0, array, 38, 35);
        // The offset and length overload reads each descriptor in place inside the larger array.
        assertTrue(handler.accept(q, array, 3, 35, OPTIONS));
        assertFalse(handler.accept(q, array, 38, 35, OPTIONS));
        CompositeScreenHandlerBytes composite = new CompositeScreenHandlerBytes();
        // This overload takes an offset but no length.
        assertTrue(composite.accept(q, array, 3, OPTIONS));
        assertFalse(composite.accept(q, array, 38, OPTIONS));

        // The whole 73-byte array without an offset is rejected, and so is a 34-byte length.
        assertThrows(IllegalArgumentException.class, () -> handler.accept(q, array, OPTIONS));
        assertThrows(IllegalArgumentException.class, () -> handler.accept(q, array, 3, 34, OPTIONS));
    }

    @Test
    void intersectAcceptsWhatEitherQueryAccepts() throws Exception {
        // Heavy and hetero counts share a byte: 9 and 1 against 3 and 2; either half must be
        // the smaller.
        byte[] merged = query("CCCCCCCCN", OPTIONS);
        byte[] other = query("NCN", OPTIONS);
        // intersect changes merged in place. Afterwards it accepts both source molecules yet still
        // rejects ethanol.
        handler.intersect(merged, other);
        assertTrue(handler.accept(merged, target("CCCCCCCCN"), OPTIONS));
        assertTrue(handler.accept(merged, target("NCN"), OPTIONS));
        assertFalse(handler.accept(merged, target("CCO"), OPTIONS));
        // A 34-byte second argument is rejected.
        assertThrows(IllegalArgumentException.class, () -> handler.intersect(merged, new byte[34]));
    }

    @Test
    void atomStatCountsAtomsPerTypeBit() throws Exception {
        Molecule mol = MolImporter.importMol("[Na]c1ccc(Cl)cc1O");
        // Row 0 of the result holds counts over all atoms and row 1 over ring atoms, per type bit.
        int[][] counts = AtomStatCalculator.calculate(mol.getAtomArray(), new RingMembershipUtil(mol, true, false), false);
        // Metal and halogen leave the hetero bit (1) to O.
        assertArrayEquals(new int[] {9, 1, 1, 1, 0, 0, 1, 6}, counts[0]);
        // The first entry is the atom total in both rows, 9 atoms with 6 in the benzene ring. The
        // ring row has nothing outside its first and last entries.
        assertArrayEquals(new int[] {6, 0, 0, 0, 0, 0, 0, 6}, counts[1]);
    }

    @Test
    void objectsHandlerAnswersAsBytesHandler() throws Exception {
        // The objects handler's descriptors are the same byte arrays the bytes handler gives.
        ScreenHandlerObjects objects = new CompositeScreenHandler().getObjectsHandler();
        Object q = objects.generateQueryDescriptor(MolImporter.importMol("c1ccncc1"), OPTIONS);
        Object hit = objects.generateTargetDescriptor(MolImporter.importMol("Clc1ccc2ncccc2c1"));
        assertArrayEquals(query("c1ccncc1", OPTIONS), (byte[])q);
        assertArrayEquals(target("Clc1ccc2ncccc2c1"), (byte[])hit);
        assertTrue(objects.accept(q, hit, OPTIONS));
        assertFalse(objects.accept(q, objects.generateTargetDescriptor(MolImporter.importMol("CCO")), OPTIONS));
        // A String passed as a query descriptor is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> objects.accept("c1ccncc1", hit, OPTIONS));
    }
}
