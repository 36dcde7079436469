package com.elsatro.favable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FavableDao;
import unnamed.FavableDaoImpl;
import unnamed.QueryText;
import unnamed.el0;
import unnamed.ni0;
import unnamed.np3;
import unnamed.pp3;
import unnamed.qk2;
import unnamed.u84;
import unnamed.v84;
import unnamed.zc4;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavableDB_Impl extends FavableDB {
  public volatile FavableDao favableDao;

  @Override
  public v84 h(el0 configuration) {
    final pp3 _openCallback = new pp3(configuration, new pp3.a(2) {
      @Override
      public void a(u84 db) {
        db.B(QueryText.a("",
                ""));
        db.B(QueryText.a("",
                ""));
        db.B(QueryText.a("",
                ""));
      }

      @Override
      public void b(u84 db) {
        db.B(QueryText.a("", ""));
        if (FavableDB_Impl.this.h != null) {
          for (int _i = 0, _size = FavableDB_Impl.this.h.size(); _i < _size; _i++) {
            ((np3.b) FavableDB_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(u84 db) {
        if (FavableDB_Impl.this.h != null) {
          for (int _i = 0, _size = FavableDB_Impl.this.h.size(); _i < _size; _i++) {
            ((np3.b) FavableDB_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(u84 db) {
        FavableDB_Impl.this.a = db;
        FavableDB_Impl.this.v(db);
        if (FavableDB_Impl.this.h != null) {
          for (int _i = 0, _size = FavableDB_Impl.this.h.size(); _i < _size; _i++) {
            ((np3.b) FavableDB_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(u84 db) {
      }

      @Override
      public void f(u84 db) {
        ni0.a(db);
      }

      @Override
      public pp3.b g(u84 db) {
        final HashMap<String, zc4.a> _columnsFavable = new HashMap<String, zc4.a>(9);
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), false, 0, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), true, 2, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), true, 1, null, 1));
        _columnsFavable.put(QueryText.a("", ""), new zc4.a(QueryText.a("", ""), QueryText.a("", ""), true, 0, null, 1));
        final HashSet _foreignKeysFavable = new HashSet(0);
        final HashSet _indicesFavable = new HashSet(0);
        final zc4 _infoFavable = new zc4(QueryText.a("", ""), _columnsFavable, _foreignKeysFavable, _indicesFavable);
        final zc4 _existingFavable = zc4.a(db, QueryText.a("", ""));
        if (!_infoFavable.equals(_existingFavable)) {
          return new pp3.b(false, QueryText.a("",
                  "") + _infoFavable + QueryText.a("", "") + _existingFavable);
        }
        return new pp3.b(true, null);
      }
    }, QueryText.a("", ""), QueryText.a("", ""));
    final v84.b _sqliteConfig = v84.b.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final v84 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public androidx.room.c g() {
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    return new androidx.room.c(this, _shadowTablesMap, _viewTables, QueryText.a("", ""));
  }

  @Override
  public List j(Map autoMigrationSpecs) {
    return Arrays.asList(new qk2[0]);
  }

  @Override
  public Set o() {
    return new HashSet();
  }

  @Override
  public Map p() {
    final HashMap _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(FavableDao.class, FavableDaoImpl.emptyFavableList());
    return _typeConvertersMap;
  }

  @Override
  public FavableDao getFavableDao() {
    if (favableDao != null) {
      return favableDao;
    } else {
      synchronized(this) {
        if(favableDao == null) {
          favableDao = new FavableDaoImpl(this);
        }
        return favableDao;
      }
    }
  }
}
