package unnamed;

import android.database.Cursor;

import com.elsatro.mark.model.MarkBean;
import com.elsatro.mark.model.MarkReqBean;
import com.elsatro.mark.model.MarkReqParamBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MarkDaoImpl implements MarkDao {
    public final np3 database;
    public final z21 insertionAdapter;
    public final zy3 sharedStatement;

    public MarkDaoImpl(np3 database) {
        this.database = database;
        this.insertionAdapter = new z21(database) {
            @Override
            public String d() {
                return EncodedStrings.decode("",
                        "");
            }

            @Override
            public void g(y84 statement, Object value) {
                bindMark(statement, (MarkBean) value);
            }

            public void bindMark(y84 statement, MarkBean value) {
                if (value.getMarkId() == null) {
                    statement.v1(1);
                } else {
                    statement.O0(1, value.getMarkId());
                }
                statement.e1(2, value.getStart());
                statement.e1(3, value.getEnd());
                statement.e1(4, value.getColor());
                statement.e1(5, value.getStatus());
                if (value.getClientUpdateTime() == null) {
                    statement.v1(6);
                } else {
                    statement.O0(6, value.getClientUpdateTime());
                }
                if (value.getRemoteUpdateTime() == null) {
                    statement.v1(7);
                } else {
                    statement.O0(7, value.getRemoteUpdateTime());
                }
                if (value.getRemoteId() == null) {
                    statement.v1(8);
                } else {
                    statement.O0(8, value.getRemoteId());
                }
            }
        };
        this.sharedStatement = new zy3(database) {
            @Override
            public String d() {
                EncodedStrings.decode("", "");
                return EncodedStrings.decode("", "");
            }
        };
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List marks) {
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.h(marks);
            this.database.D();
        } finally {
            this.database.i();
        }
    }

    @Override
    public void executeSharedStatement() {
        this.database.d();
        y84 acquire = this.sharedStatement.a();
        this.database.e();
        try {
            acquire.C();
            this.database.D();
        } finally {
            this.database.i();
            this.sharedStatement.f(acquire);
        }
    }

    @Override
    public List getMarks() {
        EncodedStrings.decode("", "");
        qp3 acquire = qp3.d(EncodedStrings.decode("", ""), 0);
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow2 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow3 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow4 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow5 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow6 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow7 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow8 = di0.d(query, EncodedStrings.decode("", ""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkBean markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public MarkReqParamBean getMaxRemoteInfo() {
        MarkReqParamBean markReqParamBean;
        EncodedStrings.decode("",
                "");
        qp3 acquire = qp3.d(EncodedStrings.decode("",
                ""), 0);
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                MarkReqParamBean markReqParamBean2 = new MarkReqParamBean();
                markReqParamBean2.setMaxRemoteUpdateTime(query.isNull(0) ? null : query.getString(0));
                markReqParamBean2.setMaxRemoteId(query.isNull(1) ? null : query.getString(1));
                markReqParamBean = markReqParamBean2;
            } else {
                markReqParamBean = null;
            }
            return markReqParamBean;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public String queryFirstString() {
        EncodedStrings.decode("",
                "");
        qp3 acquire = qp3.d(EncodedStrings.decode("",
                ""), 0);
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            return query.moveToFirst() ? query.isNull(0) ? null : query.getString(0) : null;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public List getMarksSnapshot() {
        EncodedStrings.decode("",
                "");
        qp3 acquire = qp3.d(EncodedStrings.decode("",
                ""), 0);
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow2 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow3 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow4 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow5 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow6 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow7 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow8 = di0.d(query, EncodedStrings.decode("", ""));
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkBean markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public List getMarkReqsByKey(String key, int size) {
        ArrayList arrayList;
        EncodedStrings.decode("",
                "");
        qp3 acquire = qp3.d(EncodedStrings.decode("",
                ""), 2);
        if (key == null) {
            acquire.v1(1);
        } else {
            acquire.O0(1, key);
        }
        acquire.e1(2, size);
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow2 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow3 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow4 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow5 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow6 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow7 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow8 = di0.d(query, EncodedStrings.decode("", ""));
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkReqBean markReqBean = new MarkReqBean();
                markReqBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markReqBean.setStart(query.getInt(columnIndexOrThrow2));
                markReqBean.setEnd(query.getInt(columnIndexOrThrow3));
                markReqBean.setColor(query.getInt(columnIndexOrThrow4));
                markReqBean.setStatus(query.getInt(columnIndexOrThrow5));
                markReqBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markReqBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markReqBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markReqBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public List getMarksByKey(String key) {
        ArrayList arrayList;
        EncodedStrings.decode("", "");
        qp3 acquire = qp3.d(EncodedStrings.decode("", ""), 1);
        if (key == null) {
            acquire.v1(1);
        } else {
            acquire.O0(1, key);
        }
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow2 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow3 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow4 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow5 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow6 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow7 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow8 = di0.d(query, EncodedStrings.decode("", ""));
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                MarkBean markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                arrayList.add(markBean);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public MarkBean findMark(String key, int start, int end) {
        EncodedStrings.decode("",
                "");
        qp3 acquire = qp3.d(EncodedStrings.decode("",
                ""), 3);
        if (key == null) {
            acquire.v1(1);
        } else {
            acquire.O0(1, key);
        }
        acquire.e1(2, start);
        acquire.e1(3, end);
        this.database.d();
        Cursor query = ni0.b(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow2 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow3 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow4 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow5 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow6 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow7 = di0.d(query, EncodedStrings.decode("", ""));
            int columnIndexOrThrow8 = di0.d(query, EncodedStrings.decode("", ""));
            MarkBean markBean = null;
            if (query.moveToFirst()) {
                markBean = new MarkBean();
                markBean.setMarkId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                markBean.setStart(query.getInt(columnIndexOrThrow2));
                markBean.setEnd(query.getInt(columnIndexOrThrow3));
                markBean.setColor(query.getInt(columnIndexOrThrow4));
                markBean.setStatus(query.getInt(columnIndexOrThrow5));
                markBean.setClientUpdateTime(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                markBean.setRemoteUpdateTime(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                markBean.setRemoteId(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
            }
            return markBean;
        } finally {
            query.close();
            acquire.j();
        }
    }

    @Override
    public void insertMark(MarkBean mark) {
        this.database.d();
        this.database.e();
        try {
            this.insertionAdapter.i(mark);
            this.database.D();
        } finally {
            this.database.i();
        }
    }
}
