package beldetia.fixers;

import com.beldetia.common.annotations.PublicAPI;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The metadata of a {@link StructureFixer}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@PublicAPI
public @interface FixerInfo {

	/** The human-readable name. */
	String name();

	/** The human-readable description of what the fixer does. */
	String description();

	/** The lower-case token that names the fixer in an action string; aliases are separated by commas. */
	String actionStringToken();

	/** Among fixers of the same error type, the one with the higher priority is preferred. */
	int priority() default 0;
}
