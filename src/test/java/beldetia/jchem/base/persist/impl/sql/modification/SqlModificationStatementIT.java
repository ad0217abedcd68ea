/*
 * Exercises SqlModificationStatement on PostgreSQL. The fields object lists the columns and names
 * the id and date fields, db makes PostgreSQL the only dialect, and Row gives one row's values.
 * Each row is written by setValues, execute, then updateBigLOBs with the row's id; in batch mode
 * rows reach the table only on flush or close. Every test recreates the mols table, so no test
 * sees another's rows, while the connection is shared.
 */
package beldetia.jchem.base.persist.impl.sql.modification;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SqlModificationStatementIT {

	/**
	 * Opened once in connect and closed in disconnect; statements get it through db.
	 */
	private static Connection con;

	private final List<SqlCollectionFieldType> fieldList = new ArrayList<>(List.of(
			new SqlCollectionFieldType("id", Types.BIGINT, false),
			new SqlCollectionFieldType("name", Types.VARCHAR, false),
			new SqlCollectionFieldType("n", Types.INTEGER, false),
			new SqlCollectionFieldType("doc", Types.CLOB, false),
			new SqlCollectionFieldType("pic", Types.BLOB, false),
			new SqlCollectionFieldType("bin", Types.LONGVARBINARY, false),
			new SqlCollectionFieldType("moddate", Types.TIMESTAMP, false),
			new SqlCollectionFieldType("cd.fp", Types.VARCHAR, false)));

	private final SqlModificationFields fields = new SqlModificationFields() {
		public String getIdFieldName() { return "id"; }
		public String getDateFieldName() { return "moddate"; }
		public String getDescriptorFieldName() { return "fp"; }
		public List<SqlCollectionFieldType> getFieldList() { return fieldList; }
	};

	private final SqlModificationDbParameters db = new SqlModificationDbParameters() {
		public Connection getConnection() { return con; }
		// No Row gives moddate and the table has no default, so the non-null moddate in the first
		// test comes from this expression.
		public String getTimestamp() { return "CURRENT_TIMESTAMP"; }
		public boolean isDbMsSqlServer() { return false; }
		public boolean isDbAccess() { return false; }
		public boolean isDbOracle() { return false; }
		public boolean isDbPostGreSQL() { return true; }
		public boolean isDbOracleCompatibilityMode() { return false; }
	};

	/** One row's values, given as name, value pairs. */
	private static final class Row implements SqlModificationValues {
		private final Map<String, Object> values = new HashMap<>();
		/**
		 * Per-field type values; the first test puts a padded string here.
		 */
		private final Map<String, Object> types = new HashMap<>();
		/**
		 * Fields listed here are reported unchanged to the statement.
		 */
		private final List<String> unchanged = new ArrayList<>();
		/**
		 * Starts with id; one test adds an unknown name to make setValues fail.
		 */
		private final List<String> required = new ArrayList<>(List.of("id"));

		/**
		 * Takes name, value pairs: an odd count throws ArrayIndexOutOfBoundsException, and a name
		 * given twice keeps the last value.
		 */
		Row(Object... namesAndValues) {
			for (int i = 0; i < namesAndValues.length; i += 2)
				values.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}

		public List<String> getRequiredFieldNameList() { return required; }
		public boolean isUnchanged(String field) { return unchanged.contains(field); }
		public Object getValue(String field) { return values.get(field); }
		public Object getType(String field) { return types.get(field); }
	}

	@BeforeAll
	static void connect() throws SQLException {
		con = DriverManager.getConnection("jdbc:postgresql://" + System.getProperty("pg.host") + ":"
				+ System.getProperty("pg.port") + "/beldetia", "postgres", "");
	}

	@AfterAll
	static void disconnect() throws SQLException {
		con.close();
	}

	@BeforeEach
	void createTable() throws SQLException {
		try (Statement st = con.createStatement()) {
			st.execute("DROP TABLE IF EXISTS mols");
			st.execute("CREATE TABLE mols (id bigint, name varchar(50), n integer, doc text, pic bytea, bin bytea, moddate timestamp)");
		}
	}

	private SqlModificationStatement insert(boolean batch) throws SQLException {
		return SqlModificationStatement.getModificationStatementForInsert(db, fields, "absent", "mols", List.of(), batch);
	}

	private static void write(SqlModificationStatement st, Row... rows) throws Exception {
		for (Row row : rows) {
			st.setValues(row);
			st.execute();
			st.updateBigLOBs(row.getValue("id"));
		}
	}

	/**
	 * Fails the test if no row has that id; the caller closes the result set.
	 */
	private static ResultSet select(long id) throws SQLException {
		PreparedStatement ps = con.prepareStatement("SELECT * FROM mols WHERE id = ?");
		ps.setLong(1, id);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		return rs;
	}

	private static int count() throws SQLException {
		try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery("SELECT count(*) FROM mols")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	void insertsOneRowAndReadsItBack() throws Exception {
		// 8 characters repeated 500 times: a 4000-character text for doc.
		String doc = "c1ccccc1".repeat(500);
		Row row = new Row("id", 1L, "name", " benzene ", "n", " 6 ", "doc", doc, "pic", new byte[] {1, 2, 3});
		// Types.INTEGER is 4, so the type is the string "4 "; with n's padded " 6 " the column
		// still stores 6.
		row.types.put("n", Types.INTEGER + " ");
		SqlModificationStatement st = insert(false);
		write(st, row);
		st.close();
		try (ResultSet rs = select(1)) {
			// The name keeps its spaces, unlike n's value.
			assertEquals(" benzene ", rs.getString("name"));
			assertEquals(6, rs.getInt("n"));
			assertEquals(doc, rs.getString("doc"));
			assertArrayEquals(new byte[] {1, 2, 3}, rs.getBytes("pic"));
			// bin was never given, so it is NULL.
			assertNull(rs.getBytes("bin"));
			assertNotNull(rs.getTimestamp("moddate"));
		}
	}

	@Test
	void batchRowsAreWrittenOnFlush() throws Exception {
		SqlModificationStatement st = insert(true);
		// Three rows executed in batch mode are absent until flush; the fourth is written by close
		// alone.
		write(st, new Row("id", 1L, "pic", "a"), new Row("id", 2L, "pic", "b"), new Row("id", 3L, "pic", "c"));
		assertEquals(0, count());
		st.flush();
		assertEquals(3, count());
		write(st, new Row("id", 4L, "pic", "d"));
		st.close();
		assertEquals(4, count());
	}

	@Test
	void updateLeavesUnchangedColumnAlone() throws Exception {
		SqlModificationStatement st = insert(false);
		write(st, new Row("id", 7L, "name", "old", "n", 1, "doc", "kept", "pic", new byte[] {9}));
		st.close();
		// NaN for n is stored as NULL; doc is marked unchanged and also passed in the update's
		// list, and keeps its old value.
		Row row = new Row("id", 7L, "name", "new", "n", Double.NaN, "pic", new byte[] {8});
		row.unchanged.add("doc");
		SqlModificationStatement update = SqlModificationStatement.getModificationStatementForUpdate(db, fields, "mols", null,
				List.of("doc"), false);
		write(update, row);
		row.required.add("nosuch");
		// An unknown required field makes setValues throw with its name in the message; the row
		// updated before stays written.
		SQLException e = assertThrows(SQLException.class, () -> update.setValues(row));
		assertEquals("nosuch column doesn't exist", e.getMessage());
		update.close();
		try (ResultSet rs = select(7)) {
			assertEquals("new", rs.getString("name"));
			assertNull(rs.getObject("n"));
			assertEquals("kept", rs.getString("doc"));
			assertArrayEquals(new byte[] {8}, rs.getBytes("pic"));
		}
	}

	@Test
	void postgresStoresBytesIntoBytea() throws Exception {
		// Grüße is 5 characters but 7 UTF-8 bytes, ü and ß taking 2 each.
		byte[] utf8 = "Grüße".getBytes(StandardCharsets.UTF_8);
		SqlModificationStatement st = insert(false);
		// Bytes in the varchar name read back as the text; a String in the bytea bin reads back as
		// its UTF-8 bytes.
		write(st, new Row("id", 2L, "name", utf8, "pic", utf8, "bin", "Grüße"),
				new Row("id", 3L, "pic", utf8, "bin", new byte[] {0, -1}));
		st.close();
		try (ResultSet rs = select(2)) {
			assertEquals("Grüße", rs.getString("name"));
			assertArrayEquals(utf8, rs.getBytes("bin"));
		}
		try (ResultSet rs = select(3)) {
			// 0 and -1 check that zero and high bytes are stored unchanged.
			assertArrayEquals(new byte[] {0, -1}, rs.getBytes("bin"));
		}
	}
}
