package unnamed;

/**
 * A sample sentence in the search index: the Japanese text, its Chinese translation, the words it
 * belongs to (ref, joined as more are found), the Japanese-only key it is found by (target) and
 * the two keys md5 and cmd5.
 */
public class ReferenceEntity {
    private String jp;
    private String cn;
    private String ref;
    private String target;
    private String md5;
    private String cmd5;

    public ReferenceEntity() {
    }

    public ReferenceEntity(String jp) {
        this.jp = jp;
    }

    public ReferenceEntity(String jp, String ref, String cn, String target) {
        this.jp = jp;
        this.ref = ref;
        this.cn = cn;
        this.target = target;
    }

    public ReferenceEntity(String jp, String ref, String cn, String target, String md5) {
        this(jp, ref, cn, target);
        this.md5 = md5;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCmd5() {
        return cmd5;
    }

    public void setCmd5(String cmd5) {
        this.cmd5 = cmd5;
    }
}
