package unnamed;

public class PdfSsnIdentifier implements jt1 {

    private static final long serialVersionUID = -564649110244365255L;
    public g23 identifier;

    public j23 value;
    public j23 original;

    public PdfSsnIdentifier(final String identifier, final j23 value, h13 document) {
        this.identifier = t33.n(identifier);
        this.value = value;

        String uuid = v24.a();
        f13 errorInfo = document.i1().u();
        this.original = new j23(uuid).q(errorInfo);
        if (this.value == null) {
            this.value = this.original;
        }
    }

    @Override
    public String A1() {
        return identifier.D0();
    }

    @Override
    public j23 M() {
        return value;
    }

    @Override
    public boolean m1() {
        String identifierName = identifier.D0();
        boolean isSsn = false;
        boolean isSsn2 = false;

        if ("http://iso.org/pdf/ssn".equals(value.m()) && v24.d(identifierName, "http://iso.org/pdf/ssn")) {
            isSsn = true;
        }
        if ("http://iso.org/pdf2/ssn".equals(value.m()) && v24.d(identifierName, "http://iso.org/pdf2/ssn")) {
            isSsn2 = true;
        }
        return isSsn || isSsn2;
    }

    @Override
    public boolean p1() {
        return !m1() && !v24.c(value);
    }

    @Override
    public boolean y0() {
        p23 object;
        f13 errorInfo = (value.n());

        if (errorInfo != null) {
            object = errorInfo.o0(identifier);
        } else {
            object = null;
        }

        if (object == null) {

            return false;
        }
        g23 newIdentifier;
        f13 newValue;
        if (object.z()) {
            identifier = (g23) object;
            value = original;

            return true;
        } else if (object.t()) {
            u03 array = (u03) object;
            if (array.size() > 1) {
                newIdentifier = array.G0(0);
                newValue = array.F0(1);
            } else {
                newIdentifier = null;
                newValue = null;
            }
            if (newIdentifier != null && newValue != null) {
                this.identifier = newIdentifier;
                this.value = new j23(newValue);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
