package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class QuestionDaoImpl implements QuestionDao {
  public final np3 __db;

  public final z21 __insertionAdapterOfQuestionBean;

  public final z21 __insertionAdapterOfQuestionBean_1;

  public final z21 __insertionAdapterOfReferenceEntity;

  public final y21 __updateAdapterOfAnswerEntity;

  public final zy3 __preparedStmtOfClear;

  public QuestionDaoImpl(np3 __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionBean = new z21(__db) {
      @Override
      public String d() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void g(y84 stmt, Object value) {
        bind(stmt, (QuestionBean2) value);
      }

      public void bind(y84 stmt, QuestionBean2 value) {
        if (value.getQuestionId() == null) {
          stmt.v1(1);
        } else {
          stmt.O0(1, value.getQuestionId());
        }
        if (value.getQuestion() == null) {
          stmt.v1(2);
        } else {
          stmt.O0(2, value.getQuestion());
        }
        if (value.getOption() == null) {
          stmt.v1(3);
        } else {
          stmt.O0(3, value.getOption());
        }
        if (value.getPassage() == null) {
          stmt.v1(4);
        } else {
          stmt.O0(4, value.getPassage());
        }
      }
    };
    this.__insertionAdapterOfQuestionBean_1 = new z21(__db) {
      @Override
      public String d() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void g(y84 stmt, Object value) {
        bind(stmt, (QuestionBean2) value);
      }

      public void bind(y84 stmt, QuestionBean2 value) {
        if (value.getQuestionId() == null) {
          stmt.v1(1);
        } else {
          stmt.O0(1, value.getQuestionId());
        }
        if (value.getQuestion() == null) {
          stmt.v1(2);
        } else {
          stmt.O0(2, value.getQuestion());
        }
        if (value.getOption() == null) {
          stmt.v1(3);
        } else {
          stmt.O0(3, value.getOption());
        }
        if (value.getPassage() == null) {
          stmt.v1(4);
        } else {
          stmt.O0(4, value.getPassage());
        }
      }
    };
    this.__insertionAdapterOfReferenceEntity = new z21(__db) {
      @Override
      public String d() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void g(y84 stmt, Object value) {
        bind(stmt, (ReferenceEntity) value);
      }

      public void bind(y84 stmt, ReferenceEntity value) {
        if (value.getJp() == null) {
          stmt.v1(1);
        } else {
          stmt.O0(1, value.getJp());
        }
        if (value.getCn() == null) {
          stmt.v1(2);
        } else {
          stmt.O0(2, value.getCn());
        }
        if (value.getRef() == null) {
          stmt.v1(3);
        } else {
          stmt.O0(3, value.getRef());
        }
        if (value.getTarget() == null) {
          stmt.v1(4);
        } else {
          stmt.O0(4, value.getTarget());
        }
        if (value.getMd5() == null) {
          stmt.v1(5);
        } else {
          stmt.O0(5, value.getMd5());
        }
        if (value.getCmd5() == null) {
          stmt.v1(6);
        } else {
          stmt.O0(6, value.getCmd5());
        }
      }
    };
    this.__updateAdapterOfAnswerEntity = new y21(__db) {
      @Override
      public String d() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void g(y84 stmt, Object value) {
        bind(stmt, (AnswerEntity) value);
      }

      public void bind(y84 stmt, AnswerEntity value) {
        if (value.getQuestionId() == null) {
          stmt.v1(1);
        } else {
          stmt.O0(1, value.getQuestionId());
        }
        if (value.getAnswer() == null) {
          stmt.v1(2);
        } else {
          stmt.O0(2, value.getAnswer());
        }
        if (value.getQuestionId() == null) {
          stmt.v1(3);
        } else {
          stmt.O0(3, value.getQuestionId());
        }
      }
    };
    this.__preparedStmtOfClear = new zy3(__db) {
      @Override
      public String d() {
        StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
      }
    };
  }

  public static List getConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertQuestions(final List<QuestionBean2> items) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfQuestionBean.h(items);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<QuestionBean2> findQuestions(String filter) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 5);
    int _argIndex = 1;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 5;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfOption = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPassage = di0.d(_cursor, StringDecoder.decode("", ""));
      final List<QuestionBean2> _result = new ArrayList<QuestionBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionBean2 _item;
        _item = new QuestionBean2();
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        if (_cursor.isNull(_cursorIndexOfOption)) {
          _tmpOption = null;
        } else {
          _tmpOption = _cursor.getString(_cursorIndexOfOption);
        }
        _item.setOption(_tmpOption);
        final String _tmpPassage;
        if (_cursor.isNull(_cursorIndexOfPassage)) {
          _tmpPassage = null;
        } else {
          _tmpPassage = _cursor.getString(_cursorIndexOfPassage);
        }
        _item.setPassage(_tmpPassage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public int countQuestions() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 0);
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public int insertAnswers(final List<AnswerEntity> entities) {
    __db.d();
    __db.e();
    try {
      final int _total = __updateAdapterOfAnswerEntity.h(entities);
      __db.D();
      return _total;
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertReferences(final Collection<ReferenceEntity> refs) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfReferenceEntity.h(refs);
      __db.D();
    } finally {
      __db.i();
    }
  }

  @Override
  public int countReferences() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 0);
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public List<QuestionBean2> findQuestionsByPassage(String kw) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 5);
    int _argIndex = 1;
    if (kw == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, kw);
    }
    _argIndex = 2;
    if (kw == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, kw);
    }
    _argIndex = 3;
    if (kw == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, kw);
    }
    _argIndex = 4;
    if (kw == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, kw);
    }
    _argIndex = 5;
    if (kw == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, kw);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfOption = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPassage = di0.d(_cursor, StringDecoder.decode("", ""));
      final List<QuestionBean2> _result = new ArrayList<QuestionBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionBean2 _item;
        _item = new QuestionBean2();
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        if (_cursor.isNull(_cursorIndexOfOption)) {
          _tmpOption = null;
        } else {
          _tmpOption = _cursor.getString(_cursorIndexOfOption);
        }
        _item.setOption(_tmpOption);
        final String _tmpPassage;
        if (_cursor.isNull(_cursorIndexOfPassage)) {
          _tmpPassage = null;
        } else {
          _tmpPassage = _cursor.getString(_cursorIndexOfPassage);
        }
        _item.setPassage(_tmpPassage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public List<ReferenceEntity> findReferences(String filter) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 5);
    int _argIndex = 1;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    _argIndex = 5;
    if (filter == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, filter);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfJp = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCn = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRef = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfTarget = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfMd5 = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCmd5 = di0.d(_cursor, StringDecoder.decode("", ""));
      final List<ReferenceEntity> _result = new ArrayList<ReferenceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReferenceEntity _item;
        _item = new ReferenceEntity();
        final String _tmpJp;
        if (_cursor.isNull(_cursorIndexOfJp)) {
          _tmpJp = null;
        } else {
          _tmpJp = _cursor.getString(_cursorIndexOfJp);
        }
        _item.setJp(_tmpJp);
        final String _tmpCn;
        if (_cursor.isNull(_cursorIndexOfCn)) {
          _tmpCn = null;
        } else {
          _tmpCn = _cursor.getString(_cursorIndexOfCn);
        }
        _item.setCn(_tmpCn);
        final String _tmpRef;
        if (_cursor.isNull(_cursorIndexOfRef)) {
          _tmpRef = null;
        } else {
          _tmpRef = _cursor.getString(_cursorIndexOfRef);
        }
        _item.setRef(_tmpRef);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final String _tmpCmd5;
        if (_cursor.isNull(_cursorIndexOfCmd5)) {
          _tmpCmd5 = null;
        } else {
          _tmpCmd5 = _cursor.getString(_cursorIndexOfCmd5);
        }
        _item.setCmd5(_tmpCmd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public int countByKeys(String ref, String md5) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 6);
    int _argIndex = 1;
    if (ref == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, ref);
    }
    _argIndex = 2;
    if (ref == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, ref);
    }
    _argIndex = 3;
    if (ref == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, ref);
    }
    _argIndex = 4;
    if (md5 == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, md5);
    }
    _argIndex = 5;
    if (md5 == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, md5);
    }
    _argIndex = 6;
    if (md5 == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, md5);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public int countByCode(String code) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 3);
    int _argIndex = 1;
    if (code == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, code);
    }
    _argIndex = 2;
    if (code == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, code);
    }
    _argIndex = 3;
    if (code == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, code);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }

  @Override
  public List<QuestionBean2> findQuestionsByGroup(String group) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final qp3 _statement = qp3.d(_sql, 5);
    int _argIndex = 1;
    if (group == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, group);
    }
    _argIndex = 2;
    if (group == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, group);
    }
    _argIndex = 3;
    if (group == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, group);
    }
    _argIndex = 4;
    if (group == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, group);
    }
    _argIndex = 5;
    if (group == null) {
      _statement.v1(_argIndex);
    } else {
      _statement.O0(_argIndex, group);
    }
    __db.d();
    final Cursor _cursor = ni0.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfOption = di0.d(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPassage = di0.d(_cursor, StringDecoder.decode("", ""));
      final List<QuestionBean2> _result = new ArrayList<QuestionBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionBean2 _item;
        _item = new QuestionBean2();
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        if (_cursor.isNull(_cursorIndexOfOption)) {
          _tmpOption = null;
        } else {
          _tmpOption = _cursor.getString(_cursorIndexOfOption);
        }
        _item.setOption(_tmpOption);
        final String _tmpPassage;
        if (_cursor.isNull(_cursorIndexOfPassage)) {
          _tmpPassage = null;
        } else {
          _tmpPassage = _cursor.getString(_cursorIndexOfPassage);
        }
        _item.setPassage(_tmpPassage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
    }
  }
}
