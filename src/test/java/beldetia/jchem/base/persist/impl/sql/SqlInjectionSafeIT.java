/*
 * Runs against a live PostgreSQL database whose host and port come from the pg.host and pg.port
 * system properties. It fills SqlInjectionSafe's [NAME] placeholders both from a single table name
 * and from a name map while creating, filling and querying a table.
 */
package beldetia.jchem.base.persist.impl.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SqlInjectionSafeIT {

	@Test
	void placeholdersAreFilledThenPreparedOrRun() throws Exception {
		SqlInjectionSafe safe = SqlInjectionSafe.INSTANCE;
		Map<String, String> names = Map.of("TABLENAME", "labels", "COL", "label");
		try (Connection con = DriverManager.getConnection("jdbc:postgresql://" + System.getProperty("pg.host") + ":"
				+ System.getProperty("pg.port") + "/beldetia", "postgres", "")) {
			// A single string fills [TABLENAME]; IF EXISTS lets this run on a fresh database.
			safe.runStatementSqlInjectionSafe(con, "DROP TABLE IF EXISTS [TABLENAME]", "labels");
			safe.runStatementSqlInjectionSafe(con, "CREATE TABLE [TABLENAME] (id integer, [COL] text)", names);
			try (PreparedStatement ps = safe.createPreparedStatementSqlInjectionSafe(con,
					"INSERT INTO [TABLENAME] (id, label) VALUES (?, ?)", "labels")) {
				ps.setInt(1, 1);
				ps.setString(2, "ethanol");
				ps.executeUpdate();
			}
			try (PreparedStatement ps = safe.createPreparedStatementSqlInjectionSafe(con,
					"SELECT [COL] FROM [TABLENAME] WHERE id = ?", names)) {
				ps.setInt(1, 1);
				ResultSet rs = ps.executeQuery();
				assertTrue(rs.next());
				assertEquals("ethanol", rs.getString(1));
			}
			// Without IF EXISTS, dropping the missing table absent lets the SQLException reach the
			// caller.
			assertThrows(SQLException.class, () -> safe.runStatementSqlInjectionSafe(con, "DROP TABLE [TABLENAME]", "absent"));
		}
	}
}
