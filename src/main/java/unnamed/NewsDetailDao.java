package unnamed;

import android.database.Cursor;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NewsDetailDao implements NHKNewsDetailDao {
    public final np3 database;

    public final z21 insertionAdapter;

    public final zy3 deleteStatement;

    public NewsDetailDao(np3 database) {
        this.database = database;
        this.insertionAdapter = new z21(database) {
            @Override
            public String d() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void g(y84 statement, Object value) {
                bindNewsDetail(statement, (NHKNewsDetailRespBean) value);
            }

            public void bindNewsDetail(y84 statement,
                                       NHKNewsDetailRespBean entity) {
                if (entity.getNewsId() == null) {
                    statement.v1(1);
                } else {
                    statement.O0(1, entity.getNewsId());
                }
                if (entity.getWebContent() == null) {
                    statement.v1(2);
                } else {
                    statement.O0(2, entity.getWebContent());
                }
                if (entity.getWebSimpleContent() == null) {
                    statement.v1(3);
                } else {
                    statement.O0(3, entity.getWebSimpleContent());
                }
                if (entity.getWebSimpleContentDic() == null) {
                    statement.v1(4);
                } else {
                    statement.O0(4, entity.getWebSimpleContentDic());
                }
                if (entity.getWebContentTrans() == null) {
                    statement.v1(5);
                } else {
                    statement.O0(5, entity.getWebContentTrans());
                }
                if (entity.getWebEasyContentTrans() == null) {
                    statement.v1(6);
                } else {
                    statement.O0(6, entity.getWebEasyContentTrans());
                }
            }
        };
        this.deleteStatement = new zy3(database) {
            @Override
            public String d() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    public static np3 databaseOf(NewsDetailDao dao) {
        return dao.database;
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(NHKNewsDetailRespBean item) {
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.i(item);
            this.database.D();
        } finally {
            this.database.i();
        }
    }

    @Override
    public void deleteById(String id) {
        this.database.d();
        final y84 _stmt = this.deleteStatement.a();
        if (id == null) {
            _stmt.v1(1);
        } else {
            _stmt.O0(1, id);
        }
        this.database.e();
        try {
            _stmt.C();
            this.database.D();
        } finally {
            this.database.i();
            this.deleteStatement.f(_stmt);
        }
    }

    @Override
    public Single<List<NHKNewsDetailRespBean>> queryById(String newsId) {
        StringDecoder.decode("", "");
        final String _sql = StringDecoder.decode("", "");
        final qp3 _statement = qp3.d(_sql, 1);
        int _argIndex = 1;
        if (newsId == null) {
            _statement.v1(_argIndex);
        } else {
            _statement.O0(_argIndex, newsId);
        }
        return tq3.a(new Callable<List<NHKNewsDetailRespBean>>() {
            @Override
            public List<NHKNewsDetailRespBean> call() throws Exception {
                final Cursor _cursor = ni0.b(NewsDetailDao.databaseOf(NewsDetailDao.this), _statement, false, null);
                try {
                    final int _cursorIndexOfNewsId = di0.d(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebContent = di0.d(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebSimpleContent = di0.d(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebSimpleContentDic = di0.d(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebContentTrans = di0.d(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfWebEasyContentTrans = di0.d(_cursor, StringDecoder.decode("", ""));
                    final List<NHKNewsDetailRespBean> _result = new ArrayList<NHKNewsDetailRespBean>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NHKNewsDetailRespBean _item;
                        _item = new NHKNewsDetailRespBean();
                        final String _tmpNewsId;
                        if (_cursor.isNull(_cursorIndexOfNewsId)) {
                            _tmpNewsId = null;
                        } else {
                            _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
                        }
                        _item.setNewsId(_tmpNewsId);
                        final String _tmpWebContent;
                        if (_cursor.isNull(_cursorIndexOfWebContent)) {
                            _tmpWebContent = null;
                        } else {
                            _tmpWebContent = _cursor.getString(_cursorIndexOfWebContent);
                        }
                        _item.setWebContent(_tmpWebContent);
                        final String _tmpWebSimpleContent;
                        if (_cursor.isNull(_cursorIndexOfWebSimpleContent)) {
                            _tmpWebSimpleContent = null;
                        } else {
                            _tmpWebSimpleContent = _cursor.getString(_cursorIndexOfWebSimpleContent);
                        }
                        _item.setWebSimpleContent(_tmpWebSimpleContent);
                        final String _tmpWebSimpleContentDic;
                        if (_cursor.isNull(_cursorIndexOfWebSimpleContentDic)) {
                            _tmpWebSimpleContentDic = null;
                        } else {
                            _tmpWebSimpleContentDic = _cursor.getString(_cursorIndexOfWebSimpleContentDic);
                        }
                        _item.setWebSimpleContentDic(_tmpWebSimpleContentDic);
                        final String _tmpWebContentTrans;
                        if (_cursor.isNull(_cursorIndexOfWebContentTrans)) {
                            _tmpWebContentTrans = null;
                        } else {
                            _tmpWebContentTrans = _cursor.getString(_cursorIndexOfWebContentTrans);
                        }
                        _item.setWebContentTrans(_tmpWebContentTrans);
                        final String _tmpWebEasyContentTrans;
                        if (_cursor.isNull(_cursorIndexOfWebEasyContentTrans)) {
                            _tmpWebEasyContentTrans = null;
                        } else {
                            _tmpWebEasyContentTrans = _cursor.getString(_cursorIndexOfWebEasyContentTrans);
                        }
                        _item.setWebEasyContentTrans(_tmpWebEasyContentTrans);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.j();
            }
        });
    }
}
