/*
 * Stores and reads favourite records in a Room database through hand-built statements whose SQL
 * text comes from QueryText.get. Writes go through an insertion adapter inside an explicit
 * transaction, with bindFavable fixing the nine bind positions of a FavableBean, and reads map
 * cursor columns back onto beans in that same field order. The synchronous queries assert they are
 * off the main thread and close both cursor and statement before returning. loadAll and
 * loadByCategory instead hand a Callable to RxRoom.createSingle and keep their bound statement
 * until that Callable is finalized.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import com.elsatro.favable.model.FavableBean;
import com.elsatro.favable.model.FavableReqBean;
import com.elsatro.favable.model.FavableReqParamsBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class FavableDaoImpl implements FavableDao {
	/**
	 * The database that every adapter, statement and query here runs against; it also supplies the
	 * transaction calls and the main-thread check used by the synchronous methods.
	 */
	public final RoomDatabase __db;

	/**
	 * Built the same way as the adapter below, and it also binds its rows through bindFavable.
	 */
	public final EntityInsertionAdapter __insertionAdapterOfFavableBean;

	/**
	 * Adapter that insert and insertAll write through; the nine values of each row come from
	 * bindFavable.
	 */
	public final EntityInsertionAdapter __insertionAdapterOfFavableBean_1;

	public final SharedSQLiteStatement __preparedStmtOfDelete;

	public final SharedSQLiteStatement __preparedStmtOfDeleteByRefAndCategory;

	public final SharedSQLiteStatement __preparedStmtOfClear;

	/**
	 * Builds each adapter and shared statement once against the given database; Room asks each of
	 * them for its SQL through createQuery.
	 */
	public FavableDaoImpl(RoomDatabase __db) {
		this.__db = __db;
		// Anonymous adapter subclass; Room supplies the compiled statement and calls bind once for
		// each entity inserted.
		this.__insertionAdapterOfFavableBean = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				// The placeholders in this SQL text must line up with the nine positions that
				// bindFavable fills, in the same order.
				return QueryText.get("",
						"");
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				// The untyped value is cast here, so inserting anything other than a FavableBean
				// fails with ClassCastException.
				bindFavable(stmt, (FavableBean) value);
			}
		};
		this.__insertionAdapterOfFavableBean_1 = new EntityInsertionAdapter(__db) {
			@Override
			public String createQuery() {
				return QueryText.get("",
						"");
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Object value) {
				bindFavable(stmt, (FavableBean) value);
			}
		};
		this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String query = QueryText.get("",
						"");
				return QueryText.get("",
						"");
			}
		};
		this.__preparedStmtOfDeleteByRefAndCategory = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String query = QueryText.get("",
						"");
				return QueryText.get("",
						"");
			}
		};
		this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				String query = QueryText.get("",
						"");
				return QueryText.get("", "");
			}
		};
	}

	/**
	 * Returns an immutable empty list, so this DAO reports no type converter classes.
	 */
	public static List getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insert(FavableBean favable) {
		// Room throws here when called on the main thread (unless the database allows main-thread
		// queries), before any transaction is opened.
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
			// finally block rolls the row back; on success the same endTransaction commits it.
			__insertionAdapterOfFavableBean_1.insert(favable);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public void insertAll(List favableBeans) {
		// Same main-thread check and transaction pattern as insert.
		__db.assertNotMainThread();
		__db.beginTransaction();
		try {
			// Every element of the list is inserted within this one transaction, so a failure part
			// way leaves none of the list stored.
			__insertionAdapterOfFavableBean_1.insert(favableBeans);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	@Override
	public List loadReqBeans(String ref, int category) {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		// The 2 is the number of bind arguments; positions are 1-based, so ref goes to position 1
		// and category to position 2.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		// A null ref is bound as SQL NULL instead of being passed to bindString.
		if (ref == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, ref);
		}
		_argIndex = 2;
		// category widens from int to long for binding; for example, category 3 binds as 3L.
		_statement.bindLong(_argIndex, category);
		__db.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			// Column positions are looked up once by name before the loop; getColumnIndexOrThrow
			// throws if the result lacks a column, so the query and these names must stay in step.
			final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavContent = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			// Sized from the row count so the list need not grow while it fills.
			final List<FavableBean> _result = new ArrayList<FavableBean>(_cursor.getCount());
			// moveToNext starts from before the first row, so the body runs once per row and not
			// at all for an empty result.
			while (_cursor.moveToNext()) {
				final FavableBean _item;
				// Rows here become FavableReqBean instances, whereas the other read methods build
				// plain FavableBean objects.
				_item = new FavableReqBean();
				final String _tmpClientUpdateTime;
				// Each text column is tested for SQL NULL first, so a missing value reaches the
				// bean as null.
				if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
					_tmpClientUpdateTime = null;
				} else {
					_tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
				}
				_item.setClientUpdateTime(_tmpClientUpdateTime);
				final String _tmpRemoteUpdateTime;
				if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
					_tmpRemoteUpdateTime = null;
				} else {
					_tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
				}
				_item.setRemoteUpdateTime(_tmpRemoteUpdateTime);
				final String _tmpRemoteId;
				if (_cursor.isNull(_cursorIndexOfRemoteId)) {
					_tmpRemoteId = null;
				} else {
					_tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
				}
				_item.setRemoteId(_tmpRemoteId);
				final String _tmpRef;
				if (_cursor.isNull(_cursorIndexOfRef)) {
					_tmpRef = null;
				} else {
					_tmpRef = _cursor.getString(_cursorIndexOfRef);
				}
				_item.setRef(_tmpRef);
				final String _tmpFavContent;
				if (_cursor.isNull(_cursorIndexOfFavContent)) {
					_tmpFavContent = null;
				} else {
					_tmpFavContent = _cursor.getString(_cursorIndexOfFavContent);
				}
				_item.setFavContent(_tmpFavContent);
				final String _tmpFavTitle;
				if (_cursor.isNull(_cursorIndexOfFavTitle)) {
					_tmpFavTitle = null;
				} else {
					_tmpFavTitle = _cursor.getString(_cursorIndexOfFavTitle);
				}
				_item.setFavTitle(_tmpFavTitle);
				final String _tmpFavId;
				if (_cursor.isNull(_cursorIndexOfFavId)) {
					_tmpFavId = null;
				} else {
					_tmpFavId = _cursor.getString(_cursorIndexOfFavId);
				}
				_item.setFavId(_tmpFavId);
				// category and status are read as ints with no null check, unlike the text columns
				// above.
				_item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
				_item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
				_result.add(_item);			}
			return _result;		} finally {
			// Cursor and statement are released in finally, so they are freed whether the mapping
			// returns or throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public Single loadAll() {
		QueryText.get("", "");
		String _sql = QueryText.get("",
				"");
		// Acquired with zero arguments outside the Callable, so the same statement object serves
		// every run of call().
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return RxRoom.createSingle(new Callable<List<FavableBean>>() {
			@Override
			public List<FavableBean> call() throws Exception {
				// No assertNotMainThread check is made here, so the thread that runs call()
				// decides where the query executes.
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavContent = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final List<FavableBean> _result = new ArrayList<FavableBean>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final FavableBean _item;
						// Rows map to plain FavableBean objects, reading columns in the same order
						// as loadReqBeans.
						_item = new FavableBean();
						final String _tmpClientUpdateTime;
						if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
							_tmpClientUpdateTime = null;
						} else {
							_tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
						}
						_item.setClientUpdateTime(_tmpClientUpdateTime);
						final String _tmpRemoteUpdateTime;
						if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
							_tmpRemoteUpdateTime = null;
						} else {
							_tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
						}
						_item.setRemoteUpdateTime(_tmpRemoteUpdateTime);
						final String _tmpRemoteId;
						if (_cursor.isNull(_cursorIndexOfRemoteId)) {
							_tmpRemoteId = null;
						} else {
							_tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
						}
						_item.setRemoteId(_tmpRemoteId);
						final String _tmpRef;
						if (_cursor.isNull(_cursorIndexOfRef)) {
							_tmpRef = null;
						} else {
							_tmpRef = _cursor.getString(_cursorIndexOfRef);
						}
						_item.setRef(_tmpRef);
						final String _tmpFavContent;
						if (_cursor.isNull(_cursorIndexOfFavContent)) {
							_tmpFavContent = null;
						} else {
							_tmpFavContent = _cursor.getString(_cursorIndexOfFavContent);
						}
						_item.setFavContent(_tmpFavContent);
						final String _tmpFavTitle;
						if (_cursor.isNull(_cursorIndexOfFavTitle)) {
							_tmpFavTitle = null;
						} else {
							_tmpFavTitle = _cursor.getString(_cursorIndexOfFavTitle);
						}
						_item.setFavTitle(_tmpFavTitle);
						final String _tmpFavId;
						if (_cursor.isNull(_cursorIndexOfFavId)) {
							_tmpFavId = null;
						} else {
							_tmpFavId = _cursor.getString(_cursorIndexOfFavId);
						}
						_item.setFavId(_tmpFavId);
						_item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
						_item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
						_result.add(_item);					}
					return _result;				} finally {
					// Only the cursor is closed after each run; the statement stays available for
					// later runs of call().
					_cursor.close();				}
			}

			@Override
			public void finalize() {
				// The statement is released only when the garbage collector finalizes the
				// Callable, so it outlives each single query.
				_statement.release();
			}
		});
	}

	@Override
	public Single loadByCategory(int category) {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// category binds as a long; for example, category 5 becomes 5L at position 1.
		_statement.bindLong(_argIndex, category);
		return RxRoom.createSingle(new Callable<List<FavableBean>>() {
			@Override
			public List<FavableBean> call() throws Exception {
				final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
				try {
					final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavContent = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
							QueryText.get("", ""));
					final List<FavableBean> _result = new ArrayList<FavableBean>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final FavableBean _item;
						_item = new FavableBean();
						final String _tmpClientUpdateTime;
						if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
							_tmpClientUpdateTime = null;
						} else {
							_tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
						}
						_item.setClientUpdateTime(_tmpClientUpdateTime);
						final String _tmpRemoteUpdateTime;
						if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
							_tmpRemoteUpdateTime = null;
						} else {
							_tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
						}
						_item.setRemoteUpdateTime(_tmpRemoteUpdateTime);
						final String _tmpRemoteId;
						if (_cursor.isNull(_cursorIndexOfRemoteId)) {
							_tmpRemoteId = null;
						} else {
							_tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
						}
						_item.setRemoteId(_tmpRemoteId);
						final String _tmpRef;
						if (_cursor.isNull(_cursorIndexOfRef)) {
							_tmpRef = null;
						} else {
							_tmpRef = _cursor.getString(_cursorIndexOfRef);
						}
						_item.setRef(_tmpRef);
						final String _tmpFavContent;
						if (_cursor.isNull(_cursorIndexOfFavContent)) {
							_tmpFavContent = null;
						} else {
							_tmpFavContent = _cursor.getString(_cursorIndexOfFavContent);
						}
						_item.setFavContent(_tmpFavContent);
						final String _tmpFavTitle;
						if (_cursor.isNull(_cursorIndexOfFavTitle)) {
							_tmpFavTitle = null;
						} else {
							_tmpFavTitle = _cursor.getString(_cursorIndexOfFavTitle);
						}
						_item.setFavTitle(_tmpFavTitle);
						final String _tmpFavId;
						if (_cursor.isNull(_cursorIndexOfFavId)) {
							_tmpFavId = null;
						} else {
							_tmpFavId = _cursor.getString(_cursorIndexOfFavId);
						}
						_item.setFavId(_tmpFavId);
						_item.setCategory(_cursor.getInt(_cursorIndexOfCategory));
						_item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
						_result.add(_item);					}
					return _result;				} finally {
					_cursor.close();				}
			}

			@Override
			public void finalize() {
				// Releases the statement, along with its bound category, only when the Callable is
				// finalized.
				_statement.release();
			}
		});
	}

	@Override
	public FavableBean findByIdAndRef(int favId, String ref) {
		QueryText.get("", "");
		String _sql = QueryText.get("",
				"");
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		// The order is the reverse of loadReqBeans: favId is bound as a number at position 1 and
		// ref at position 2; for example, favId 7 and ref "x" bind 7L and then "x".
		_statement.bindLong(_argIndex, favId);
		_argIndex = 2;
		if (ref == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, ref);
		}
		// Checked after binding but before the query, so a main-thread call fails without reading
		// the database.
		__db.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final int _cursorIndexOfClientUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavContent = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavTitle = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavId = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
					QueryText.get("", ""));
			final FavableBean _result;
			// moveToFirst returns false on an empty result, which selects the null branch below.
			if(_cursor.moveToFirst()) {
				_result = new FavableBean();
				final String _tmpClientUpdateTime;
				if (_cursor.isNull(_cursorIndexOfClientUpdateTime)) {
					_tmpClientUpdateTime = null;
				} else {
					_tmpClientUpdateTime = _cursor.getString(_cursorIndexOfClientUpdateTime);
				}
				_result.setClientUpdateTime(_tmpClientUpdateTime);
				final String _tmpRemoteUpdateTime;
				if (_cursor.isNull(_cursorIndexOfRemoteUpdateTime)) {
					_tmpRemoteUpdateTime = null;
				} else {
					_tmpRemoteUpdateTime = _cursor.getString(_cursorIndexOfRemoteUpdateTime);
				}
				_result.setRemoteUpdateTime(_tmpRemoteUpdateTime);
				final String _tmpRemoteId;
				if (_cursor.isNull(_cursorIndexOfRemoteId)) {
					_tmpRemoteId = null;
				} else {
					_tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
				}
				_result.setRemoteId(_tmpRemoteId);
				final String _tmpRef;
				if (_cursor.isNull(_cursorIndexOfRef)) {
					_tmpRef = null;
				} else {
					_tmpRef = _cursor.getString(_cursorIndexOfRef);
				}
				_result.setRef(_tmpRef);
				final String _tmpFavContent;
				if (_cursor.isNull(_cursorIndexOfFavContent)) {
					_tmpFavContent = null;
				} else {
					_tmpFavContent = _cursor.getString(_cursorIndexOfFavContent);
				}
				_result.setFavContent(_tmpFavContent);
				final String _tmpFavTitle;
				if (_cursor.isNull(_cursorIndexOfFavTitle)) {
					_tmpFavTitle = null;
				} else {
					_tmpFavTitle = _cursor.getString(_cursorIndexOfFavTitle);
				}
				_result.setFavTitle(_tmpFavTitle);
				final String _tmpFavId;
				if (_cursor.isNull(_cursorIndexOfFavId)) {
					_tmpFavId = null;
				} else {
					_tmpFavId = _cursor.getString(_cursorIndexOfFavId);
				}
				_result.setFavId(_tmpFavId);
				_result.setCategory(_cursor.getInt(_cursorIndexOfCategory));
				_result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
			} else {
				_result = null;			}
			return _result;		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public String getLatestRemoteId() {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		// Zero bind arguments, so the query takes no parameters.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final String _result;
			if(_cursor.moveToFirst()) {
				// The value is read by position rather than by name, so the query must put it
				// first.
				if (_cursor.isNull(0)) {
					_result = null;
				} else {
					_result = _cursor.getString(0);
				}			} else {
				_result = null;			}
			return _result;		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public FavableReqParamsBean getSyncParams() {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		__db.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
		try {
			final FavableReqParamsBean _result;
			if(_cursor.moveToFirst()) {
				// The bean is created only when a row exists, so a non-null result always came
				// from a real row.
				_result = new FavableReqParamsBean();
				final String _tmpMaxRemoteUpdateTime;
				if (_cursor.isNull(0)) {
					_tmpMaxRemoteUpdateTime = null;
				} else {
					_tmpMaxRemoteUpdateTime = _cursor.getString(0);
				}
				_result.setMaxRemoteUpdateTime(_tmpMaxRemoteUpdateTime);
				final String _tmpMaxRemoteId;
				if (_cursor.isNull(1)) {
					_tmpMaxRemoteId = null;
				} else {
					_tmpMaxRemoteId = _cursor.getString(1);
				}
				_result.setMaxRemoteId(_tmpMaxRemoteId);			} else {
				_result = null;			}
			return _result;		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Fills positions 1 to 9 in this fixed order: clientUpdateTime, remoteUpdateTime, remoteId,
	 * ref, favContent, favTitle, favId, category, status. The insert SQL must list its
	 * placeholders in the same order, and reordering either side writes values into the wrong
	 * columns.
	 */
	private void bindFavable(SupportSQLiteStatement stmt, FavableBean value) {
		// Starts at 1 because SQLite bind positions are 1-based.
		int _argIndex = 1;
		// Each string field is bound as NULL when absent, so bindString is never given a null.
		if (value.getClientUpdateTime() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getClientUpdateTime());
		}		_argIndex = 2;
		if (value.getRemoteUpdateTime() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getRemoteUpdateTime());
		}		_argIndex = 3;
		if (value.getRemoteId() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getRemoteId());
		}		_argIndex = 4;
		if (value.getRef() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getRef());
		}		_argIndex = 5;
		if (value.getFavContent() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getFavContent());
		}		_argIndex = 6;
		if (value.getFavTitle() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getFavTitle());
		}		_argIndex = 7;
		if (value.getFavId() == null) {
			stmt.bindNull(_argIndex);
		} else {
			stmt.bindString(_argIndex, value.getFavId());
		}		_argIndex = 8;
		// category and status are ints bound as longs with no null case; for example, category 2
		// and status 1 bind 2L at position 8 and 1L at position 9.
		stmt.bindLong(_argIndex, value.getCategory());
		_argIndex = 9;
		stmt.bindLong(_argIndex, value.getStatus());
	}
}
