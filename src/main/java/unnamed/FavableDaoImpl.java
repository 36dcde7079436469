package unnamed;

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
	public final np3 __db;

	public final z21 __insertionAdapterOfFavableBean;

	public final z21 __insertionAdapterOfFavableBean_1;

	public final zy3 __preparedStmtOfDelete;

	public final zy3 __preparedStmtOfDeleteByRefAndCategory;

	public final zy3 __preparedStmtOfClear;

	public FavableDaoImpl(np3 __db) {
		this.__db = __db;
		this.__insertionAdapterOfFavableBean = new z21(__db) {
			@Override
			public String d() {
				return QueryText.get("",
						"");
			}

			@Override
			public void g(y84 stmt, Object value) {
				bindFavable(stmt, (FavableBean) value);
			}
		};
		this.__insertionAdapterOfFavableBean_1 = new z21(__db) {
			@Override
			public String d() {
				return QueryText.get("",
						"");
			}

			@Override
			public void g(y84 stmt, Object value) {
				bindFavable(stmt, (FavableBean) value);
			}
		};
		this.__preparedStmtOfDelete = new zy3(__db) {
			@Override
			public String d() {
				String query = QueryText.get("",
						"");
				return QueryText.get("",
						"");
			}
		};
		this.__preparedStmtOfDeleteByRefAndCategory = new zy3(__db) {
			@Override
			public String d() {
				String query = QueryText.get("",
						"");
				return QueryText.get("",
						"");
			}
		};
		this.__preparedStmtOfClear = new zy3(__db) {
			@Override
			public String d() {
				String query = QueryText.get("",
						"");
				return QueryText.get("", "");
			}
		};
	}

	public static List getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insert(FavableBean favable) {
		__db.d();
		__db.e();
		try {
			__insertionAdapterOfFavableBean_1.i(favable);
			__db.D();
		} finally {
			__db.i();
		}
	}

	@Override
	public void insertAll(List favableBeans) {
		__db.d();
		__db.e();
		try {
			__insertionAdapterOfFavableBean_1.h(favableBeans);
			__db.D();
		} finally {
			__db.i();
		}
	}

	@Override
	public List loadReqBeans(String ref, int category) {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		final qp3 _statement = qp3.d(_sql, 2);
		int _argIndex = 1;
		if (ref == null) {
			_statement.v1(_argIndex);
		} else {
			_statement.O0(_argIndex, ref);
		}
		_argIndex = 2;
		_statement.e1(_argIndex, category);
		__db.d();
		final Cursor _cursor = ni0.b(__db, _statement, false, null);
		try {
			final int _cursorIndexOfClientUpdateTime = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteUpdateTime = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteId = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRef = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavContent = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavTitle = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavId = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfCategory = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfStatus = di0.d(_cursor,
					QueryText.get("", ""));
			final List<FavableBean> _result = new ArrayList<FavableBean>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final FavableBean _item;
				_item = new FavableReqBean();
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
				_result.add(_item);			}
			return _result;		} finally {
			_cursor.close();
			_statement.j();
		}
	}

	@Override
	public Single loadAll() {
		QueryText.get("", "");
		String _sql = QueryText.get("",
				"");
		final qp3 _statement = qp3.d(_sql, 0);
		return tq3.a(new Callable<List<FavableBean>>() {
			@Override
			public List<FavableBean> call() throws Exception {
				final Cursor _cursor = ni0.b(__db, _statement, false, null);
				try {
					final int _cursorIndexOfClientUpdateTime = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteUpdateTime = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteId = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRef = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavContent = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavTitle = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavId = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfCategory = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfStatus = di0.d(_cursor,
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
				_statement.j();
			}
		});
	}

	@Override
	public Single loadByCategory(int category) {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		final qp3 _statement = qp3.d(_sql, 1);
		int _argIndex = 1;
		_statement.e1(_argIndex, category);
		return tq3.a(new Callable<List<FavableBean>>() {
			@Override
			public List<FavableBean> call() throws Exception {
				final Cursor _cursor = ni0.b(__db, _statement, false, null);
				try {
					final int _cursorIndexOfClientUpdateTime = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteUpdateTime = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRemoteId = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfRef = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavContent = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavTitle = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfFavId = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfCategory = di0.d(_cursor,
							QueryText.get("", ""));
					final int _cursorIndexOfStatus = di0.d(_cursor,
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
				_statement.j();
			}
		});
	}

	@Override
	public FavableBean findByIdAndRef(int favId, String ref) {
		QueryText.get("", "");
		String _sql = QueryText.get("",
				"");
		final qp3 _statement = qp3.d(_sql, 2);
		int _argIndex = 1;
		_statement.e1(_argIndex, favId);
		_argIndex = 2;
		if (ref == null) {
			_statement.v1(_argIndex);
		} else {
			_statement.O0(_argIndex, ref);
		}
		__db.d();
		final Cursor _cursor = ni0.b(__db, _statement, false, null);
		try {
			final int _cursorIndexOfClientUpdateTime = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteUpdateTime = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRemoteId = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfRef = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavContent = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavTitle = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfFavId = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfCategory = di0.d(_cursor,
					QueryText.get("", ""));
			final int _cursorIndexOfStatus = di0.d(_cursor,
					QueryText.get("", ""));
			final FavableBean _result;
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
			_statement.j();
		}
	}

	@Override
	public String getLatestRemoteId() {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		final qp3 _statement = qp3.d(_sql, 0);
		__db.d();
		final Cursor _cursor = ni0.b(__db, _statement, false, null);
		try {
			final String _result;
			if(_cursor.moveToFirst()) {
				if (_cursor.isNull(0)) {
					_result = null;
				} else {
					_result = _cursor.getString(0);
				}			} else {
				_result = null;			}
			return _result;		} finally {
			_cursor.close();
			_statement.j();
		}
	}

	@Override
	public FavableReqParamsBean getSyncParams() {
		QueryText.get("",
				"");
		String _sql = QueryText.get("",
				"");
		final qp3 _statement = qp3.d(_sql, 0);
		__db.d();
		final Cursor _cursor = ni0.b(__db, _statement, false, null);
		try {
			final FavableReqParamsBean _result;
			if(_cursor.moveToFirst()) {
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
			_statement.j();
		}
	}

	private void bindFavable(y84 stmt, FavableBean value) {
		int _argIndex = 1;
		if (value.getClientUpdateTime() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getClientUpdateTime());
		}		_argIndex = 2;
		if (value.getRemoteUpdateTime() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getRemoteUpdateTime());
		}		_argIndex = 3;
		if (value.getRemoteId() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getRemoteId());
		}		_argIndex = 4;
		if (value.getRef() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getRef());
		}		_argIndex = 5;
		if (value.getFavContent() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getFavContent());
		}		_argIndex = 6;
		if (value.getFavTitle() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getFavTitle());
		}		_argIndex = 7;
		if (value.getFavId() == null) {
			stmt.v1(_argIndex);
		} else {
			stmt.O0(_argIndex, value.getFavId());
		}		_argIndex = 8;
		stmt.e1(_argIndex, value.getCategory());
		_argIndex = 9;
		stmt.e1(_argIndex, value.getStatus());
	}
}
