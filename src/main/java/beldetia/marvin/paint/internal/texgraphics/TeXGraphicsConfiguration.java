package beldetia.marvin.paint.internal.texgraphics;

import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.struc.MolAtom;

/**
 * What a label is laid out from: its atom, its text, its fonts and its position.
 */
public class TeXGraphicsConfiguration {

	private final MolAtom atom;
	private final String label;
	private final FontSettings fontSettings;
	private final LabelPosition position;

	public TeXGraphicsConfiguration(MolAtom atom, String label, FontSettings fontSettings, LabelPosition position) {
		this.atom = atom;
		this.label = label;
		this.fontSettings = fontSettings;
		this.position = position;
	}

	public MolAtom getAtom() {
		return atom;
	}

	public String getLabel() {
		return label;
	}

	public FontSettings getFontSettings() {
		return fontSettings;
	}

	public LabelPosition getPosition() {
		return position;
	}
}
