/*
 * Carries a SQL text together with a database name and an int version, each stored and returned
 * unchanged; the class runs no SQL and does not compare versions.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespSqlBean extends RespBaseBean {

    private String dbName;
    private String sqlContent;
    private int sqlVersion;

    public String getDbName() {
        return dbName;
    }

    public String getSqlContent() {
        return sqlContent;
    }

    public int getSqlVersion() {
        return sqlVersion;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setSqlContent(String sqlContent) {
        this.sqlContent = sqlContent;
    }

    public void setSqlVersion(int sqlVersion) {
        this.sqlVersion = sqlVersion;
    }
}
