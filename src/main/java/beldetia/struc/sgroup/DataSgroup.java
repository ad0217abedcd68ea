package beldetia.struc.sgroup;

import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

/**
 * Data attached to atoms: a field name and its value text.
 */
public class DataSgroup extends Sgroup {

	private final String fieldName;
	private final String data;

	public DataSgroup(String fieldName, String data) {
		super(SgroupType.DATA);
		this.fieldName = fieldName;
		this.data = data;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getData() {
		return data;
	}

	/**
	 * The number of lines of the data, 0 when there is none.
	 */
	public int getDataLineCount() {
		return data == null || data.isEmpty() ? 0 : data.split("\n", -1).length;
	}
}
