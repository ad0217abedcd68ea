package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;

import com.beldetia.common.annotations.PublicAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * What a fixer is and fixes: its name, description, action string tokens, priority and the error
 * types it fixes.
 */
@PublicAPI
public final class StructureFixerDescriptor {

	private final String name;
	private final String description;
	private final List<String> actionStringTokens;
	private final int priority;
	private final Set<StructureCheckerErrorType> errorTypes;

	/**
	 * @param actionStringTokens the tokens separated by commas
	 */
	StructureFixerDescriptor(String name, String description, String actionStringTokens, int priority,
			StructureCheckerErrorType... errorTypes) {
		this.name = name;
		this.description = description;
		this.actionStringTokens = List.of(actionStringTokens.split(","));
		this.priority = priority;
		EnumSet<StructureCheckerErrorType> types = EnumSet.noneOf(StructureCheckerErrorType.class);
		types.addAll(Arrays.asList(errorTypes));
		this.errorTypes = Collections.unmodifiableSet(types);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The tokens that name the fixer in an action string, the first being its own.
	 */
	public List<String> getActionStringTokens() {
		return actionStringTokens;
	}

	/**
	 * @see FixerInfo#priority()
	 */
	public int getPriority() {
		return priority;
	}

	public Set<StructureCheckerErrorType> getErrorTypes() {
		return errorTypes;
	}
}
