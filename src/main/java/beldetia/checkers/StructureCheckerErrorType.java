package beldetia.checkers;

import com.beldetia.common.annotations.PublicAPI;

/**
 * The kinds of errors that structure checkers report.
 */
@PublicAPI
public enum StructureCheckerErrorType {
	/** An atom alias. */
	ALIAS,
	/** An alias that stands for an atom. */
	ALIAS_ATOM,
	/** An alias that stands for a group. */
	ALIAS_GROUP,
	/** An alias that stands for nothing known. */
	ALIAS_NONE,
	/** Data attached to atoms. */
	ATTACHED_DATA,
	/** An atom value label. */
	ATOM_VALUE,
	/** A pseudo atom. */
	PSEUDO,
	/** A pseudo atom outside any group. */
	PSEUDO_NO_GROUP,
	/** A multicenter attachment. */
	MULTI_CENTER,
	/** A star atom. */
	STAR,
	/** An explicit lone pair. */
	EXPLICIT_LONE_PAIR,
	/** An atom of an unwanted type. */
	ATOM_TYPE,
	/** A solvent fragment. */
	SOLVENT,
	/** An atom map number. */
	ATOM_MAP,
	/** An atom query property. */
	ATOM_QUERY_PROPERTY,
	/** A bond drawn in an invalid coordinate system. */
	INVALID_COORD_SYSTEM,
	/** S-group brackets. */
	BRACKETS,
	/** A fixed valence on an atom. */
	VALENCE_PROPERTY,
	/** 3D coordinates. */
	THREE_DIM,
	/** The chiral (absolute stereo) flag. */
	CHIRAL_FLAG,
	/** The chiral flag on a structure without stereo. */
	INVALID_CHIRAL_FLAG,
	/** Explicit hydrogen atoms. */
	EXPLICIT_H,
	/** A radical. */
	RADICAL,
	/** A reacting-centre bond mark. */
	REACTING_CENTER_BOND_MARK,
	/** A stereo care box on a bond. */
	STEREO_CARE_BOX,
	/** A stereo inversion or retention mark on an atom. */
	STEREO_INVERSION_RETENTION_MARK,
	/** An R-group definition that no R-atom references. */
	UNUSED_RGROUP,
	/** An R-group member without the attachment points its R-atoms need. */
	RGROUP_ATTACHMENT_ERROR
}
