package com.elsatro.notable;

import androidx.room.InvalidationTracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.NotableDao;
import unnamed.NotableDao_Impl;
import unnamed.StringDecoder;
import unnamed.el0;
import unnamed.ni0;
import unnamed.np3;
import unnamed.pp3;
import unnamed.qk2;
import unnamed.u84;
import unnamed.v84;
import unnamed.zc4;

public final class NotableDB_Impl extends NotableDB {
    public volatile NotableDao _notableDao;

    @Override
    public InvalidationTracker g() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, StringDecoder.a("", ""));
    }

    @Override
    public v84 h(el0 config) {
        final pp3 _openCallback = new pp3(config, new pp3.a(1) {
            @Override
            public void a(u84 connection) {
                connection.B(StringDecoder.a("", ""));
                connection.B(StringDecoder.a("", ""));
                connection.B(StringDecoder.a("", ""));
            }

            @Override
            public void b(u84 connection) {
                connection.B(StringDecoder.a("", ""));
                if (NotableDB_Impl.this.h != null) {
                    for (int i = 0, _size = NotableDB_Impl.this.h.size(); i < _size; i++) {
                        ((np3.b) NotableDB_Impl.this.h.get(i)).b(connection);
                    }
                }
            }

            @Override
            public void c(u84 connection) {
                if (NotableDB_Impl.this.h != null) {
                    for (int i = 0, _size = NotableDB_Impl.this.h.size(); i < _size; i++) {
                        ((np3.b) NotableDB_Impl.this.h.get(i)).a(connection);
                    }
                }
            }

            @Override
            public void d(u84 connection) {
                NotableDB_Impl.this.a = connection;
                NotableDB_Impl.this.v(connection);
                if (NotableDB_Impl.this.h != null) {
                    for (int i = 0, _size = NotableDB_Impl.this.h.size(); i < _size; i++) {
                        ((np3.b) NotableDB_Impl.this.h.get(i)).c(connection);
                    }
                }
            }

            @Override
            public void e(u84 connection) {
            }

            @Override
            public void f(u84 connection) {
                ni0.a(connection);
            }

            // Compares the expected table schema with the one found in the database.
            @Override
            public pp3.b g(u84 connection) {
                final HashMap<String, zc4.a> _columnsMemos = new HashMap<String, zc4.a>(7);
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), false, 0, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), true, 2, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), true, 1, null, 1));
                _columnsMemos.put(StringDecoder.a("", ""), new zc4.a(StringDecoder.a("", ""), StringDecoder.a("", ""), true, 0, null, 1));
                final HashSet _foreignKeysMemos = new HashSet(0);
                final HashSet _indicesMemos = new HashSet(0);
                final zc4 _infoMemos = new zc4(StringDecoder.a("", ""), _columnsMemos, _foreignKeysMemos, _indicesMemos);
                final zc4 _existingMemos = zc4.a(connection, StringDecoder.a("", ""));
                if (!_infoMemos.equals(_existingMemos)) {
                    return new pp3.b(false, StringDecoder.a("", "")
                            + _infoMemos + StringDecoder.a("", "") + _existingMemos);
                }
                return new pp3.b(true, null);
            }
        }, StringDecoder.a("", ""), StringDecoder.a("", ""));
        final v84.b _sqliteConfig = v84.b.a(config.b)
                .c(config.c)
                .b(_openCallback)
                .a();
        return config.a.a(_sqliteConfig);
    }

    @Override
    public List<qk2> j(Map autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set o() {
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> p() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotableDao.class, NotableDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotableDao getNotableDao() {
        if (_notableDao != null) {
            return _notableDao;
        } else {
            synchronized(this) {
                if(_notableDao == null) {
                    _notableDao = new NotableDao_Impl(this);
                }
                return _notableDao;
            }
        }
    }
}
