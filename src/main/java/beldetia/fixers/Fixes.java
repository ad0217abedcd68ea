/*
 * Runtime class annotation listing the error types a fixer fixes, read reflectively by
 * AbstractStructureFixer.getDescriptor.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;

import com.beldetia.common.annotations.PublicAPI;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The error types a {@link StructureFixer} can fix.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@PublicAPI
public @interface Fixes {

	/**
	 * Duplicates collapse, since the descriptor copies these into an EnumSet.
	 */
	StructureCheckerErrorType[] value();
}
