package com.elsatro.mark;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.el0;
import unnamed.ni0;
import unnamed.np3;
import unnamed.pp3;
import unnamed.qk2;
import unnamed.QueryText;
import unnamed.u84;
import unnamed.v84;
import unnamed.MarkDao;
import unnamed.zc4;
import unnamed.MarkDaoImpl;

public final class MarkDB_Impl extends MarkDB {

    public volatile MarkDao daoInstance;

    @Override
    public androidx.room.c g() {
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.c(this, shadowTablesMap, viewTables, QueryText.decode("", ""));
    }

    @Override
    public v84 h(el0 config) {
        final pp3 openHelper = new pp3(config, new pp3.a(1) {
            @Override
            public void c(u84 db) {
                if (MarkDB_Impl.this.h != null) {
                    int _size = MarkDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((np3.b) MarkDB_Impl.this.h.get(_i)).a(db);
                    }
                }
            }

            @Override
            public void f(u84 db) {
                ni0.a(db);
            }

            @Override
            public void a(u84 db) {
                db.B(QueryText.decode("", ""));
                db.B(QueryText.decode("", ""));
                db.B(QueryText.decode("", ""));
            }

            @Override
            public void b(u84 db) {
                db.B(QueryText.decode("", ""));
                if (MarkDB_Impl.this.h != null) {
                    int _size = MarkDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((np3.b) MarkDB_Impl.this.h.get(_i)).b(db);
                    }
                }
            }

            @Override
            public void d(u84 db) {
                MarkDB_Impl.this.a = db;
                MarkDB_Impl.this.v(db);
                if (MarkDB_Impl.this.h != null) {
                    int _size = MarkDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((np3.b) MarkDB_Impl.this.h.get(_i)).c(db);
                    }
                }
            }

            @Override
            public void e(u84 db) {
            }

            @Override
            public pp3.b g(u84 db) {
                final HashMap<String, zc4.a> _columnsMark = new HashMap<String, zc4.a>(8);
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), true, 1, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), true, 2, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), true, 3, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), true, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), true, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, 1));
                _columnsMark.put(QueryText.decode("", ""), new zc4.a(QueryText.decode("", ""), QueryText.decode("", ""), false, 0, null, 1));
                final HashSet _foreignKeysMark = new HashSet(0);
                final HashSet _indicesMark = new HashSet(0);
                final zc4 _infoMark = new zc4(QueryText.decode("", ""), _columnsMark, _foreignKeysMark, _indicesMark);
                final zc4 _existingMark = zc4.a(db, QueryText.decode("", ""));
                if (!_infoMark.equals(_existingMark)) {
                    return new pp3.b(false, QueryText.decode("", "") + _infoMark + QueryText.decode("", "") + _existingMark);
                }
                return new pp3.b(true, null);
            }
        }, QueryText.decode("", ""), QueryText.decode("", ""));
        final v84.b _sqliteConfig = v84.b.a(config.b)
                .c(config.c)
                .b(openHelper)
                .a();
        final v84 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<qk2> j(Map autoMigrationSpecsMap) {
        return Arrays.asList(new qk2[0]);
    }

    @Override
    public Set o() {
        final Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map p() {
        final Map _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(MarkDao.class, MarkDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public MarkDao markDao() {
        if (daoInstance != null) {
            return daoInstance;
        }
        synchronized(this) {
            if(daoInstance == null) {
                daoInstance = new MarkDaoImpl(this);
            }
            return daoInstance;
        }
    }
}
