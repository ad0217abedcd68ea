package beldetia.common.util.tex;

/**
 * The font variants that labels are written in: each is derived from one base font.
 */
public enum FontType {
	Normal, Bold, BigBold, Small, Italic
}
