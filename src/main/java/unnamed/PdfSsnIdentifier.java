/*
 * Walks iText role mappings for a structure element role, starting from a role and a namespace and
 * following role-map entries one step per resolveNextMapping call. The current role and namespace
 * are held in fields and replaced on each step, and currentRoleIsStandard and
 * currentRoleShallBeMappedToStandard read that current pair. A null namespace falls back to the
 * default standard namespace carrying the document's structure tree role map; plain name mappings
 * also lead back to that namespace.
 */
package unnamed;

import com.itextpdf.kernel.pdf.PdfArray;
import com.itextpdf.kernel.pdf.PdfDictionary;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfName;
import com.itextpdf.kernel.pdf.PdfObject;
import com.itextpdf.kernel.pdf.tagging.PdfNamespace;
import com.itextpdf.kernel.pdf.tagging.PdfStructTreeRoot;
import com.itextpdf.kernel.pdf.tagging.StandardNamespaces;
import com.itextpdf.kernel.pdf.tagutils.IRoleMappingResolver;

public class PdfSsnIdentifier implements IRoleMappingResolver {

    private static final long serialVersionUID = -564649110244365255L;
    public PdfName identifier;

    public PdfNamespace value;
    /**
     * Default standard namespace bound to the document role map; name-valued mappings reset the
     * current namespace to it.
     */
    public PdfNamespace original;

    public PdfSsnIdentifier(final String identifier, final PdfNamespace value, PdfDocument document) {
        this.identifier = PdfStructTreeRoot.convertRoleToPdfName(identifier);
        this.value = value;

        String uuid = StandardNamespaces.getDefault();
        PdfDictionary errorInfo = document.getStructTreeRoot().getRoleMap();
        this.original = new PdfNamespace(uuid).setNamespaceRoleMap(errorInfo);
        if (this.value == null) {
            this.value = this.original;
        }
    }

    @Override
    public String getRole() {
        return identifier.getValue();
    }

    @Override
    public PdfNamespace getNamespace() {
        return value;
    }

    @Override
    public boolean currentRoleIsStandard() {
        String identifierName = identifier.getValue();
        boolean isSsn = false;
        boolean isSsn2 = false;

        // A role counts as standard only when the namespace is one of the two SSN URIs and the
        // role is defined in that same namespace; a role known only to the other namespace does
        // not count.
        if ("http://iso.org/pdf/ssn".equals(value.getNamespaceName()) && StandardNamespaces.roleBelongsToStandardNamespace(identifierName, "http://iso.org/pdf/ssn")) {
            isSsn = true;
        }
        if ("http://iso.org/pdf2/ssn".equals(value.getNamespaceName()) && StandardNamespaces.roleBelongsToStandardNamespace(identifierName, "http://iso.org/pdf2/ssn")) {
            isSsn2 = true;
        }
        return isSsn || isSsn2;
    }

    @Override
    public boolean currentRoleShallBeMappedToStandard() {
        // Mapping is needed only for non-standard roles that are also outside the known
        // domain-specific namespaces.
        return !currentRoleIsStandard() && !StandardNamespaces.isKnownDomainSpecificNamespace(value);
    }

    @Override
    public boolean resolveNextMapping() {
        PdfObject object;
        PdfDictionary errorInfo = (value.getNamespaceRoleMap());

        // A namespace without a role map ends the chain with false.
        if (errorInfo != null) {
            object = errorInfo.get(identifier);
        } else {
            object = null;
        }

        if (object == null) {

            return false;
        }
        PdfName newIdentifier;
        PdfDictionary newValue;
        // A name entry maps the role into the role-map namespace, so the namespace resets to
        // original.
        if (object.isName()) {
            identifier = (PdfName) object;
            value = original;

            return true;
        } else if (object.isArray()) {
            PdfArray array = (PdfArray) object;
            if (array.size() > 1) {
                newIdentifier = array.getAsName(0);
                newValue = array.getAsDictionary(1);
            } else {
                newIdentifier = null;
                newValue = null;
            }
            if (newIdentifier != null && newValue != null) {
                this.identifier = newIdentifier;
                this.value = new PdfNamespace(newValue);
                return true;
            } else {
                return false;
            }
        } else {
            // Any other object type ends resolution with false and leaves the current role
            // unchanged.
            return false;
        }
    }

}
