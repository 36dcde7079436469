/*
 * Describes one custom paper entry on top of RespBaseBean's fields. It holds audio and resource
 * strings, each with a matching audioMd5 or resourceMd5 string, int cate, count, hot, relation and
 * status values, and name, des and type text. Identity comes down to the inherited id: equals and
 * hashCode look at nothing else, so hashed collections treat two beans with the same id as one
 * entry whatever their other fields hold. getId and setId are overridden but only read and write
 * that same inherited field.
 */
package com.elsatro.jlpt.data.network.model.resp;

import java.util.Objects;

public class RespCustomPaperBean extends RespBaseBean {

    private String audio;

    private String audioMd5;

    private int cate;

    private int count;

    private String des;

    private int hot;

    private String name;

    private int relation;

    private String resource;

    private String resourceMd5;

    private int status;

    private String type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain RespCustomPaperBean, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        RespCustomPaperBean that = (RespCustomPaperBean) o;
        // Only the id counts: two beans with id 5 but different names or audio are equal, and
        // adding both to a HashSet keeps just the first.
        return id == that.id;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioMd5() {
        return audioMd5;
    }

    public int getCate() {
        return cate;
    }

    public int getCount() {
        return count;
    }

    public String getDes() {
        return des;
    }

    public int getHot() {
        return hot;
    }

    /**
     * Returns the inherited field unchanged; the override adds no behaviour beyond the superclass
     * accessor.
     */
    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRelation() {
        return relation;
    }

    public String getResource() {
        return resource;
    }

    public String getResourceMd5() {
        return resourceMd5;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals, so equal beans always share a hash; keep the two in
        // step if equality ever uses more fields.
        return Objects.hash(id);
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioMd5(String audioMd5) {
        this.audioMd5 = audioMd5;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setResourceMd5(String resourceMd5) {
        this.resourceMd5 = resourceMd5;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
