/*
 * Carries one configuration entry on top of RespBaseBean's fields, with a name, a type, a note and
 * an extra value, all held as strings. Nothing here parses them, so callers must convert any of
 * these strings themselves before treating it as a number or structure.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespConfigBean extends RespBaseBean {

    private String configExtra;

    private String configName;

    private String configNote;

    private String configType;

    public String getConfigExtra() {
        return configExtra;
    }

    public String getConfigName() {
        return configName;
    }

    public String getConfigNote() {
        return configNote;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigExtra(String configExtra) {
        this.configExtra = configExtra;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigNote(String configNote) {
        this.configNote = configNote;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }
}
