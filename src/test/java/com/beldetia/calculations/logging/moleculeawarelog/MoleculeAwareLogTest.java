/*
 * Runs main in a separate JVM whose working directory is a temporary folder, with commons-logging
 * pointed at MoleculeAwareLogFactory through a system property. The test then checks the child's
 * standard error and the files it left behind. The plain message and the molecule message must
 * each appear as an "[io] LEVEL: " line. Exactly one file, logged-1.sdf, must exist, and its
 * second atom must read back as oxygen.
 */
package com.beldetia.calculations.logging.moleculeawarelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.logging.LogFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MoleculeAwareLogTest {

	/**
	 * Logs through commons-logging in a JVM whose working directory is the test's temporary one,
	 * where the log writes its files.
	 */
	public static void main(String[] args) throws Exception {
		LogFactory.getLog("io").info("plain text");
		// A Molecule passed as the message is the case expected to produce the SDF file. In "C=O"
		// the oxygen is atom index 1, which the test reads back.
		LogFactory.getLog("io").warn(MolImporter.importMol("C=O"));
	}

	@Test
	void moleculeMessagesAreAlsoWrittenAsSdf(@TempDir Path dir) throws Exception {
		// Starting the child with the same java binary and classpath lets the factory property
		// apply from the child's start, without touching logging in the test JVM.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"),
				"-Dorg.apache.commons.logging.LogFactory=" + MoleculeAwareLogFactory.class.getName(),
				MoleculeAwareLogTest.class.getName())
				.directory(dir.toFile()).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Standard error is read to the end before waitFor, so the child cannot block on a full
		// pipe. Standard output is discarded.
		String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), err);
		assertTrue(err.contains("[io] INFO: plain text"), err);
		assertTrue(err.contains("[io] WARN: "), err);
		try (var files = Files.list(dir)) {
			// A count of one shows that the plain text message wrote no file.
			assertEquals(1, files.count());
		}
		String sdf = Files.readString(dir.resolve("logged-1.sdf"));
		assertEquals(8, MolImporter.importMol(sdf).getAtom(1).getAtno());
	}
}
