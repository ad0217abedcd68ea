package beldetia.jchem.base.persist.impl.sql.modification;

import beldetia.jchem.base.persist.ByteArrayConverterUtil;
import beldetia.jchem.base.persist.impl.sql.SqlInjectionSafe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * Class storing a prepared statement to modify a table.
 * 
 */
public class SqlModificationStatement {

	/**
	 * Logger.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(SqlModificationStatement.class.getName());

	/**
	 * SQL command for SQL Server for allowing inserting the ID column.
	 */
	private static final String IDENTITY_INSERT_ON_SQL = "SET IDENTITY_INSERT [TABLENAME] ON";

	/**
	 * SQL command for SQL Server for disallowing inserting the ID column.
	 */
	private static final String IDENTITY_INSERT_OFF_SQL = "SET IDENTITY_INSERT [TABLENAME] OFF";

	/**
	 * The stored prepared statement to modify the table.
	 */
	private final PreparedStatement pstmt;

	/**
	 * An object storing various database-specific parameters.
	 */
	private final SqlModificationDbParameters dbParameters;

	/**
	 * An object describing the fields to modify in order of appearance.
	 */
	private final SqlModificationFields fields;

	/**
	 * The name of the modified table.
	 */
	private final String tableName;

	/**
	 * True if an auto-increment column is set explicitly by this statement.
	 */
	private final boolean autoIncrementChange;

	/**
	 * True if this prepared statement is for updating the table, false
	 * otherwise.
	 */
	private final boolean isUpdate;

	/**
	 * True if the statements are executed within a statement batch, false
	 * otherwise.
	 */
	private final boolean batch;

	/**
	 * Descriptions of BLOB and CLOB fields that are to be modified in the creating
	 * table.
	 */
	private List<SqlCollectionFieldType> bigLobFields;

	/**
	 * The BLOB and CLOB field values (in order) that are set when the database
	 * row is fully modified.
	 */
	private List<Object> bigLobValues;

	/**
	 * Storage for bigLobFields and bigLobPstmt to be used with batch insert.
	 */
	private Map<List<SqlCollectionFieldType>, PreparedStatement> bigLobStoredPreparedStatments;

	/**
	 * Storage for bigLobValues to be used with batch insert.
	 */
	private Map<List<SqlCollectionFieldType>, List<List<Object>>> bigLobStoredValues;

	/**
	 * Storage for the id of the modified record to be used with batch insert.
	 */
	private Map<List<SqlCollectionFieldType>, List<Object>> bigLobStoredIds;

	/**
	 * Flag for indicating that the batch is empty. It may be empty even though
	 * <code>pstmt.addBatch()</code> has been called since
	 * <code>pstmt.clearBatch() </code> is called after every execution.
	 */
	private boolean emptyBatch;

	/**
	 * Constructor creating a modification statement.
	 * 
	 * @param dbParameters
	 *            an object storing various database-specific parameters
	 * @param fields
	 *            An object describing the fields to modify in order of
	 *            appearance
	 * @param tableName
	 *            name of the modified table (or pseudo table)
	 * @param isUpdate
	 *            True if this prepared statement is for updating the table,
	 *            false otherwise
	 * @param pstmtString
	 *            <code>String</code> containing the SQL string to create the
	 *            <code>PreparedStatement</code>
	 * @param autoIncrementChange
	 *            True if an auto-increment column is set explicitly
	 * @param batch
	 *            True if the statement is to be executed within a batch, false
	 *            otherwise
	 * @param sqlParameters
	 *            map containing the elements of this insert statement;
	 *            key is the SQL parameter's name, value is the actual value.
	 * @throws SQLException
	 *             errors during the prepared statement creation
	 */
	private SqlModificationStatement(SqlModificationDbParameters dbParameters,
			SqlModificationFields fields, String tableName, boolean isUpdate,
			String pstmtString, boolean autoIncrementChange, boolean batch,
			Map<String, String> sqlParameters) throws SQLException {
		this.dbParameters = dbParameters;
		this.fields = fields;
		this.tableName = tableName;
		this.isUpdate = isUpdate;
		// The bracketed names in pstmtString are keys of sqlParameters.
		pstmt = SqlInjectionSafe.INSTANCE.createPreparedStatementSqlInjectionSafe(dbParameters.getConnection(), pstmtString, sqlParameters);
        if (LOGGER.isLoggable(Level.FINEST)) 
        	LOGGER.finest("sql string :" + pstmtString + ", parameters: " + sqlParameters);
		this.autoIncrementChange = autoIncrementChange;
		this.batch = batch;
		emptyBatch = true;
	}

	/**
	 * Call this method to add the statement to the batch or execute it if
	 * batches are disabled.
	 * 
	 * @throws SQLException
	 *             error during the statement execution
	 */
	public void execute() throws SQLException {
		if (batch) {
			pstmt.addBatch();
			emptyBatch = false;
		} else
			executePreparedStatments();
	}

	/**
	 * Forces the statement batch execution. This method shall be called before
	 * the connection is closed.
	 * 
	 * @throws SQLException
	 *             error during the statement execution
	 */
	public void flush() throws SQLException {
		// Only a batch with pending rows is executed.
		if (!emptyBatch)
			executePreparedStatments();

	}

	/**
	 * Executes the statements in the batch if batch mode is enabled or executes
	 * the statement if batch mode is disabled.
	 * 
	 * @throws SQLException
	 *             error during the statement execution
	 */
	private void executePreparedStatments() throws SQLException {
		Connection connection = pstmt.getConnection();
		// On SQL Server, explicit values for an identity column are accepted only while
		// IDENTITY_INSERT is ON for that table. The [TABLENAME] placeholder is filled with
		// tableName.
		if (autoIncrementChange && dbParameters.isDbMsSqlServer())
			SqlInjectionSafe.INSTANCE.runStatementSqlInjectionSafe(connection,IDENTITY_INSERT_ON_SQL, tableName);

		try {
			if (batch) {
				// clearBatch empties the batch, so the flag is reset to keep a later flush from
				// running an empty batch.
				if (!emptyBatch) {
					pstmt.executeBatch();
					pstmt.clearBatch();
					emptyBatch = true;
				}
			} else
				pstmt.executeUpdate();
		} finally {
			// Turned off again even when the execution fails.
			if (autoIncrementChange && dbParameters.isDbMsSqlServer())
				SqlInjectionSafe.INSTANCE.runStatementSqlInjectionSafe(connection, IDENTITY_INSERT_OFF_SQL, tableName);
		}
	}

	/**
	 * Updates the large BLOB and CLOB fields of the table row (only for Oracle
	 * databases).
	 * 
	 * @param id
	 *            database id identifying the table row (to be updated)
	 * @throws SQLException
	 *             error during LOB update
	 * @throws IOException
	 *             IO error during LOB update
	 */
	public void updateBigLOBs(Object id) throws SQLException, IOException {
		// bigLobFields is filled by setValues, which must be called before this method.
		if (bigLobFields.size() == 0)
			return;

		Connection connection = dbParameters.getConnection();
		PreparedStatement pstmt = null;
		if (batch) {
			if (bigLobStoredPreparedStatments == null) {
				bigLobStoredPreparedStatments = new HashMap<List<SqlCollectionFieldType>, PreparedStatement>();
				bigLobStoredValues = new HashMap<List<SqlCollectionFieldType>, List<List<Object>>>();
				bigLobStoredIds = new HashMap<List<SqlCollectionFieldType>, List<Object>>();
			}
			// In batch mode one SELECT ... FOR UPDATE statement is cached per distinct list of big
			// LOB fields. Lookup uses List equality, so rows with the same LOB field sequence
			// share a statement.
			pstmt = bigLobStoredPreparedStatments.get(bigLobFields);
		}
		if (pstmt == null) {
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("TABLENAME", tableName);
			StringBuffer sql = new StringBuffer();
			sql.append("select ");
			for (int i = 0; i < bigLobFields.size(); i++) {
				if (i != 0)
					sql.append(",");
				// Column names are registered as parameters so the bracketed names in the SQL are
				// filled in.
				parameters.put(bigLobFields.get(i).getName(), bigLobFields.get(i).getName());
				sql.append("[" + bigLobFields.get(i).getName() + "]");
			}
			// FOR UPDATE locks the row so its LOB locators can be written.
			sql.append(" from [TABLENAME] where " + fields.getIdFieldName()
					+ "= ? for update");

			pstmt = SqlInjectionSafe.INSTANCE.createPreparedStatementSqlInjectionSafe(connection, sql.toString(), parameters);
			if (batch) {
				bigLobStoredPreparedStatments.put(bigLobFields, pstmt);
				bigLobStoredValues.put(bigLobFields,
						new ArrayList<List<Object>>());
				bigLobStoredIds.put(bigLobFields, new ArrayList<Object>());
			}
		}

		if (batch) {
			List<List<Object>> bigLobStoredValueList = bigLobStoredValues
					.get(bigLobFields);
			// The value list is kept by reference. This works because setValues assigns fresh
			// lists on every call, so earlier rows are not overwritten.
			bigLobStoredValueList.add(bigLobValues);
			List<Object> bigLobIdList = bigLobStoredIds.get(bigLobFields);
			bigLobIdList.add(id);
		} else {
			// Outside batch mode the SELECT statement is built for this single row and closed
			// right after use.
			try {
				executeUpdateBigLobs(bigLobFields, pstmt, bigLobValues, id);
			} finally {
				pstmt.close();
			}
		}
	}

	/**
	 * Selects the row with the given id for update and writes the given LOB
	 * values into its LOB columns.
	 */
	private void executeUpdateBigLobs(List<SqlCollectionFieldType> lobFields,
			PreparedStatement pstmt, List<Object> lobValues, Object id)
			throws SQLException, IOException {
		Connection con = dbParameters.getConnection();
		// Auto-commit is turned off so the LOB locators selected FOR UPDATE stay writable within
		// one transaction. It is switched back on only if it was on before. Under JDBC,
		// re-enabling auto-commit commits the open transaction. Otherwise committing is left to
		// the caller.
		boolean prevAutoCommit = con.getAutoCommit();
		con.setAutoCommit(false);
		boolean success = true;
		if (id instanceof Number && !dbParameters.isDbAccess())
			pstmt.setLong(1, ((Number) id).longValue());
		else
			pstmt.setString(1, id.toString());
		ResultSet rs = pstmt.executeQuery();
		try {
			// If no row has the id, nothing is written and only a warning is logged; no exception
			// is thrown.
			if (rs.next()) {
				for (int i = 0; i < lobValues.size(); i++) {
					SqlCollectionFieldType field = lobFields.get(i);
					Object value = lobValues.get(i);
					// lobFields and lobValues are parallel lists. Column i + 1 of the result
					// matches their order in the select list.
					if (field.getSqlType() == Types.CLOB) {
						java.sql.Clob clob = rs.getClob(i + 1);
						// LOB positions are 1-based, so writing starts at the first character or
						// byte.
						Writer writer = clob.setCharacterStream(1);
						try {
							writeData(value, writer);
							writer.flush();
						} finally {
							writer.close();
						}
					} else {
						java.sql.Blob blob = rs.getBlob(i + 1);
						OutputStream outstream = blob.setBinaryStream(1);
						try {
							if (value instanceof String)
								outstream
										.write(ByteArrayConverterUtil.convertToByteArray((String) value));
							else
								outstream.write((byte[]) value);
							outstream.flush();
						} finally {
							outstream.close();
						}
					}
				}
			} else
				success = false;
		} finally {
			rs.close();
		}
		if (prevAutoCommit)
			con.setAutoCommit(true);

		if (!success) {
			LOGGER.warning("JChem could not set LOB values in table "
					+ tableName + " " + fields.getIdFieldName() + "="
					+ id.toString());
		}
	}

	/**
	 * Writes a byte array, string or CLOB value as characters to the writer.
	 */
	private void writeData(Object value, Writer writer)
			throws UnsupportedEncodingException, IOException, SQLException {
		// Values of any other type write nothing.
		if (value instanceof byte[]) {
			String str = ByteArrayConverterUtil
					.convertToString((byte[]) value);
			writer.write(str, 0, str.length());
		} else if (value instanceof String) {
			String str = (String) value;
			writer.write(str, 0, str.length());
		} else if (value instanceof Clob) {
			Clob clobVal = (Clob) value;
			Reader reader = clobVal.getCharacterStream();
			try {
				int read = 0;
				// The source CLOB is copied in chunks of up to 4096 characters.
				char[] buffer = new char[4096];
				while ((read = reader.read(buffer)) != -1)
					writer.write(buffer, 0, read);
			} finally {
				reader.close();
			}
		}

	}

	/**
	 * Executes the pending batch and the stored LOB updates (in batch mode),
	 * then closes the statements.
	 */
	public void close() throws SQLException, IOException {
		try {
			if (batch) {
				// The main batch runs before the stored LOB updates, so the inserted rows exist when
				// each SELECT ... FOR UPDATE looks them up by id.
				executePreparedStatments();
				if (bigLobStoredPreparedStatments != null) {
					for (Map.Entry<List<SqlCollectionFieldType>, PreparedStatement> bigLobStoredPreparedStatment : bigLobStoredPreparedStatments
							.entrySet()) {
						PreparedStatement bigLobPstmt = bigLobStoredPreparedStatment
								.getValue();
						List<SqlCollectionFieldType> fieldList = bigLobStoredPreparedStatment
								.getKey();
						try {
							List<List<Object>> bigLobStoredValueList = bigLobStoredValues
									.get(fieldList);
							List<Object> bigLobIdList = bigLobStoredIds
									.get(fieldList);

							// The stored value lists and ids are parallel, so index i of each belongs
							// to the same row.
							for (int i = 0; i < bigLobStoredValueList.size(); i++)
								executeUpdateBigLobs(fieldList, bigLobPstmt,
										bigLobStoredValueList.get(i),
										bigLobIdList.get(i));
						} finally {
							// Each LOB statement is closed even if one of its updates fails.
							bigLobPstmt.close();
						}
					}
				}
			}
		} finally {
			// The main statement and every cached LOB statement are closed even if the batch or a
			// LOB update fails; closing a closed statement has no effect.
			if (bigLobStoredPreparedStatments != null)
				for (PreparedStatement bigLobPstmt : bigLobStoredPreparedStatments.values())
					bigLobPstmt.close();
			pstmt.close();
		}

	}

	/**
	 * Sets the parameters of the prepared statement for the provided parameter
	 * values.
	 * 
	 * @param modificationValues
	 *            An object containing the values to modify in the table
	 * @throws IOException
	 *             IO error while setting a value
	 * @throws SQLException if something wrong happened
	 */
	public void setValues(SqlModificationValues modificationValues)
			throws SQLException, IOException {
		SqlCollectionFieldType field;
		int pos = 0;
		bigLobFields = new ArrayList<SqlCollectionFieldType>();
		bigLobValues = new ArrayList<Object>();

		List<String> missingRequiredFieldList = modificationValues
				.getRequiredFieldNameList();

		Iterator fieldIterator = fields.getFieldList().iterator();
		while (fieldIterator.hasNext()) {
			field = (SqlCollectionFieldType) fieldIterator.next();
			String name = field.getName();
			// The name is removed before the skip checks, so a required field that is skipped
			// (unchanged, date, id) still counts as present. Any name left in the list after the
			// loop triggers the exception below.
			missingRequiredFieldList.remove(name);
			boolean unChanged = modificationValues.isUnchanged(name);
			// The skip rules here must match the SQL builders, because pos has to stay aligned
			// with the order of the "?" placeholders. The date field holds a timestamp expression,
			// not a placeholder. On update, the id is left out of SET and bound last. Descriptor
			// columns never appear in the SQL.
			if (unChanged || name.equals(fields.getDateFieldName())
					|| (name.equals(fields.getIdFieldName()) && isUpdate)
					|| name.endsWith("." + fields.getDescriptorFieldName()))
				continue;
			pos++;

			Object value = modificationValues.getValue(field.getName());

			int sqlFieldType = field.getSqlType();
			// Zero means no type is forced, and the field's own SQL type is used.
			int forcedType = 0;
			try {
				Object structureRecordType = modificationValues
						.getType(field.getName());
				// The record type is parsed as an integer after trimming. A non-numeric type or 0
				// means no forced type. For example, "12 " forces Types.VARCHAR.
				if (structureRecordType != null) {
					Integer intRecordType;
					try {
						intRecordType = Integer.valueOf(structureRecordType
								.toString().trim());
					} catch (NumberFormatException e) {
						intRecordType = null;
					}
					if (intRecordType != null && intRecordType.intValue() != 0)
						forcedType = intRecordType.intValue();
				}

				if (forcedType != 0) {
					sqlFieldType = forcedType;
				}

				// On Access, NULL and INTEGER types are bound as LONGVARCHAR, and the forced type
				// makes setObject pass that type on.
				if (dbParameters.isDbAccess()) {
					if (sqlFieldType == Types.NULL
							|| sqlFieldType == Types.INTEGER) {
						sqlFieldType = Types.LONGVARCHAR;
						forcedType = sqlFieldType;
					}

					if (sqlFieldType == Types.LONGVARBINARY) {
						sqlFieldType = Types.LONGVARBINARY;
					}
				}

				// A string value bound to a binary column is converted to bytes. A byte array
				// bound to a character column is converted to a string.
				if (((sqlFieldType == Types.LONGVARBINARY) || (sqlFieldType == Types.BLOB))
						&& (value instanceof String)) {
					value = ByteArrayConverterUtil
							.convertToByteArray((String) value);
				}

				if (((sqlFieldType == Types.CLOB)
						|| (sqlFieldType == Types.VARCHAR) || (dbParameters
						.isDbMsSqlServer() && (sqlFieldType == Types.LONGVARCHAR)))
						&& (value instanceof byte[])) {
					value = ByteArrayConverterUtil
							.convertToString((byte[]) value);
				}

				// For non-string target types, surrounding whitespace is dropped and a blank value
				// becomes NULL. For example, " 42 " binds as "42" and "   " binds as NULL. String
				// types keep their whitespace.
				if (value instanceof String
						&& !isStringType(sqlFieldType)) {
					value = ((String) value).trim();
					if (((String) value).length() == 0) {
						value = null;
					}
				}

				boolean valueIsNaN = (value instanceof Double && ((Double) value)
						.isNaN());

				// Both null and Double.NaN are stored as SQL NULL using the possibly forced type.
				// The continue skips the FINEST log.
				if (value == null || valueIsNaN) {
					pstmt.setNull(pos, sqlFieldType);
					continue;
				}

				// A big LOB is inserted as an empty Oracle BLOB placeholder. Its content is
				// written later by updateBigLOBs, once the row exists.
				if (sqlFieldType == Types.BLOB) {
					if (isBigLob(dbParameters, field, modificationValues, isUpdate)) {
						pstmt.setBlob(pos, BLOB.getEmptyBLOB());
						bigLobFields.add(field);
						bigLobValues.add(value);
					} else {
						byte bytes[] = (byte[]) value;
						if (dbParameters.isDbOracle()) {
							ByteArrayInputStream bis = new ByteArrayInputStream(
									bytes);
							try {
								// For a ByteArrayInputStream, available() is the full array
								// length. Closing it has no effect, so the driver can still read
								// it when the statement runs.
								pstmt.setBinaryStream(pos, bis, bis.available());
							} finally {
								bis.close();
							}
						} else
							pstmt.setBytes(pos, bytes);
					}
					continue;
				} else if (sqlFieldType == Types.CLOB
						&& dbParameters.isDbOracle()) {
					if (isBigLob(dbParameters, field, modificationValues, isUpdate)) {
						pstmt.setClob(pos, CLOB.getEmptyCLOB());
						bigLobFields.add(field);
						bigLobValues.add(value);
					} else {
						if (value instanceof String)
							pstmt.setString(pos, (String) value);
						else if (value instanceof java.sql.Clob)
							pstmt.setClob(pos, (java.sql.Clob) value);
						else
							pstmt.setObject(pos, value);
					}
					continue;
				} else if ((sqlFieldType == Types.LONGVARBINARY)
						|| (sqlFieldType == Types.BINARY)) {
					byte data[] = null;
					if (value instanceof String) {
						data = ByteArrayConverterUtil
								.convertToByteArray((String) value);
					} else
						data = (byte[]) value;
					// PostgreSQL takes the bytes directly, while other databases get a stream with
					// an explicit length.
					if (dbParameters.isDbPostGreSQL()) {
						pstmt.setBytes(pos, data);
					} else {
						ByteArrayInputStream bis = new ByteArrayInputStream(data);
						try {
							pstmt.setBinaryStream(pos, bis, data.length);
						} finally {
							bis.close();
						}
					}
					continue;
				} else if (forcedType != 0) {
					pstmt.setObject(pos, value, forcedType);
				} else {
					pstmt.setObject(pos, value);
				}
				if (LOGGER.isLoggable(Level.FINEST)) 
					LOGGER.finest("field set:" + field.getName() +", value:" + value +", sqlFieldType: " + sqlFieldType + ", forcedType: " + forcedType);

			} catch (SQLException sqlE) {
				// The field, value and types are chained onto the exception so the failing column
				// can be identified.
				sqlE.setNextException(new SQLException ("field:" +field.getName() +", value:" + value +", sqlFieldType: " + sqlFieldType + ", forcedType: " + forcedType));
				if (LOGGER.isLoggable(Level.WARNING)) {
					LOGGER.warning(sqlE.getMessage() + ", field:" + 
								field.getName() + ", value:" + value + ", sqlFieldType: "
										+ sqlFieldType + ", forcedType: " + forcedType
					);
				}
				throw sqlE;

			}
		}
		// This check runs only after every parameter is set. The message names only the first
		// missing column.
		if (!missingRequiredFieldList.isEmpty())
			throw new SQLException(missingRequiredFieldList.get(0)
					+ " column doesn't exist");
		// The id is bound as the last parameter, matching the trailing "WHERE id=?". Numbers are
		// bound as long, except on Access, where the id is always bound as a string.
		if (isUpdate) {
			Object value;
			value = modificationValues.getValue(fields.getIdFieldName());
			if (value instanceof Number && !dbParameters.isDbAccess())
				pstmt.setLong(++pos, ((Number) value).longValue());
			else
				pstmt.setString(++pos, value.toString());
		}

	}

	/**
	 * Returns true if the parameters with the provided field type are string
	 * parameters.
	 * 
	 * @param type
	 *            field type
	 * @return true if the parameters with the provided field type are string
	 *         parameters
	 */
	private boolean isStringType(int type) {
		return (type == Types.CHAR || type == Types.VARCHAR
				|| type == Types.LONGVARCHAR || type == Types.CLOB);
	}

	/**
	 * Returns true if the provided field is a large BLOB or CLOB.
	 * 
	 * @param dbParameters
	 *            an object storing various database-specific parameters
	 * @param field
	 *            the field describing a parameter to set
	 * @param modificationValues
	 *            An object containing the values to modify in the table
	 * @param isUpdate
	 *            True if this prepared statement is for updating the table,
	 *            false otherwise
	 * @return true if the provided field is a large BLOB or CLOB
	 * @throws SQLException error during the value retrieval
	 */
	private static boolean isBigLob(SqlModificationDbParameters dbParameters,
			SqlCollectionFieldType field,
			SqlModificationValues modificationValues, boolean isUpdate)
			throws SQLException {
		if (!dbParameters.isDbOracleCompatibilityMode())
			return false;
		if (!dbParameters.isDbOracle())
			return false;
		if (field.getSqlType() != Types.BLOB && field.getSqlType() != Types.CLOB)
			return false;
		// On update, Oracle CLOBs always take the big-LOB path. Otherwise the length decides: a
		// 2001-character string or 2001-byte array is big, while 2000 is not.
		if (isUpdate && field.getSqlType() == Types.CLOB)
			return true;
		Object value = modificationValues.getValue(field.getName());
		return (getLength(value) > 2000);
	}

	/**
	 * Returns the length of a byte array, CLOB or string value, 0 otherwise.
	 */
	private static long getLength(Object value) throws SQLException {
		if (value instanceof byte[])
			return ((byte[]) value).length;
		else if (value instanceof Clob)
			return ((Clob) value).length();
		else if (value instanceof String)
			return ((String) value).length();
		else
			return 0;
	}

	/**
	 * Returns true if there is a field in the provided list that is a large
	 * BLOB or CLOB.
	 * 
	 * @param dbParameters
	 *            an object storing various database-specific parameters
	 * @param fieldList
	 *            list of fields describing the parameters to set
	 * @param modificationValues
	 *            An object containing the values to modify in the table
	 * @param isUpdate
	 *            True if this prepared statement is for updating the table,
	 *            false otherwise
	 * @return true if there is a field in the provided list that is a large
	 *         BLOB or CLOB
	 * @throws SQLException if something wrong happened
	 */
	public static boolean hasBigLobs(SqlModificationDbParameters dbParameters,
			List<SqlCollectionFieldType> fieldList,
			SqlModificationValues modificationValues, boolean isUpdate)
			throws SQLException {
		if (!dbParameters.isDbOracleCompatibilityMode())
			return false;
		if (!dbParameters.isDbOracle())
			return false;
		// The big-LOB path needs auto-commit off, because the rows are written and then selected
		// FOR UPDATE in the same transaction.
		if (dbParameters.getConnection().getAutoCommit())
			return false;
		Iterator fieldIterator = fieldList.iterator();
		while (fieldIterator.hasNext()) {
			SqlCollectionFieldType sqlCollectionFieldType = (SqlCollectionFieldType) fieldIterator
					.next();
			if (isBigLob(dbParameters, sqlCollectionFieldType,
					modificationValues, isUpdate))
				return true;
		}
		return false;
	}

	/**
	 * Returns a modification prepared statement for inserting data into the
	 * table.
	 * 
	 * @param dbParameters
	 *            an object storing various database-specific parameters
	 * @param fields
	 *            An object describing the fields to modify in order of
	 *            appearance
	 * @param origTableName
	 *            <code>String</code> name of the original table
	 * @param tempTableToWrite
	 *            temporary table, which is used for writing instead of the
	 *            original table if not <code>null</code>
	 * @param unChangedColumnList
	 *            list of unchanged columns
	 * @param batch
	 *            True if the statement is to be executed within a batch, false
	 *            otherwise
	 * @return a modification prepared statement for inserting data into the
	 *         table
	 * @throws SQLException
	 *             error during the preparation of this statement
	 */
	public static SqlModificationStatement getModificationStatementForInsert(
			SqlModificationDbParameters dbParameters,
			SqlModificationFields fields, String origTableName,
			String tempTableToWrite, List<String> unChangedColumnList,
			boolean batch) throws SQLException {
		// The fields are reordered before the column list is built. setValues iterates
		// fields.getFieldList() and relies on seeing the same order, so its positions match these
		// placeholders.
		if (dbParameters.isDbOracle() && !dbParameters.isDbOracleCompatibilityMode())
			SqlModificationHelper.changeFieldOrderToMoveLobsToTheEnd(fields
					.getFieldList());

		SqlCollectionFieldType field;
		boolean autoIncrementChange = false;
		String tableName = (tempTableToWrite == null) ? origTableName
				: tempTableToWrite;
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("TABLENAME", tableName);
		StringBuffer sb = new StringBuffer(1000);
		sb.append("INSERT INTO " + "[TABLENAME]");
		sb.append(" (\n");
		StringBuffer values = new StringBuffer();
		int count = 0;
		Iterator fieldIterator = fields.getFieldList().iterator();
		while (fieldIterator.hasNext()) {
			field = (SqlCollectionFieldType) fieldIterator.next();
			// Unchanged columns are left out, except the date field, which always gets the
			// database timestamp. Descriptor columns are always left out.
			if ((unChangedColumnList.contains(field.getName()) && !field
					.getName().equals(fields.getDateFieldName()))
					|| field.getName().endsWith("." + fields.getDescriptorFieldName()))
				continue;
			if (count++ != 0) {
				sb.append(",\n");
				values.append(",");
			}
			parameters.put(field.getName(), field.getName());
			sb.append("[" + field.getName() + "]");
			// The date column takes a timestamp expression instead of a placeholder, which is why
			// setValues skips it.
			if (field.getName().equals(fields.getDateFieldName()))
				values.append(dbParameters.getTimestamp());
			else
				values.append("?");
			// Including any auto-increment column in the insert turns on the SQL Server
			// IDENTITY_INSERT handling.
			if (field.isAutoIncrement())
				autoIncrementChange = true;
		}
		sb.append(") ");
		sb.append("VALUES (" + values + ")");
		return new SqlModificationStatement(dbParameters, fields, tableName,
				false, sb.toString(), autoIncrementChange, batch, parameters);
	}

	/**
	 * Returns a modification prepared statement for updating data into the
	 * table.
	 * 
	 * @param dbParameters
	 *            an object storing various database-specific parameters
	 * @param fields
	 *            An object describing the fields to modify in order of
	 *            appearance
	 * @param origTableName
	 *            <code>String</code> name of the original table
	 * @param tempTableToWrite
	 *            temporary table, which is used for writing instead of the
	 *            original table if not <code>null</code>
	 * @param unChangedColumnList 
	 * 			  list of unchanged columns
	 * @param batch
	 *            True if the statement is to be executed within a batch, false
	 *            otherwise
	 * @return a modification prepared statement for updating data into the
	 *         table
	 * @throws SQLException
	 *             error during the preparation of this statement
	 */
	public static SqlModificationStatement getModificationStatementForUpdate(
			SqlModificationDbParameters dbParameters,
			SqlModificationFields fields, String origTableName,
			String tempTableToWrite, List<String> unChangedColumnList,
			boolean batch) throws SQLException {
		SqlCollectionFieldType field;
		List<SqlCollectionFieldType> fieldList = fields.getFieldList();
		if (dbParameters.isDbOracle() && !dbParameters.isDbOracleCompatibilityMode())
			SqlModificationHelper.changeFieldOrderToMoveLobsToTheEnd(fieldList);
		String tableName = (tempTableToWrite == null) ? origTableName
				: tempTableToWrite;
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("TABLENAME", tableName);
		StringBuffer sb = new StringBuffer(1000);
		sb.append("UPDATE [TABLENAME]");
		sb.append(" SET \n");
		int count = 0;
		Iterator fieldIterator = fields.getFieldList().iterator();
		while (fieldIterator.hasNext()) {
			field = (SqlCollectionFieldType) fieldIterator.next();
			// The id is not updated. It appears only in the WHERE clause.
			if (field.getName().equals(fields.getIdFieldName()))
				continue;
			if ((unChangedColumnList.contains(field.getName()) && !field
					.getName().equals(fields.getDateFieldName()))
					|| field.getName().endsWith("." + fields.getDescriptorFieldName()))
				continue;
			if (count != 0) {
				sb.append(",\n");
			}
			parameters.put(field.getName(), field.getName());
			sb.append("[" + field.getName() + "]");
			if (field.getName().equals(fields.getDateFieldName()))
				sb.append("=" + dbParameters.getTimestamp());
			else
				sb.append("=?");
			count++;
		}
		sb.append("\n WHERE " + fields.getIdFieldName() + "=?");
		return new SqlModificationStatement(dbParameters, fields, tableName,
				true, sb.toString(), false, batch, parameters);
	}

	
}
