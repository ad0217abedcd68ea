package beldetia.fixers;

import beldetia.checkers.result.StructureCheckerResult;

import com.beldetia.common.annotations.PublicAPI;

/**
 * A structure fixer can fix errors found by checkers.
 * Implementations must declare the errors they can fix in a {@link Fixes} annotation.
 * They must also declare their metadata in a {@link FixerInfo} annotation.
 *
 */
@PublicAPI
public interface StructureFixer {
	/**
	 * Tries to fix the reported errors.
	 * @param result which describes the problems to fix
	 * @return true if the structure was changed
	 */
	boolean fix(StructureCheckerResult result);

	/**
	 * Sets the human-readable description of the fixer.
	 * @param description a functional description of the fixer
	 * @deprecated use {@link #getDescriptor()}
	 */
	@Deprecated
	void setDescription(String description);

	/**
	 * @return the human-readable description of the fixer
	 * @deprecated use {@link #getDescriptor()}
	 */
	@Deprecated
	String getDescription();

	/**
	 * Gets the human-readable name of the fixer.
	 * @return the name of the fixer
	 * @deprecated use {@link #getDescriptor()}
	 */
	@Deprecated
	String getName();

	/**
	 * Sets the human-readable name of the fixer.
	 * @param name the name of the fixer
	 * @deprecated use {@link #getDescriptor()}
	 */
	@Deprecated
	void setName(String name);

    /**
     * Returns a descriptor describing this fixer.
     * @return a descriptor describing this fixer
     */
    StructureFixerDescriptor getDescriptor();

}
