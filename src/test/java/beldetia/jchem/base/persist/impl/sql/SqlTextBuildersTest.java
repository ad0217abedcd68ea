/*
 * Builds SQL text with no database: placeholder filling, string replacement, and Oracle storage
 * and sequence clauses.
 */
package beldetia.jchem.base.persist.impl.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SqlTextBuildersTest {

	@Test
	void placeholdersAreFilled() throws Exception {
		Map<String, String> parameters = new LinkedHashMap<>();
		parameters.put("TABLENAME", "mols");
		parameters.put("FIELD", "cd_id");
		assertEquals("SELECT cd_id FROM mols WHERE cd_id > 0",
				SqlInjectionSafe.INSTANCE.makeSqlSafe(null, "SELECT [FIELD] FROM [TABLENAME] WHERE [FIELD] > 0", parameters));
		// An empty search string matches before every character and at the end: "ab" becomes x a x
		// b x.
		assertEquals("xaxbx", SqlInjectionSafe.INSTANCE.replace("ab", "", "x"));
		assertEquals("a--b--c", SqlInjectionSafe.INSTANCE.replace("a.b.c", ".", "--"));
		assertEquals("abc", SqlInjectionSafe.INSTANCE.replace("abc", "z", "y"));
	}

	@Test
	void oracleStorageClauseAndSequence() {
		assertEquals(" LOB (doc) STORE AS SECUREFILE (CACHE)",
				OracleColumnSettings.INSTANCE.getColumnStorageExtension(Types.CLOB, "doc"));
		// Only the CLOB column gets a storage clause; VARCHAR gets an empty string.
		assertEquals("", OracleColumnSettings.INSTANCE.getColumnStorageExtension(Types.VARCHAR, "doc"));
		assertEquals("CREATE SEQUENCE s INCREMENT BY 1 START WITH 1", OracleColumnSettings.INSTANCE.createSequenceString("s"));
	}
}
