/*
 * Runs one reused pKa plugin on a molecule and asks it for two acidic (type -1) and two basic
 * (type 1) macro pKa slots, each a value with an index. The filled slots are packed into a
 * PkaResult, and plugin failures are rethrown as IllegalArgumentException.
 */
package com.beldetia.calculations.pka;

import beldetia.marvin.calculations.pKaPlugin;
import beldetia.marvin.plugin.PluginException;
import beldetia.struc.Molecule;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;

public class SimplePkaCalculator {
	
	/**
	 * Every calculate call sets this plugin's molecule before running it, so calls on one instance
	 * need to be made one at a time.
	 */
	private final pKaPlugin plugin;
	
	public SimplePkaCalculator() {
		plugin = new pKaPlugin();
	}
	
	public PkaResult calculate(final Molecule mol)  {
		try {
			plugin.setMolecule(mol);
			plugin.run();
			
			final double[] acidicPkaValues = new double[2];
			final int[] acidicPkaIndexes = new int[2];
			plugin.getMacropKaValues(-1, acidicPkaValues, acidicPkaIndexes);
			
			final double[] basicPkaValues = new double[2];
			final int[] basicPkaIndexes = new int[2];
			plugin.getMacropKaValues(1, basicPkaValues, basicPkaIndexes);
			
			return new PkaResult(mol, createPkaResultSet(acidicPkaIndexes, acidicPkaValues),
					createPkaResultSet(basicPkaIndexes, basicPkaValues));

		} catch (final PluginException e){
			throw new IllegalArgumentException("Exception in calculation process.", e);
		}
	}
	
	private static Set<SinglePkaResult> createPkaResultSet(final int[] idx, final double[] val) {
		// Index and value slots pair up by position, so the two arrays must have the same length.
		Preconditions.checkArgument(idx.length == val.length);
		final ImmutableSet.Builder<SinglePkaResult> builder = ImmutableSet.builder();
		
		for (int i = 0; i < idx.length; ++i) {
			// An index of -1 marks an empty slot, which is skipped. Values are rounded to two
			// decimals half-up, so 4.755 becomes 4.76.
			if (idx[i] == -1) continue;
			builder.add(new SinglePkaResult(idx[i], BigDecimal.valueOf(val[i]).setScale(2, RoundingMode.HALF_UP)));
		}
		
		return builder.build();
	}
}
